package app.dispatch

import app.concurrent.DelayScheduler
import app.concurrent.MainDispatcherBase

/**
 * Main-thread dispatcher; delayed scheduling uses the default implementation of [DelayScheduler].
 */
public sealed class MainDispatcher : MainDispatcherBase(), DelayScheduler
