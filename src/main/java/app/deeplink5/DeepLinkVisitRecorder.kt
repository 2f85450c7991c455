/*
 * Decides whether a restaurant visit counts as deep-link referred. Direct links are recorded with
 * the current time and always count; any other source counts only if a stored visit still lies
 * inside the expiry window.
 */
package app.deeplink5

import app.crashlog.SystemClock2

class DeepLinkVisitRecorder(
    private val deepLinkRestaurantVisitedStore: DeepLinkRestaurantVisitedStore,
    private val systemTimeProvider: SystemClock2,
) {
    private fun recordVisitNow(restaurantSeo: String) {
        deepLinkRestaurantVisitedStore.recordVisit(restaurantSeo, systemTimeProvider.nowMillis())
    }

    suspend fun trackVisit(
        restaurantSeo: String,
        source: String,
    ): Boolean {
        // Runs first so that expired entries read back as 0 below.
        deepLinkRestaurantVisitedStore.clearExpired()
        return if (source == "direct_links") {
            recordVisitNow(restaurantSeo)

            // Consider direct links as always valid
            true
        } else {
            deepLinkRestaurantVisitedStore.getLastVisitedTime(restaurantSeo) != 0L
        }
    }
}
