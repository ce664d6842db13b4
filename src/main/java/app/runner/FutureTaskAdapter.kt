package app.runner

import androidx.camera.lifecycle.d_2
import app.futures.Completer
import app.vision.CameraProviderStarter

/** Resolves the provider's future with the started camera system. */
class FutureTaskAdapter(
    val kind: Int,
    val provider: d_2,
    private val cameraX: CameraProviderStarter
) {

    fun attachCompleter(completer: Completer) {
        completer.set(cameraX)
    }
}
