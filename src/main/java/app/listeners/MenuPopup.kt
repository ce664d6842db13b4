/*
 * Android list popup subclass that adds one mutable flag, false until something sets it.
 */
package app.listeners

import android.content.Context

/** A menu's list popup; [dismissing] is set while it is on its way out and must not re-show. */
class MenuPopup(context: Context) : android.widget.ListPopupWindow(context) {
    var dismissing = false
}
