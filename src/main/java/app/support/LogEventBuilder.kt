/*
 * Mutable log event whose optional image info defaults to null.
 */
package app.support

data class LogEventBuilder(var imageInfo: ImageInfoEvent? = null)
