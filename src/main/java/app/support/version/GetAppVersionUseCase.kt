/*
 * Works out the app's OfflineState from a locally held current version and remotely supplied
 * version info. invoke treats the Long from getCacheDuration as the current version and pairs it
 * with getApplicationVersion's result; a failure from either call becomes the returned Failure.
 * The checks run in priority order: an active offline window, then a version below the minimum
 * supported, then a version below the recommended, and otherwise Pending. Only Pending goes on to
 * the build-date check. Each chosen state except Pending is written both to the support logger and
 * to AppLog.
 */
package app.support.version

import app.crashlog.AppLog
import app.offline.ApplicationVersionDomain
import app.offline.OfflineState
import app.offline.OfflineStatusDomain
import app.result.Result2
import app.result.failureOf
import app.result.map
import app.utils.android.isBetween
import app.version.repository.ApplicationVersionRepository
import app.versioncheck.BuildDateVersionCheckDelegate
import java.time.ZonedDateTime
import offline.AppSupportLogger

class GetAppVersionUseCase(
    private val buildDateVersionCheckDelegate: BuildDateVersionCheckDelegate,
    private val applicationVersionRepository: ApplicationVersionRepository,
    private val kirkLogger: AppSupportLogger,
    private val getSDKVersion: () -> Int
) {
    /**
     * getApplicationVersion is called only when getCacheDuration succeeds.
     */
    suspend operator fun invoke(): Result2<Throwable, OfflineState> {
        val currentAppVersionResult = applicationVersionRepository.getCacheDuration()
        val createPair = { currentAppVersion: Long, versionInfo: ApplicationVersionDomain ->
            Pair(currentAppVersion, versionInfo)
        }
        val versionPair = when (currentAppVersionResult) {
            is Result2.Success -> {
                val currentAppVersion = currentAppVersionResult.value
                applicationVersionRepository.getApplicationVersion()
                    .map { createPair(currentAppVersion, it) }
            }
            is Result2.Failure -> failureOf(currentAppVersionResult.value)
        }

        return versionPair
            .map { (currentAppVersion, versionInfo) ->
                val currentTime = ZonedDateTime.now()
                // First offline window that contains the current time, if any
                val offlineStatus = versionInfo.offlineStatus.firstOrNull {
                    // If several windows contain the current time, the one listed first wins; an
                    // empty list gives null, which means not offline.
                    currentTime.isBetween(it.startDate, it.endDate)
                }

                when {
                    // Being offline overrides every version rule. The !! holds because isOffline
                    // is true only for a non-null status, but the compiler cannot smart-cast
                    // through that helper.
                    isOffline(offlineStatus) -> {
                        logOffline(offlineStatus!!)
                        OfflineState.Offline(offlineStatus.title, offlineStatus.message, offlineStatus.imageUrl)
                    }

                    // Example: with current 110 and minimumSupportedVersion 120, an update is
                    // forced; if getSDKVersion gives 23 and minimumSDKVersion is 26, the result is
                    // Unavailable, and otherwise it is Online.
                    isForceUpdateRequired(currentAppVersion, versionInfo) -> {
                        when {
                            getSDKVersion() < versionInfo.minimumSDKVersion ->
                                OfflineState.Unavailable.apply { logUnsupportedSdk(versionInfo) }
                            else ->
                                OfflineState.Online.apply { logForceUpdate(currentAppVersion, versionInfo) }
                        }
                    }

                    // This is reached only at or above the supported minimum. For example, current
                    // 125 with minimumRecommendedVersion 130 gives Ready.
                    isRecommendedUpdate(currentAppVersion, versionInfo) ->
                        OfflineState.Ready.apply { logRecommendedUpdate(currentAppVersion, versionInfo) }

                    else ->
                        OfflineState.Pending
                }
            }
            .map { apiStatus ->
                when {
                    // The version rules found nothing, so the build-date delegate decides; its
                    // ForceUpdate or RecommendUpdate can still turn Pending into Online or Ready.
                    apiStatus is OfflineState.Pending -> {
                        val buildDateCheckResult = buildDateVersionCheckDelegate.checkVersion(true)
                        toApiStatus(buildDateCheckResult)
                    }

                    else -> apiStatus
                }
            }
    }

    // region Log functions
    private fun logOffline(offlineStatus: OfflineStatusDomain) {
        // Embeds the status object's string form, so the log shows whatever its toString prints.
        val accumulationString = "[Offline] $offlineStatus"

        kirkLogger.logOffline(accumulationString)
        AppLog.debugWithTag("AppSupportUseCase", accumulationString)
    }

    private fun logForceUpdate(currentAppVersion: Long, versionInfo: ApplicationVersionDomain) {
        val accumulationString = "[Force update] currentAppVersion: $currentAppVersion" +
            " -> minimumSupportedVersion: ${versionInfo.minimumSupportedVersion}"

        kirkLogger.logForceUpdate(accumulationString)
        AppLog.debugWithTag("AppSupportUseCase", accumulationString)
    }

    private fun logRecommendedUpdate(
        currentAppVersion: Long,
        versionInfo: ApplicationVersionDomain
    ) {
        val accumulationString = "[Recommend update] currentAppVersion: $currentAppVersion" +
            " -> minimumRecommendedVersion: ${versionInfo.minimumRecommendedVersion}"

        kirkLogger.logRecommendUpdate(accumulationString)
        AppLog.debugWithTag("AppSupportUseCase", accumulationString)
    }

    private fun logUnsupportedSdk(versionInfo: ApplicationVersionDomain) {
        // getSDKVersion is read a second time here, separately from the comparison in invoke.
        val accumulationString =
            "[Android version not supported] currentSDKVersion: ${getSDKVersion()} -> minimumSDKVersion: ${versionInfo.minimumSDKVersion}"

        kirkLogger.logAndroidVersionNotSupported(accumulationString)
        AppLog.debugWithTag("AppSupportUseCase", accumulationString)
    }
    // endregion
}
