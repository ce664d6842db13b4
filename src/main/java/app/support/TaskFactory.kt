/*
 * Builds a PendingTask that is already completed with the given failure.
 */
package app.support

import app.tasks.PendingTask

object TaskFactory {

    fun failed(exception: Exception) = PendingTask().apply { setException(exception) }
}
