/*
 * One class serves two callback roles by casting target at call time. onSuccess expects a
 * TextResultHandler and a Text, and onComplete expects a WrappedFrameProxy. A target of any other
 * type throws ClassCastException.
 */
package app.runner

import app.results.TextResultHandler
import app.tasks.CompletionListener
import app.tasks.PendingTask
import app.vision.WrappedFrameProxy
import com.google.mlkit.vision.text.Text

/**
 * The app's callbacks on [target]: kind 21 hands a recognised text to its TextResultHandler, kind
 * 22 closes its frame once the recognition completes. The image analysis's listener holds the
 * activity's camera handle.
 */
class CallbackAdapter(
    val kind: Int,
    val target: Any
) : CompletionListener.Callback {

    fun onSuccess(result: Any?) = (target as TextResultHandler).onSuccess(result as Text)

    override fun onComplete(task: PendingTask) = (target as WrappedFrameProxy).close()
}
