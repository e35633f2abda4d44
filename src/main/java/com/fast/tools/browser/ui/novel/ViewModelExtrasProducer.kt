package com.fast.tools.browser.ui.novel

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * When given, the producer's extras fully replace the activity defaults; they are not merged.
 */
class ViewModelExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        // Falls back to the activity's default extras when no producer is given
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
