/*
 * A posted step picked by mode: mode 0 clears focusBusy so taps may refocus again, and any other
 * mode erases the drawn focus circle.
 */
package app.ui

import com.example.bookfinder.CameraActivity

class FocusResetRunnable(
    private val activity: CameraActivity,
    private val mode: Int
) : Runnable {

    override fun run() {
        when (mode) {
            0 -> activity.focusBusy = false
            else -> {
                val focusCircleView = activity.focusCircleView
                focusCircleView.focusPoint = null
                focusCircleView.invalidate()
            }
        }
    }
}
