/*
 * Coroutine scope that carries a NetworkInitializer alongside the context it is given.
 */
package app.network3

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.CoroutineContext

internal class NetworkCoroutineScope(val networkSpec: NetworkInitializer, override val coroutineContext: CoroutineContext) : CoroutineScope
