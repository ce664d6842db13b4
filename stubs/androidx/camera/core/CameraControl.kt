// Stand-in for CameraX's camera control, the device side that is not rebuilt here: the stand-in
// camera of androidx.camera.lifecycle.ProcessCameraProvider implements it.
package androidx.camera.core

import app.vision.FocusMeteringAction

interface CameraControl {
    /**
     * Returns nothing here, whereas CameraX's setZoomRatio and startFocusAndMetering return
     * ListenableFutures.
     */
    fun setZoomRatio(ratio: Float)
    fun startFocusAndMetering(action: FocusMeteringAction)
}
