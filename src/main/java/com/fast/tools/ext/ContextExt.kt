package com.fast.tools.ext

import android.content.Context
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/** A color resource of this context's theme. */
fun Context.color(@ColorRes id: Int): Int = ContextCompat.getColor(this, id)
