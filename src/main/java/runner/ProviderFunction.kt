package runner

import androidx.camera.lifecycle.c_2
import androidx.camera.lifecycle.d_2
import com.google.common.base.Function

/** Hands the started camera system and the activity to the shared provider, and returns it. */
class ProviderFunction(
    val kind: Int,
    private val lifecycleProvider: c_2
) : Function<Any?, d_2> {

    override fun apply(cameraX: Any?): d_2 {
        val provider = d_2.e
        provider.cameraX = cameraX
        provider.context = lifecycleProvider.c
        return provider
    }
}
