/*
 * Adds a size, metadata and a crop rect to a frame. The crop rect stays null until setCropRect
 * sets it.
 */
package app.vision

import android.graphics.Rect
import android.util.Size

/** A frame handed on with new metadata; closing it closes [delegate]. */
class WrappedFrameProxy(
    val delegate: FrameProxy,
    val size: Size?,
    val info: FrameInfo
) {
    var cropRect: Rect? = null
        private set

    fun setCropRect(rect: Rect) {
        cropRect = rect
    }

    fun close() = delegate.close()
}
