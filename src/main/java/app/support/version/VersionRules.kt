package app.support.version

import app.offline.ApplicationVersionDomain as ApplicationVersion
import app.offline.OfflineState
import app.offline.OfflineStatusDomain as OfflineStatus
import app.versioncheck.BuildDateCheckResult

fun isOffline(offlineStatus: OfflineStatus?): Boolean =
    offlineStatus.isNotNull()

fun isForceUpdateRequired(currentAppVersion: Long, versionInfo: ApplicationVersion): Boolean =
    isBelowMinimumVersion(currentAppVersion, versionInfo)

fun isRecommendedUpdate(currentAppVersion: Long, versionInfo: ApplicationVersion): Boolean =
    isBelowRecommendedVersion(currentAppVersion, versionInfo)

fun toApiStatus(buildDateCheckResult: BuildDateCheckResult): OfflineState =
    resolveApiStatus(buildDateCheckResult)

/**
 * Strict comparison: with minimumSupportedVersion 42, version 41 forces an update and 42 does not.
 */
private fun isBelowMinimumVersion(currentAppVersion: Long, versionInfo: ApplicationVersion): Boolean =
    currentAppVersion < versionInfo.minimumSupportedVersion

/**
 * Also strict: a version equal to minimumRecommendedVersion gets no recommendation.
 */
private fun isBelowRecommendedVersion(currentAppVersion: Long, versionInfo: ApplicationVersion): Boolean =
    currentAppVersion < versionInfo.minimumRecommendedVersion

/**
 * Maps build-date results onto the same states the version rules produce; any other result stays
 * Pending.
 */
private fun resolveApiStatus(buildDateCheckResult: BuildDateCheckResult): OfflineState =
    when {
        buildDateCheckResult == BuildDateCheckResult.ForceUpdate ->
            OfflineState.Online

        buildDateCheckResult == BuildDateCheckResult.RecommendUpdate ->
            OfflineState.Ready

        else ->
            OfflineState.Pending
    }

private fun OfflineStatus?.isNotNull(): Boolean {
    return this != null
}
