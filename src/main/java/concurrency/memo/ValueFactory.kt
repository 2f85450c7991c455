/*
 * Declares factories for lazy, deferred and conditional values, keyed caches and loaders, and a
 * store, plus a direct evaluation entry point.
 */
package concurrency.memo

interface ValueFactory {
    fun <T> createLazy(compute: () -> T): LazyValue<T>

    fun <T> createLazyWithDefault(
        compute: () -> T,
        defaultValue: T
    ): LazyValue<T>

    fun <T> createConditional(
        compute: () -> T,
        transform: (Boolean) -> T,
        onChange: (T) -> Unit
    ): LazyValue<T>

    fun <T> createDeferred(
        compute: () -> T
    ): DeferredValue<T>

    fun <K, V> createMemoizer(): MemoCache<K, V>

    fun <K, V> createKeyedLoader(loader: (K) -> V): KeyedLoader<K, V>

    /**
     * Its loader's result type is nullable, unlike the loader passed to createKeyedLoader.
     */
    fun <K, V> createFilteredCache(loader: (K) -> V?): FilteredCache<K, V>

    fun <K, V> createStore(): Store<K, V>

    fun <T> evaluate(compute: () -> T): T
}
