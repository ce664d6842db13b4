/*
 * Handle on a Guava SettableFuture. Once either set call wins, later calls return false and change
 * nothing.
 */
package app.futures

import com.google.common.util.concurrent.SettableFuture

/** Completes [future] once, with a value or a failure. */
class Completer(val future: SettableFuture<Any?>) {

    fun set(value: Any?) = future.set(value)

    fun setException(e: Throwable) = future.setException(e)
}
