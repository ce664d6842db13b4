/*
 * Precondition helper: a false condition throws IllegalArgumentException carrying the message.
 */
package app.common

object Checks {

    fun checkArgument(message: String, condition: Boolean) {
        if (!condition) throw IllegalArgumentException(message)
    }
}
