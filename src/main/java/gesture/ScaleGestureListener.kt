/*
 * Passes each event's incremental factor, above 1 while the fingers spread, to the activity.
 * Returning true makes the detector reset its baseline, so successive factors multiply.
 */
package gesture

import android.view.ScaleGestureDetector
import com.example.bookfinder.CameraActivity

/** Hands each pinch's scale factor to the activity's zoom. */
class ScaleGestureListener(
    private val activity: CameraActivity,
    val kind: Int
) : ScaleGestureDetector.SimpleOnScaleGestureListener() {

    override fun onScale(detector: ScaleGestureDetector): Boolean {
        activity.applyZoomScale(detector.scaleFactor)
        return true
    }
}
