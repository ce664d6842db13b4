/*
 * Hands each frame to an ImageAnalysisTask on the given executor. The task receives the frame
 * twice, new Matrix and Rect objects, the callback adapter, and a Completer for a new future that
 * the caller gets back at once.
 */
package app.vision

import android.graphics.Matrix
import android.graphics.Rect
import app.futures.Completer
import app.runner.CallbackAdapter
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.SettableFuture
import java.util.concurrent.Executor

/** The image analysis use case: each frame the camera hands it goes to an ImageAnalysisTask. */
class ImageAnalyzerBase(
    val executor: Executor,
    val listener: CallbackAdapter
) {
    /** True while the analysis is bound to a camera. */
    @Volatile
    var isAttached = false
    var outputRotationEnabled = false
    var relativeRotation = 0

    /** Runs the frame's task on [executor]; the future completes once the frame is submitted. */
    fun analyze(frame: FrameProxy): ListenableFuture<Any?> {
        val future = SettableFuture.create<Any?>()
        // Every frame gets its own Matrix and Rect, so no two tasks ever share them.
        executor.execute(ImageAnalysisTask(this, frame, Matrix(), frame, Rect(), listener, Completer(future)))
        return future
    }
}
