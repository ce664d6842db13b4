// Stand-in for the text-recognition library's detector client, which cannot be had here: it runs
// the app's detection callables on its executor and hands back their outcome as a PendingTask. Each
// detector pins the shared engine until it is closed.
package com.google.mlkit.vision.common.internal

import app.tasks.PendingTask
import app.text.RecognizerEngine
import java.io.Closeable
import java.util.concurrent.Callable
import java.util.concurrent.CancellationException
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

open class MobileVisionBase<T>(val engine: RecognizerEngine, @JvmField val executor: Executor) : Closeable {
    /** Set once the detector is closed. */
    @JvmField val closed = AtomicBoolean(false)
    @JvmField val taskRunner = TaskRunner()
    /** The cancellation token of the detector's tasks. */
    @JvmField val cancellation = Cancellation()

    init {
        engine.pins.incrementAndGet()
    }

    /** Cancels the detector's tasks and releases its pin on the engine. */
    override fun close() {
        if (!closed.getAndSet(true)) {
            cancellation.token.set(true)
            engine.pins.decrementAndGet()
        }
    }

    class TaskRunner {
        /** Runs [callable] on [executor], unless [token] is set by then. */
        fun submit(executor: Executor, callable: Callable<*>, token: AtomicBoolean): PendingTask {
            val task = PendingTask()
            executor.execute {
                try {
                    if (token.get()) throw CancellationException()
                    task.setResult(callable.call())
                } catch (e: Exception) {
                    task.setException(e)
                }
            }
            return task
        }
    }

    class Cancellation {
        @JvmField val token = AtomicBoolean(false)
    }
}
