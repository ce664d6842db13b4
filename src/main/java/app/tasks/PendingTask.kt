/*
 * A minimal promise. setResult or setException marks it complete, and flushIfComplete then drains
 * the listener list under the list's lock and dispatches that snapshot. flushIfComplete runs after
 * every completion and every addition, so each listener fires exactly once, whichever happens
 * first.
 */
package app.tasks

import app.failures.FailureLogger
import app.runner.CallbackAdapter
import java.util.Collections
import java.util.concurrent.Executor

/**
 * A recognition's outcome. Once it completes, each listener runs once on its executor, also one
 * added afterwards.
 */
class PendingTask {
    val listeners: MutableList<CompletionListener> = Collections.synchronizedList(ArrayList())

    @Volatile
    private var complete = false
    private var result: Any? = null
    private var exception: Exception? = null

    fun setResult(value: Any?) {
        result = value
        complete = true
        flushIfComplete()
    }

    fun setException(e: Exception) {
        exception = e
        complete = true
        flushIfComplete()
    }

    fun isSuccessful() = complete && exception == null

    fun result() = result

    /**
     * A success listener checks isSuccessful when it runs, so a task that failed skips it.
     */
    fun addOnSuccessListener(executor: Executor, listener: CallbackAdapter) = addListener(
        CompletionListener(executor) { task -> if (task.isSuccessful()) listener.onSuccess(task.result) }
    )

    fun addOnFailureListener(executor: Executor, listener: FailureLogger) = addListener(
        CompletionListener(executor) { task -> task.exception?.let(listener::onFailure) }
    )

    private fun addListener(listener: CompletionListener): PendingTask {
        listeners.add(listener)
        flushIfComplete()
        return this
    }

    fun flushIfComplete() {
        if (!complete) return
        // Copying and clearing under the list's own lock means a listener added at the same moment
        // lands either in this snapshot or in its own addListener flush, never in both.
        val ready = synchronized(listeners) { listeners.toList().also { listeners.clear() } }
        for (listener in ready) listener.dispatch(this)
    }
}
