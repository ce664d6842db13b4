/*
 * Wraps one image description as the payload of a log event.
 */
package app.support

data class ImageInfoEvent(val info: ImageInfoBuilder)
