/*
 * Subclasses name a layout. The base inflates it into itself during construction and finds the
 * hosting activity when asked.
 */
package com.fast.tools.base

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.LayoutRes

/**
 * A FrameLayout that inflates [getLayoutId] into itself while it is constructed, so a subclass's
 * init blocks can look up the child views right away.
 */
abstract class BaseView(context: Context) : FrameLayout(context) {

    init {
        // getLayoutId runs before the subclass's own fields are initialised, so it must return a
        // constant and not read subclass state.
        @Suppress("LeakingThis")
        LayoutInflater.from(context).inflate(getLayoutId(), this, true)
    }

    @LayoutRes
    abstract fun getLayoutId(): Int

    /** The activity the view was made in (its context, unwrapped). */
    val activity: Activity
        get() = generateSequence(context) { (it as? ContextWrapper)?.baseContext }.first { it is Activity } as Activity
}
