package core

/**
 * A screen's injection component, built by create on first use and then kept for the screen's
 * life.
 */
fun <T> managedComponent(create: () -> T): Lazy<T> = lazy(LazyThreadSafetyMode.NONE, create)
