/*
 * A process-wide flag that anyone can read but that is written only through setFromNotification;
 * nothing here resets it.
 */
package hyper.internal.app.state

/** Process state: whether the current screen was opened from a notification. */
object AppState {
    var fromNotification: Boolean = false
        private set

    fun setFromNotification(value: Boolean) {
        fromNotification = value
    }
}
