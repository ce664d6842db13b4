/*
 * Every editor action, whatever its id or key event, triggers the button's click listeners.
 * Returning true tells the field that the action was consumed.
 */
package app.ui

import android.view.KeyEvent
import android.widget.Button
import android.widget.TextView

/** The keyboard's action on the field presses [button] and reports the action handled. */
class ButtonEditorActionListener(
    private val button: Button
) : TextView.OnEditorActionListener {

    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        button.performClick()
        return true
    }
}
