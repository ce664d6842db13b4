/*
 * Popup holding an ordered list of menu popups, each wrapped in an Item, plus the view they are
 * shown from.
 */
package app.listeners

import android.content.Context
import android.view.View
import android.widget.PopupWindow

/** A cascade of menu popups shown from [anchorView]. */
class DropdownPopupWindow(context: Context) : PopupWindow(context) {
    val items = ArrayList<Item>()
    var anchorView: View? = null

    class Item(val popup: MenuPopup)
}
