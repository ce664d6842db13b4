/*
 * Blocks on the provider future, then binds the preview and a new analysis use case, which runs on
 * the activity's camera executor. Last it reapplies the activity's zoom ratio and updates its
 * label.
 */
package app.runner

import androidx.camera.lifecycle.CameraContext
import androidx.camera.lifecycle.ProcessCameraProvider
import app.vision.ImageAnalyzerBase
import com.example.bookfinder.CameraActivity
import java.util.concurrent.Future

/** Binds the preview and the text analysis to the activity once the camera provider is ready. */
class CameraBindingTask(
    val kind: Int,
    private val future: Future<ProcessCameraProvider>,
    private val activity: CameraActivity
) : Runnable {

    override fun run() {
        val provider = future.get()
        val imageAnalysis = ImageAnalyzerBase(activity.cameraExecutor, CallbackAdapter(0, CameraContext(activity)))
        activity.cameraControl = provider.bindToLifecycle(activity, activity.binding.previewView, imageAnalysis)
        // Zoom can only be set here, because cameraControl is assigned from bindToLifecycle on the
        // line before.
        activity.cameraControl.setZoomRatio(activity.zoomRatio)
        activity.updateZoomText(activity.zoomRatio)
    }
}
