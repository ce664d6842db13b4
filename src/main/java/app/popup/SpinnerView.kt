/*
 * Spinner that keeps its own PopupWindow, exposed through getInternalPopup, and an AlignmentHelper
 * for text direction and alignment. Both values start as the View inherit constants, and update
 * replaces the two together.
 */
package app.popup

import android.content.Context
import android.widget.PopupWindow
import android.widget.Spinner

/** A spinner whose drop-down follows the text direction and alignment kept in [alignmentHelper]. */
class SpinnerView(context: Context) : Spinner(context) {
    private val internalPopup = PopupWindow(context)
    val alignmentHelper = AlignmentHelper()

    fun getInternalPopup() = internalPopup

    class AlignmentHelper {
        var textDirection = TEXT_DIRECTION_INHERIT
        var textAlignment = TEXT_ALIGNMENT_INHERIT

        fun update(textDirection: Int, textAlignment: Int) {
            this.textDirection = textDirection
            this.textAlignment = textAlignment
        }
    }
}
