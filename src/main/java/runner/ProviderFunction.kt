/*
 * Guava Function that writes its input and the stored context onto the single shared provider and
 * returns that provider. Each apply overwrites the previous values on the same instance.
 */
package runner

import androidx.camera.lifecycle.CameraContext
import androidx.camera.lifecycle.ProcessCameraProvider
import com.google.common.base.Function

/** Hands the started camera system and the activity to the shared provider, and returns it. */
class ProviderFunction(
    val kind: Int,
    private val lifecycleProvider: CameraContext
) : Function<Any?, ProcessCameraProvider> {

    override fun apply(cameraX: Any?): ProcessCameraProvider {
        val provider = ProcessCameraProvider.instance
        provider.cameraX = cameraX
        provider.context = lifecycleProvider.context
        return provider
    }
}
