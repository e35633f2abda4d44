/*
 * Mutable pair of a numeric error code and an optional message.
 */
package app.model

data class ErrorCode(var code: Int, var msg: String?) {
    companion object
}
