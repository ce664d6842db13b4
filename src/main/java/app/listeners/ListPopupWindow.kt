/*
 * Popup owning one MenuPopup, created with the same context, and a nullable anchor view.
 */
package app.listeners

import android.content.Context
import android.view.View
import android.widget.PopupWindow

/** A single menu popup shown from [anchorView]. */
class ListPopupWindow(context: Context) : PopupWindow(context) {
    val menuPopup = MenuPopup(context)
    var anchorView: View? = null
}
