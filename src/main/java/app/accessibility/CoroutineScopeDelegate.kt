package app.accessibility

import androidx.lifecycle.ViewModel
import kotlin.coroutines.CoroutineContext
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * Implementation of the delegate for providing the [CoroutineContext] object of a [ViewModel].
 *
 * The provided context combines a [SupervisorJob] with [Dispatchers.Main].
 */
internal class CoroutineScopeDelegate : ReadOnlyProperty<ViewModel, CoroutineContext> {

    /**
     * A supervisor job, so one failing child does not cancel its siblings.
     */
    private val job = SupervisorJob()

    /**
     * A new context object on each read, but always built on the same job.
     */
    override fun getValue(thisRef: ViewModel, property: KProperty<*>) = job + Dispatchers.Main
}
