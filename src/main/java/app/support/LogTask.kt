/*
 * Runnable that writes one info-level line, tagged with the library name, made of the event kind,
 * the version and the supplied event's data-class text.
 */
package app.support

import android.util.Log
import app.runner.EventSupplier

/** Writes one event to the Android log under the logger's library name; there is no telemetry server. */
class LogTask(
    private val logger: VisionLogger,
    private val supplier: EventSupplier,
    private val kind: LogEventKind,
    private val version: String
) : Runnable {

    override fun run() {
        Log.i(logger.libraryName, "$kind (version $version): ${supplier.event}")
    }
}
