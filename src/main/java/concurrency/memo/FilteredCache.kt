/*
 * A key-to-value function that also reports whether it holds a key.
 */
package concurrency.memo

interface FilteredCache<P, R> : (P) -> R {
    fun containsKey(key: P): Boolean
}
