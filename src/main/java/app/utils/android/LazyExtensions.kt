package app.utils.android

/**
 * Not-synchronized lazy().
 */
fun <T> lazyNone(initializer: () -> T) = lazy(LazyThreadSafetyMode.NONE, initializer)
