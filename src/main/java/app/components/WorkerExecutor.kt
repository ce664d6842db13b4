/*
 * One shared single-thread executor, so logged events and recognitions run one at a time in the
 * order they were submitted. Its daemon thread never keeps the process alive.
 */
package app.components

import java.util.concurrent.Executor
import java.util.concurrent.Executors

/** The background thread that writes log events and runs the recognizer. */
class WorkerExecutor private constructor() : Executor by Executors.newSingleThreadExecutor({ runnable ->
    Thread(runnable, "vision-worker").apply { isDaemon = true }
}) {
    companion object {
        @JvmField
        val INSTANCE = WorkerExecutor()
    }
}
