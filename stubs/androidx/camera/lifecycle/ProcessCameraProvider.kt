// Stand-in for CameraX's camera provider and the camera device, which are not rebuilt here. The
// bound camera keeps the last zoom ratio and focus action it was given. When the system property
// camera.scene names a picture file, it shows that picture to the bound image analysis as an
// upright YUV_420_888 frame every second, on the main looper, until the activity is destroyed.
package androidx.camera.lifecycle

import android.app.Activity
import android.content.Context
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.media.Image
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import androidx.camera.core.CameraControl
import androidx.camera.view.PreviewView
import app.vision.FocusMeteringAction
import app.vision.FrameInfo
import app.vision.FrameProxy
import app.vision.ImageAnalyzerBase
import com.google.common.util.concurrent.ListenableFuture
import java.io.File
import java.nio.ByteBuffer
import javax.imageio.ImageIO

class ProcessCameraProvider {
    @JvmField val lock = Any()
    @JvmField var cameraXInitializeFuture: ListenableFuture<Any?>? = null
    var cameraX: Any? = null
    var context: Context? = null

    /** Binds [preview] and [imageAnalysis] to [owner] and returns the bound camera's control. */
    fun bindToLifecycle(owner: Activity, preview: PreviewView, imageAnalysis: ImageAnalyzerBase): CameraControl {
        // CameraX's bindToLifecycle takes a lifecycle owner, a camera selector and use cases and
        // returns a Camera. This one returns only a control and ignores the preview. It produces
        // frames only from the camera.scene picture, posted every second.
        imageAnalysis.isAttached = true
        val scene = System.getProperty("camera.scene")
        if (scene != null) {
            val picture = ImageIO.read(File(scene))
            val width = picture.width
            val height = picture.height
            val luma = ByteArray(width * height) { i ->
                val rgb = picture.getRGB(i % width, i / width)
                ((299 * (rgb shr 16 and 255) + 587 * (rgb shr 8 and 255) + 114 * (rgb and 255)) / 1000).toByte()
            }
            val chroma = ByteArray(width / 2 * (height / 2)) { 128.toByte() }
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed(object : Runnable {
                override fun run() {
                    if (owner.isDestroyed) {
                        imageAnalysis.isAttached = false
                        return
                    }
                    val image = SceneImage(width, height, luma, chroma)
                    imageAnalysis.analyze(FrameProxy(image, FrameInfo(null, image.timestamp, 0, Matrix())))
                    handler.postDelayed(this, 1000)
                }
            }, 1000)
        }
        return BoundCamera()
    }

    companion object {
        /**
         * CameraX hands out its provider through the getInstance(context) future; here one shared
         * instance is created up front.
         */
        @JvmField val instance = ProcessCameraProvider()
    }
}

/** The stand-in camera device. */
class BoundCamera : CameraControl {
    var lastZoomRatio = 1f
    var focusAction: FocusMeteringAction? = null

    override fun setZoomRatio(ratio: Float) {
        lastZoomRatio = ratio
    }

    override fun startFocusAndMetering(action: FocusMeteringAction) {
        focusAction = action
    }
}

/** One camera frame: the picture's luma, with neutral chroma. */
class SceneImage(private val width: Int, private val height: Int, luma: ByteArray, chroma: ByteArray) : Image() {
    private val timestamp = SystemClock.elapsedRealtimeNanos()
    private val planes = arrayOf(plane(luma, width), plane(chroma, width / 2), plane(chroma, width / 2))

    init {
        mIsImageValid = true
    }

    private fun plane(bytes: ByteArray, rowStride: Int) = object : Plane() {
        private val buffer = ByteBuffer.wrap(bytes)
        override fun getRowStride() = rowStride
        override fun getPixelStride() = 1
        override fun getBuffer(): ByteBuffer = buffer
    }

    override fun getFormat() = ImageFormat.YUV_420_888
    override fun getWidth() = width
    override fun getHeight() = height
    override fun getTimestamp() = timestamp
    override fun getTransform() = 0
    override fun getScalingMode() = 0
    override fun getPlanes() = planes

    override fun close() {
        mIsImageValid = false
    }
}
