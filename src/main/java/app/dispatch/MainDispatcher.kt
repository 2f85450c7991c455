package app.dispatch

import kotlinx.coroutines.Delay as DelayScheduler
import kotlinx.coroutines.MainCoroutineDispatcher as MainDispatcherBase

/**
 * Main-thread dispatcher; delayed scheduling uses the default implementation of [DelayScheduler].
 */
@OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)
public sealed class MainDispatcher : MainDispatcherBase(), DelayScheduler
