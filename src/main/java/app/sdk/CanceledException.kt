/*
 * An Exception subclass that carries only a message.
 */
package app.sdk

class CanceledException(message: String) : Exception(message)
