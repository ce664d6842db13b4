package util

import com.google.common.util.concurrent.MoreExecutors
import java.util.concurrent.Executor

object BackgroundExecutors {

    fun defaultExecutor(): Executor = MoreExecutors.directExecutor()
}
