package provider

/**
 * Hands out a value when asked, e.g. the current search term; value() is the same as get().
 */
fun interface ValueProvider<T> {
    fun get(): T

    fun value(): T = get()
}
