/*
 * Turns a recognition result into overlay rectangles. It keeps only the lines whose text contains
 * the book title, ignoring case, and scales each line's box from frame pixels to overlay pixels.
 */
package app.results

import android.content.Context
import android.graphics.RectF
import app.vision.WrappedFrameProxy
import com.example.bookfinder.CameraActivity
import com.google.mlkit.vision.text.Text

/** Boxes each recognised line that holds the book's title, on the activity's overlay. */
class TextResultHandler(
    val kind: Int,
    context: Context,
    private val frame: WrappedFrameProxy
) {
    private val activity = context as CameraActivity

    fun onSuccess(text: Text) {
        // Without an overlay there is nothing to draw on, so the result is dropped.
        val overlay = activity.pointsOverlayView ?: return
        // This throws if the frame carries no image.
        val image = frame.delegate.image()!!
        // Boxes come in the upright frame's pixels, whose sides swap for a quarter turn.
        val turned = frame.info.rotationDegrees() % 180 != 0
        // For example, a 640x480 image turned 90 degrees is 480 wide when upright, so a 1080-wide
        // overlay gives scaleX 1080/480 = 2.25.
        val scaleX = overlay.width.toFloat() / (if (turned) image.height else image.width)
        val scaleY = overlay.height.toFloat() / (if (turned) image.width else image.height)
        val title = activity.bookTitle.orEmpty()
        overlay.setRects(text.lines.filter { it.text.contains(title, ignoreCase = true) }.map { line ->
            val box = line.boundingBox
            RectF(box.left * scaleX, box.top * scaleY, box.right * scaleX, box.bottom * scaleY)
        })
    }
}
