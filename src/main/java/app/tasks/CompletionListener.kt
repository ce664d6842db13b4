/*
 * Pairs a callback with its executor; dispatch hands the call to that executor, whose thread runs
 * it.
 */
package app.tasks

import java.util.concurrent.Executor

/** Runs [listener] on [executor] when its task completes. */
class CompletionListener(
    private val executor: Executor,
    private val listener: Callback
) {
    fun dispatch(task: PendingTask) = executor.execute { listener.onComplete(task) }

    fun interface Callback {
        fun onComplete(task: PendingTask)
    }
}
