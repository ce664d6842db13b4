package app.vision

import android.content.Context

/** The camera system to start for [context]; [config] null takes the defaults. */
class CameraProviderStarter(
    val context: Context,
    val config: Any?
)
