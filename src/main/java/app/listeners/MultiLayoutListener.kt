/*
 * Reacts to each global layout pass by choosing one of five actions from kind and casting target
 * to the matching type, so a mismatched pair throws ClassCastException. The popup kinds show their
 * popup again while its anchor is still visible and dismiss it otherwise. Kind 2 refreshes a
 * spinner's alignment helper, and only while the spinner's popup is closed, then unregisters
 * itself. Any other kind unregisters itself and focuses the camera preview at its centre.
 */
package app.listeners

import android.graphics.PointF
import android.view.ViewTreeObserver
import app.popup.AnchoredPopupWindow
import app.popup.SpinnerView
import com.example.bookfinder.CameraActivity

class MultiLayoutListener(
    val kind: Int,
    val target: Any
) : ViewTreeObserver.OnGlobalLayoutListener {
    
    override fun onGlobalLayout() {
        when (kind) {
            0 -> { // DropdownPopupWindow
                val popup = target as DropdownPopupWindow
                if (!popup.isShowing) return
                
                val items = popup.items
                if (items.isEmpty()) return
                // Only the first item's dismissing flag is checked, and it decides for the whole
                // list.
                if (items[0].popup.dismissing) return
                
                val anchor = popup.anchorView
                // A null or hidden anchor closes the popup instead of showing it again.
                if (anchor == null || !anchor.isShown) {
                    popup.dismiss()
                } else {
                    for (item in items) item.popup.show()
                }
            }
            1 -> { // ListPopupWindow
                val window = target as ListPopupWindow
                if (!window.isShowing) return
                
                val popup = window.menuPopup
                if (popup.dismissing) return
                
                val anchor = window.anchorView
                if (anchor == null || !anchor.isShown) {
                    window.dismiss()
                } else {
                    popup.show()
                }
            }
            2 -> { // SpinnerView
                val spinnerView = target as SpinnerView
                if (!spinnerView.getInternalPopup().isShowing) {
                    // Update alignment helper with current text direction and alignment
                    val textDirection = spinnerView.textDirection
                    val textAlignment = spinnerView.textAlignment
                    spinnerView.alignmentHelper.update(textDirection, textAlignment)
                }
                
                // Remove the listener after the first update
                val viewTreeObserver = spinnerView.viewTreeObserver
                if (viewTreeObserver != null) {
                    viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            }
            3 -> { // AnchoredPopupWindow
                val popup = target as AnchoredPopupWindow
                val anchor = popup.anchorView
                // getGlobalVisibleRect fills popup.tempRect and returns false when no part of the
                // anchor is visible, which also dismisses the popup.
                if (anchor.isAttachedToWindow && anchor.getGlobalVisibleRect(popup.tempRect)) {
                    popup.show()
                    popup.update()
                } else {
                    popup.dismiss()
                }
            }
            else -> { // CameraActivity
                val activity = target as CameraActivity
                // Unregisters before doing anything else, so centring and focusing run on the
                // first layout pass only.
                activity.binding.previewView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                
                // The centre is in view pixels, so a 1080×1920 preview gives (540, 960).
                val x = activity.binding.previewView.width / 2f
                val y = activity.binding.previewView.height / 2f
                val focusCircView = activity.focusCircleView
                focusCircView.focusPoint = PointF(x, y)
                focusCircView.invalidate()
                activity.focusAt(x, y)
            }
        }
    }
}
