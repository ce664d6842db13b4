package app.camera.touch

import android.content.Context
import android.widget.PopupWindow

/** A hint popup over the camera that a touch dismisses. */
class TapHelper(context: Context) : PopupWindow(context)
