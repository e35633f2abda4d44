/*
 * Action type used by NotificationSpec's primary and secondary action slots.
 */
package app.notify.view

class ActionSpec {

    fun resolve(): Int = throw NullPointerException()
}
