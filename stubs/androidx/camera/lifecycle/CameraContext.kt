// Stand-in for CameraX's lifecycle camera provider handle, which is not rebuilt here: it holds the
// context (the activity) that the camera is bound for.
package androidx.camera.lifecycle

import android.content.Context

class CameraContext(@JvmField val context: Context)
