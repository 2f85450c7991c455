/*
 * Keeps one visit timestamp per restaurant in app preferences, under a shared prefix plus the
 * restaurant's seo string. The base class reads a single mutable key, so every read, write or
 * clear first selects its entry through setKey.
 */
package app.deeplink5

import app.crashlog.SystemClock2
import app.prefs.AppPreferences
import app.prefs.PreferenceClearer

class DeepLinkRestaurantVisitedStore(
    private val prefs: AppPreferences,
    private val systemTimeProvider: SystemClock2,
) : PreferenceClearer<Long>() {

    private var currentKey = "RESTAURANT_DEEP_LINK_REFERRAL_"

    override val preferencesHolder get() = prefs
    override val key get() = currentKey

    @Suppress("UNCHECKED_CAST")
    fun clearExpired() {
        // Both filters are negated: the first keeps only prefixed keys, and the second keeps only
        // entries outside the expiry window. Each remaining entry is selected and then cleared.
        preferences.all
            .filterNot { !it.key.startsWith(KEY) }
            .filterNot { isRecent(it.value as Long) }
            .forEach {
                setKey(it.key)
                clear()
            }
    }

    fun getVisitedTime(defaultValue: Long): Long = preferences.getLong(key, defaultValue)

    fun getLastVisitedTime(restaurantSeo: String): Long {
        setKey("$KEY$restaurantSeo")
        return getVisitedTime(0L)
    }

    fun setKey(newKey: String) {
        currentKey = newKey
    }

    fun saveVisitedTime(time: Long) {
        preferences.edit().putLong(key, time).apply()
    }

    fun recordVisit(restaurantSeo: String, time: Long) {
        setKey("$KEY$restaurantSeo")
        saveVisitedTime(time)
    }

    /**
     * The check is inclusive: a visit exactly 24 hours old is kept, and one 25 hours old is
     * cleared.
     */
    private fun isRecent(time: Long) =
        systemTimeProvider.nowMillis() - time <= DeepLinkExpiry.expiryMillis

    companion object {
        private const val KEY = "RESTAURANT_DEEP_LINK_REFERRAL_"
    }
}
