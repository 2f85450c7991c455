/*
 * Caches feature flags in memory, filling misses from a caller-supplied fallback and dropping
 * every entry once the expiry time has passed. The expiry is reset at construction and on each
 * fallback write, but not on cache hits.
 */
package app.features

import app.crashlog.SystemClock2 as SystemClock
import app.crashlog.logDebug

class ExpiringFeatureStore(
    private val systemTimeProvider: SystemClock,
    seed: Map<String, Boolean>
) : FeatureStore, () -> String by { "FeatureCache" } {

    private var expiryTime: Long = 0
    private val _cache: MutableMap<String, Boolean> = seed.toMutableMap()

    init {
        refreshExpiry()
    }

    private fun refreshExpiry() {
        // Cached features expire 45 minutes after the last write
        expiryTime = systemTimeProvider.nowMillis() + 45 * 60 * 1000L
    }

    private fun evictIfExpired() {
        // The comparison is strict, and clearing does not move the expiry. For example, entries
        // written at 0 expire at 2,700,000; a miss at 2,700,001 clears the cache, stores the new
        // value and moves the expiry to 5,400,001.
        if (expiryTime < systemTimeProvider.nowMillis()) clear()
    }

    private fun store(featureKey: String, isEnabled: Boolean) {
        _cache[featureKey] = isEnabled
        refreshExpiry()
    }

    override fun isEnabled(
        featureKey: String,
        fallback: (String) -> Boolean
    ): Boolean {
        evictIfExpired()

        // A cached false is non-null, so it counts as a hit; only absent keys reach the fallback.
        return _cache[featureKey] ?: run {
            val feature = fallback(featureKey)
            store(featureKey, feature)
            feature
        }
    }

    override fun clear() {
        if (_cache.isEmpty()) return
        logDebug { "Removing ${_cache.size} cached features" }
        _cache.clear()
    }

    companion object
}
