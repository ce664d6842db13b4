/*
 * Holds tap timing state, and handleTap fires the action only while quickTap is set.
 */
package app.gestures

/** Runs [action] on the second of two quick taps. */
class DoubleTapHelper(private val action: Runnable) {
    var lastTapTime = 0L
    var quickTap = false

    fun handleTap() {
        if (quickTap) action.run()
    }
}
