/*
 * Provides the default coroutine scope and single-thread dispatcher that StatsLogger uses for its
 * logging work.
 */
package app.log

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import java.util.concurrent.Executors

object AppCoroutines {
    val executorDispatcher: ExecutorCoroutineDispatcher =
        Executors.newSingleThreadExecutor().asCoroutineDispatcher()

    /**
     * With a SupervisorJob, one failing child coroutine does not cancel the others.
     */
    val supervisorScope: CoroutineScope = CoroutineScope(SupervisorJob())
}
