/*
 * Completes any completer it is handed immediately with the camera starter it holds, so the future
 * is already done when FutureResolver returns it.
 */
package app.runner

import androidx.camera.lifecycle.ProcessCameraProvider
import app.futures.Completer
import app.vision.CameraProviderStarter

/** Resolves the provider's future with the started camera system. */
class FutureTaskAdapter(
    val kind: Int,
    val provider: ProcessCameraProvider,
    private val cameraX: CameraProviderStarter
) {

    fun attachCompleter(completer: Completer) {
        completer.set(cameraX)
    }
}
