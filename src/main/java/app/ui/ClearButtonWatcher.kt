/*
 * Swaps a search field's trailing buttons as its text changes: the clear button shows while there
 * is text, and the mic button shows only when the field is empty.
 */
package app.ui

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageButton

class ClearButtonWatcher(
    private val clearButton: ImageButton,
    private val micButton: ImageButton
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // This runs on every change, so deleting the last character brings the mic back at once.
        if (s.length > 0) {
            clearButton.visibility = View.VISIBLE
            micButton.visibility = View.GONE
        } else {
            clearButton.visibility = View.GONE
            micButton.visibility = View.VISIBLE
        }
    }

    override fun afterTextChanged(s: Editable) {}
}
