/*
 * Intent plus request code, used as a notification spec's click target.
 */
package app.notify.view

import android.content.Intent

class IntentTarget(
    val requestCode: Int,
    val intent: Intent
)
