/*
 * Holds the rules GetAppVersionUseCase uses to choose an OfflineState. Version checks use strict
 * less-than, so a current version equal to a minimum causes no update. resolveApiStatus maps the
 * build-date result ForceUpdate to Online and RecommendUpdate to Ready, and any other result to
 * Pending.
 */
package app.support.version

import app.offline.ApplicationVersionDomain
import app.offline.OfflineState
import app.offline.OfflineStatusDomain
import app.versioncheck.BuildDateCheckResult

fun isOffline(offlineStatus: OfflineStatusDomain?): Boolean =
    offlineStatus.isNotNull()

fun isForceUpdateRequired(currentAppVersion: Long, versionInfo: ApplicationVersionDomain): Boolean =
    isBelowMinimumVersion(currentAppVersion, versionInfo)

fun isRecommendedUpdate(currentAppVersion: Long, versionInfo: ApplicationVersionDomain): Boolean =
    isBelowRecommendedVersion(currentAppVersion, versionInfo)

fun toApiStatus(buildDateCheckResult: BuildDateCheckResult): OfflineState =
    resolveApiStatus(buildDateCheckResult)

/**
 * For example, current 100 with minimumSupportedVersion 100 gives false, and current 99 gives
 * true.
 */
private fun isBelowMinimumVersion(currentAppVersion: Long, versionInfo: ApplicationVersionDomain): Boolean =
    currentAppVersion < versionInfo.minimumSupportedVersion

private fun isBelowRecommendedVersion(currentAppVersion: Long, versionInfo: ApplicationVersionDomain): Boolean =
    currentAppVersion < versionInfo.minimumRecommendedVersion

/**
 * The else branch covers every result other than these two, so any further BuildDateCheckResult
 * value maps to Pending.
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

/**
 * A nullable receiver lets this be called on a missing status without a safe call.
 */
private fun OfflineStatusDomain?.isNotNull(): Boolean {
    return this != null
}
