/*
 * A no-argument value function that also reports whether it has initialized.
 */
package concurrency.memo

interface LazyValue<T> : () -> T {
    val isInitialized: Boolean
}
