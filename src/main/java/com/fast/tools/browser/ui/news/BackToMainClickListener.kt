/*
 * Click handler that pops every activity above the main screen off the shared activity stack.
 */
package com.fast.tools.browser.ui.news

import android.view.View
import com.fast.tools.browser.ui.MainActivity
import app.core.ActivityStack
object BackToMainClickListener : (View) -> Unit {
    override fun invoke(view: View) {
        ActivityStack.getInstance().popUntil(MainActivity::class.java.name)
    }
}
