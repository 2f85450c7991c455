package app.coroutines

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext

/**
 * No dispatcher is set, so launched coroutines run on Dispatchers.Default.
 */
object AppScope : CoroutineScope {
	/** The instance under the name the modules use. */
	@JvmField
	val instance: AppScope = this
	private val scope = CoroutineScope(SupervisorJob()) // SupervisorJob is more lenient than normal Job because children failures won't affect other children
	override val coroutineContext: CoroutineContext
		get() = scope.coroutineContext
}
