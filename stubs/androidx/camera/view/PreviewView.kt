// Stand-in for CameraX's preview view, which is not rebuilt here: an empty frame that turns taps
// into metering points.
package androidx.camera.view

import android.content.Context
import android.graphics.PointF
import android.util.AttributeSet
import android.widget.FrameLayout

class PreviewView(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    val meteringPointFactory get() = MeteringPointFactory(width.toFloat(), height.toFloat())

    /**
     * CameraX's factory makes MeteringPoints through createPoint; this one returns plain fractions
     * as a PointF.
     */
    class MeteringPointFactory(private val width: Float, private val height: Float) {
        val aspectRatio = width / height

        /** The point as a fraction of the view's width and height. */
        fun convertPoint(x: Float, y: Float) = PointF(x / width, y / height)
    }
}
