package core

/**
 * A screen's injection component, built by create on first use and then kept for the screen's
 * life.
 */
fun <T> managedComponent(create: () -> T): Lazy<T> = lazy(LazyThreadSafetyMode.NONE, create)

/** The same, with the component made from its owner. */
fun <O, T> O.managedComponent(create: (O) -> T): Lazy<T> = lazy(LazyThreadSafetyMode.NONE) { create(this) }
