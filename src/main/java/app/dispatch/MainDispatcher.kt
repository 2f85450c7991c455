package app.dispatch

import kotlinx.coroutines.Delay
import kotlinx.coroutines.MainCoroutineDispatcher

/**
 * Main-thread dispatcher; delayed scheduling uses the default implementation of [Delay].
 */
@OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)
public sealed class MainDispatcher : MainCoroutineDispatcher(), Delay
