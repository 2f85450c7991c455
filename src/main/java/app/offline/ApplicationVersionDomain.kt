/*
 * Holds the app's parsed version thresholds and its offline status windows.
 */
package app.offline

data class ApplicationVersionDomain(
    val minimumSDKVersion: Int,
    val minimumSupportedVersion: Int,
    val minimumRecommendedVersion: Int,
    val offlineStatus: List<OfflineStatusDomain>
)
