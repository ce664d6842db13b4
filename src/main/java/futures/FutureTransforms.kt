package futures

import com.google.common.base.Function
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.Executor

object FutureTransforms {

    fun <I, O> transform(future: ListenableFuture<I>, function: Function<in I, out O>, executor: Executor): ListenableFuture<O> =
        Futures.transform(future, function, executor)
}
