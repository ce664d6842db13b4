/*
 * Construction throws if libraryName is null. Otherwise it queues a version lookup on the worker
 * thread, which later completes versionTask with the version string.
 */
package app.support

import app.common.VersionLookup
import app.components.WorkerExecutor
import app.tasks.PendingTask

/** Logs one library's events; [lastLogTimes] keeps when each kind of event was last logged. */
class VisionLogger(options: LoggerOptionsBuilder) {
    val libraryName = options.libraryName!!
    val lastLogTimes = HashMap<LogEventKind, Long>()
    val versionTask = PendingTask()

    init {
        WorkerExecutor.INSTANCE.execute { versionTask.setResult(VersionLookup.instance.versionOf(libraryName)) }
    }
}
