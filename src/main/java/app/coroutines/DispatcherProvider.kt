/*
 * Lets callers get the contexts for io and default work without fixing dispatchers.
 */
package app.coroutines

import kotlin.coroutines.CoroutineContext

interface DispatcherProvider {
	val io: CoroutineContext
	val default: CoroutineContext
}
