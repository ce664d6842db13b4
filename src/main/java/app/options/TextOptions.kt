/*
 * hashCode is a constant 0 to stay consistent with equals, and loggingName always gives the same
 * fixed tag.
 */
package app.options

/** The text recognizer's options; all instances are equal, so one recognizer serves them. */
class TextOptions {

    fun loggingName() = "text-recognition"

    override fun equals(other: Any?) = other is TextOptions

    override fun hashCode() = 0
}
