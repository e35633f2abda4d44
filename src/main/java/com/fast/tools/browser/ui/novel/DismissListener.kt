/*
 * Dialog button handler that only dismisses its dialog and ignores a null one.
 */
package com.fast.tools.browser.ui.novel

import android.content.DialogInterface

object DismissListener : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface?, i: Int) {
        di?.dismiss()
    }
}
