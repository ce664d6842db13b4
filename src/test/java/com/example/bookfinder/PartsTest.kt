/*
 * Checks helper classes from the app packages against real views of a MainActivity: popups driven
 * by MultiLayoutListener, the spinner's alignment helper, the camera touch listener and the SDK
 * level checks. shown is the camera button and hidden is the clear button, which is gone while the
 * field is empty; they serve as anchors whose visibility the listeners test. MultiLayoutListener
 * takes a kind number and a target, and these tests pair kinds 0 to 3 with the dropdown, list
 * popup, spinner and anchored popup. CameraTouchListener pairs 0 with a TapHelper and 1 with a
 * DoubleTapHelper.
 */
package com.example.bookfinder

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.PopupWindow
import app.camera.touch.CameraTouchListener
import app.camera.touch.TapHelper
import app.gestures.DoubleTapHelper
import app.listeners.DropdownPopupWindow
import app.listeners.ListPopupWindow
import app.listeners.MenuPopup
import app.listeners.MultiLayoutListener
import app.popup.AnchoredPopupWindow
import app.popup.SpinnerView
import app.sdk.ApiLevels
import app.sdk.SdkCompat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PartsTest {
    private val activity = Robolectric.setupActivity(MainActivity::class.java)
    private val shown = activity.findViewById<View>(R.id.btnCam)
    private val hidden = activity.findViewById<View>(R.id.clearAduser)

    /**
     * Gives a popup an empty content view and shows it below the visible camera button, so each
     * case starts from a showing popup.
     */
    private fun <T : PopupWindow> T.open() = apply {
        contentView = View(activity)
        showAsDropDown(shown)
    }

    private fun menu() = MenuPopup(activity).apply {
        anchorView = shown
        setAdapter(ArrayAdapter(activity, android.R.layout.simple_list_item_1, listOf("Dune")))
    }

    private fun layout(kind: Int, target: Any) = MultiLayoutListener(kind, target).onGlobalLayout()

    @Test
    fun popupsReshowAtAShownAnchorAndCloseAtAHiddenOne() {
        val dropdown = DropdownPopupWindow(activity).open()
        dropdown.items.add(DropdownPopupWindow.Item(menu()))
        dropdown.anchorView = shown
        // With a visible anchor, the layout pass shows the dropdown's item popup; once the anchor
        // is switched to the hidden button, the same pass dismisses the dropdown.
        layout(0, dropdown)
        assertTrue(dropdown.items[0].popup.isShowing)
        dropdown.anchorView = hidden
        layout(0, dropdown)
        assertFalse(dropdown.isShowing)

        val list = ListPopupWindow(activity).open()
        list.menuPopup.anchorView = shown
        list.menuPopup.setAdapter(ArrayAdapter(activity, android.R.layout.simple_list_item_1, listOf("Dune")))
        list.anchorView = shown
        layout(1, list)
        assertTrue(list.menuPopup.isShowing)
        // A null anchor is treated like a hidden one: the next pass dismisses the list popup.
        list.anchorView = null
        layout(1, list)
        assertFalse(list.isShowing)

        val anchored = AnchoredPopupWindow(shown).apply { contentView = View(activity) }
        // This popup was never opened, so it showing afterwards means the listener itself shows a
        // popup whose anchor is visible.
        layout(3, anchored)
        assertTrue(anchored.isShowing)
        val atHidden = AnchoredPopupWindow(hidden).open()
        layout(3, atHidden)
        assertFalse(atHidden.isShowing)
    }

    @Test
    fun theSpinnerTakesItsAlignmentOnceAndRemovesItsListener() {
        val spinner = SpinnerView(activity)
        activity.addContentView(spinner, ViewGroup.LayoutParams(100, 100))
        spinner.viewTreeObserver.addOnGlobalLayoutListener(MultiLayoutListener(2, spinner))
        spinner.viewTreeObserver.dispatchOnGlobalLayout()
        assertEquals(spinner.textAlignment, spinner.alignmentHelper.textAlignment)
        // If the listener were still registered, the next pass would copy the spinner's alignment
        // over INHERIT again; the helper keeping INHERIT shows that the listener removed itself.
        spinner.alignmentHelper.update(View.TEXT_DIRECTION_INHERIT, View.TEXT_ALIGNMENT_INHERIT)
        spinner.viewTreeObserver.dispatchOnGlobalLayout()
        assertEquals(View.TEXT_ALIGNMENT_INHERIT, spinner.alignmentHelper.textAlignment)
    }

    private fun tap(listener: CameraTouchListener) {
        val now = SystemClock.uptimeMillis()
        listener.onTouch(shown, MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0f, 0f, 0))
    }

    @Test
    fun touchesDismissATapHelperAndTwoQuickTapsRunTheDoubleTap() {
        val tapHelper = TapHelper(activity).open()
        tap(CameraTouchListener(0, tapHelper))
        assertFalse(tapHelper.isShowing)

        var doubleTaps = 0
        val doubleTapHelper = DoubleTapHelper { doubleTaps++ }
        val listener = CameraTouchListener(1, doubleTapHelper)
        tap(listener)
        tap(listener)
        assertEquals(1, doubleTaps)
        // Moving the last tap 400 ms into the past makes the next tap too late to pair with it, so
        // the count stays at 1.
        doubleTapHelper.lastTapTime -= 400
        tap(listener)
        assertEquals(1, doubleTaps)
    }

    @Test
    fun sdk35IsAtLeastS() {
        assertTrue(SdkCompat.isAtLeastS)
        assertEquals(setOf(30, 31, 33, 1000000), ApiLevels.registered)
    }
}
