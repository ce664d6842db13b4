/*
 * T is unchecked, so a wrong type fails only where the caller uses the view.
 */
package views

import android.view.View

object ViewBinder {

    /** The view with [id] at or below [rootView], or null when the layout has none. */
    fun <T : View> findChildViewById(rootView: View, id: Int): T? = rootView.findViewById(id)
}
