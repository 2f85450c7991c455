/*
 * Holds two integer geocoding scores, both 0 by default, that trackers send joined by "|".
 */
package app.checkout.analytics

data class GeocodingQualityData(
    val accuracy: Int = 0,
    val matchScore: Int = 0,
)
