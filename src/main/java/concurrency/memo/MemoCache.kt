/*
 * Declares a keyed compute operation that takes the key and a computation producing the value.
 */
package concurrency.memo

interface MemoCache<K, V> {
    fun compute(
        key: K,
        computation: () -> V
    ): V
}
