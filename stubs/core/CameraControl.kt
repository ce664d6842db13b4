// Stand-in for CameraX's camera control, the device side that is not rebuilt here: the stand-in
// camera of androidx.camera.lifecycle.d_2 implements it.
package core

import app.vision.FocusMeteringAction

interface CameraControl {
    fun setZoomRatio(ratio: Float)
    fun startFocusAndMetering(action: FocusMeteringAction)
}
