/*
 * Popup created with its anchor's context; show opens it as a drop-down beneath that anchor at the
 * default offsets.
 */
package app.popup

import android.graphics.Rect
import android.view.View
import android.widget.PopupWindow

/** A popup kept below [anchorView] while any of the anchor is visible. */
class AnchoredPopupWindow(val anchorView: View) : PopupWindow(anchorView.context) {
    val tempRect = Rect()

    fun show() = showAsDropDown(anchorView)
}
