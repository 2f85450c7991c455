/*
 * Keeps a Places session token in a JSON preference store as a cache entry.
 * getOrCreateSessionToken returns the stored token if CacheEntryValidator accepts it, or else
 * creates a random UUID token and stores it. getSessionToken reads the stored token and removes
 * it, so the next getOrCreateSessionToken call creates a new one.
 */
package app.places2

import app.storage.JsonPreferenceStore
import cache.CacheEntry
import cache.CacheEntryValidator
import java.util.UUID
import java.util.concurrent.TimeUnit

class SessionTokenProvider(private val cache: JsonPreferenceStore) {

    fun getSessionToken(): String {
        val sessionToken = getStoredSession()
        cache.remove2(GOOGLE_PLACES_SESSION_TOKEN_KEY)
        // Returns an empty string when nothing is stored; the entry's validity is not checked on
        // this path.
        return sessionToken?.value ?: ""
    }

    fun getOrCreateSessionToken(): String {
        return getStoredSession()
                .takeIf { CacheEntryValidator.isValid(it) }
                ?.value
                ?: createSession().also { cache.put(GOOGLE_PLACES_SESSION_TOKEN_KEY,
                it as CacheEntry<String>)
        }.value
    }

    @Suppress("UNCHECKED_CAST")
    private fun getStoredSession(): CacheEntry<String>? {
        return cache.get(GOOGLE_PLACES_SESSION_TOKEN_KEY,
                CacheEntry::class) as CacheEntry<String>?
    }

    private fun createSession(): CacheEntry<String> {
        // The expires value is three minutes converted to 180000 milliseconds.
        return CacheEntry(value = UUID.randomUUID().toString(),
                expires = TimeUnit.MINUTES.toMillis(3))
    }

    companion object {
        private const val GOOGLE_PLACES_SESSION_TOKEN_KEY = "google_places_session"
    }
}
