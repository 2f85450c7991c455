/*
 * Wraps a block run on the receiver in lazy, so it runs on first value read.
 */
package app.di5

@Suppress("unused")
inline fun <T : Any, R> T.lazyWith(crossinline block: T.() -> R): Lazy<R> {
    return lazy { block() }
}
