/*
 * An Exception that carries an integer code beside its message.
 */
package app.errors

class DetectorException(message: String, val code: Int) : Exception(message)
