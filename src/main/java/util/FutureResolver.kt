/*
 * Creates a Guava future and lets the adapter complete it before returning. With
 * FutureTaskAdapter, the caller therefore always receives a future that is already completed.
 */
package util

import app.futures.Completer
import app.runner.FutureTaskAdapter
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.SettableFuture

object FutureResolver {

    /** Makes a future and hands its completer to [resolver]. */
    fun resolve(resolver: FutureTaskAdapter): ListenableFuture<Any?> {
        val future = SettableFuture.create<Any?>()
        resolver.attachCompleter(Completer(future))
        return future
    }
}
