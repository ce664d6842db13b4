/*
 * Each run flips drawing and reposts itself, so drawEnabled changes every 500 ms of looper time.
 */
package tasks

import com.example.bookfinder.PointsOverlayView

/** The overlay's blink: shows or hides the boxes, then runs again 500 ms later. */
class IndexedRunnable(
    val kind: Int,
    private val view: PointsOverlayView
) : Runnable {

    override fun run() {
        view.drawEnabled = !view.drawEnabled
        view.invalidate()
        view.handler.postDelayed(this, 500)
    }
}
