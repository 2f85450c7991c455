package cache

/**
 * A value kept in a store for [expires] milliseconds from [created].
 */
data class CacheEntry<T>(
    val value: T,
    val expires: Long,
    val created: Long = System.currentTimeMillis()
)

object CacheEntryValidator {
    /** Whether the entry exists and its time has not run out. */
    fun isValid(entry: CacheEntry<*>?): Boolean =
        entry != null && System.currentTimeMillis() - entry.created < entry.expires
}
