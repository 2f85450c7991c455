package app.accessibility

import androidx.lifecycle.ViewModel
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

/**
 * Base class for view models that work with Kotlin coroutines.
 *
 * Implements the [CoroutineScope] interface, keeping a [Job] instance as the parent from all
 * coroutines launched from this [ViewModel]. The [coroutineContext] property is delegated to an
 * instance of [CoroutineScopeDelegate] that creates a [SupervisorJob] and combines it with
 * [Dispatchers.Main].
 *
 * The onCleared method cancels this job.
 */
abstract class ScopedViewModel : ViewModel(), CoroutineScope {

    /**
     * One delegate, so one job, shared by every read of coroutineContext.
     */
    private val coroutineScopeDelegate = CoroutineScopeDelegate()

    override val coroutineContext: CoroutineContext by coroutineScopeDelegate

    override fun onCleared() {
        // Cancels the shared job, stopping all coroutines of this view model; anything launched
        // afterwards is cancelled at once.
        coroutineContext.cancel()
    }
}
