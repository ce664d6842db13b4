/*
 * Executor that posts each runnable to the main thread's looper.
 */
package app.tasks

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor

object TaskExecutors {
    val mainThread = Executor { Handler(Looper.getMainLooper()).post(it) }
}
