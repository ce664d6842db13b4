/*
 * Handles touches for several views, picking behaviour by mode: mode 0 dismisses a showing
 * TapHelper, mode 1 times ACTION_UP taps for a DoubleTapHelper, and other modes drive tap-to-focus
 * and pinch zoom on a CameraActivity.
 */
package app.camera.touch

import android.graphics.PointF
import app.gestures.DoubleTapHelper
import com.example.bookfinder.CameraActivity

/** Touch listener shared by several views; [mode] selects how [target] is handled. */
class CameraTouchListener(
    private val mode: Int,
    private val target: Any
) : android.view.View.OnTouchListener {

    override fun onTouch(v: android.view.View, event: android.view.MotionEvent): Boolean {
        when (mode) {
            0 -> {
                // target must match mode, or this cast throws ClassCastException.
                val helper = target as TapHelper
                if (helper.isShowing()) helper.dismiss()
                return false
            }
            1 -> {
                val helper = target as DoubleTapHelper
                if (event.action == android.view.MotionEvent.ACTION_UP) {
                    // A tap more than 300 ms after the previous one starts over.
                    val elapsed = System.currentTimeMillis() - helper.lastTapTime
                    // A negative gap, where lastTapTime lies ahead of the clock, also resets
                    // quickTap; for example, taps 250 ms apart keep it true and taps 400 ms apart
                    // clear it.
                    if (elapsed < 0L || elapsed > 300L) {
                        helper.quickTap = false
                    }
                    helper.handleTap()
                    helper.quickTap = true
                    helper.lastTapTime = System.currentTimeMillis()
                }
                return false
            }
            else -> {
                val activity = target as CameraActivity
                // While focusBusy holds, taps skip refocusing, yet zoom gestures still reach the
                // scale detector below.
                if (!activity.focusBusy) {
                    if (event.action == android.view.MotionEvent.ACTION_UP) {
                        val focusX = event.x
                        val focusY = event.y
                        val focusCircleView = activity.focusCircleView
                        focusCircleView.focusPoint = PointF(focusX, focusY)
                        focusCircleView.invalidate()
                        activity.focusAt(focusX, focusY)
                    }
                }
                activity.scaleGestureDetector.onTouchEvent(event)
                // Returning true keeps the later events of the gesture coming to this listener.
                return true
            }
        }
    }
}
