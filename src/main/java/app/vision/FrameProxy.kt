/*
 * Pairs an optional camera Image with its metadata; close releases the Image, if there is one.
 */
package app.vision

import android.media.Image

/** One camera frame and what is known of it. */
class FrameProxy(
    private val image: Image?,
    private val info: FrameInfo
) {
    fun imageInfo() = info

    fun image() = image

    fun close() {
        image?.close()
    }
}
