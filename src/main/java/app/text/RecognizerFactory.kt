/*
 * Its LazyMap of kind 2 builds RecognizerEngine values. The selector's Supplier returns the shared
 * WorkerExecutor each time it is asked.
 */
package app.text

import app.cache.LazyMap
import app.components.WorkerExecutor
import java.util.concurrent.Executor
import java.util.function.Supplier

/** Makes one text recognizer per options, run on the worker thread. */
class RecognizerFactory {
    val recognizers = LazyMap(2)
    val executorSelector = ExecutorSelector(Supplier { WorkerExecutor.INSTANCE })

    class ExecutorSelector(val provider: Supplier<Executor>)
}
