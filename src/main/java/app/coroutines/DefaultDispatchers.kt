package app.coroutines

import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext

/**
 * Default binding: io is for blocking calls, default for CPU-bound work.
 */
object DefaultDispatchers : DispatcherProvider {
	/** The instance under the name the modules use. */
	@JvmField
	val instance: DefaultDispatchers = this
	override val io = Dispatchers.IO
	override val default = Dispatchers.Default
}
