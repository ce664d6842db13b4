/*
 * Zoom buttons pass the activity's applyZoomScale a factor of 1.1 in mode 0 or 0.9 in any other
 * mode.
 */
package app.ui

import com.example.bookfinder.CameraActivity

class ZoomClickListener(
    private val activity: CameraActivity,
    private val mode: Int
) : android.view.View.OnClickListener {

    override fun onClick(v: android.view.View) {
        when (mode) {
            0 -> activity.applyZoomScale(1.1f)
            else -> activity.applyZoomScale(0.9f)
        }
    }
}
