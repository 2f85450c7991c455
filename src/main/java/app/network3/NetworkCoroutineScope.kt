package app.network3

import kotlin.coroutines.CoroutineContext

/**
 * Taking a NetworkInitializer means one is built, and its init run, before this scope exists.
 */
internal class NetworkCoroutineScope(networkSpec: NetworkInitializer, private val coroutineContext: CoroutineContext)
