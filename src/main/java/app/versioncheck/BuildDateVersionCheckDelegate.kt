/*
 * Turns connectivity and the checker's state into one BuildDateCheckResult, skipping the check
 * when offline or when the feature is off. Only when a daily check is due does it choose between
 * force, recommend and up to date, in that order; otherwise it reports up to date.
 */
package app.versioncheck

import app.crashlog.AppLog.debugWithTag
import offline.AppSupportLogger

class BuildDateVersionCheckDelegate(
    private val buildDateVersionChecker: BuildDateVersionChecker,
    private val kirkLogger: AppSupportLogger,
) {

    fun checkVersion(isOnline: Boolean): BuildDateCheckResult {
        if (!isOnline) {
            debugWithTag("BuildDateVersionCheckDelegate", "offline")
            return BuildDateCheckResult.CheckSkipped
        }

        if (!buildDateVersionChecker.isFeatureEnabled) {
            debugWithTag(
                "BuildDateVersionCheckDelegate",
                "feature_build_date_version_check is not yet active"
            )
            return BuildDateCheckResult.CheckSkipped
        }

        // Force is tested first, so a build past the force threshold never yields a
        // recommendation.
        if (buildDateVersionChecker.isCheckDue) {
            return when {
                buildDateVersionChecker.isForceUpdate -> {
                    kirkLogger.logInfo("Build date - force update")
                    BuildDateCheckResult.ForceUpdate
                }

                buildDateVersionChecker.shouldShowRecommendPrompt() -> {
                    kirkLogger.logInfo("Build date - recommend update")
                    BuildDateCheckResult.RecommendUpdate
                }

                else -> {
                    // Only this branch stamps the daily check date, so force and recommend
                    // outcomes are re-evaluated on every call that day.
                    buildDateVersionChecker.recordCheckShown()
                    BuildDateCheckResult.UpToDate
                }
            }
        }

        // Reached when today's check is already stamped.
        return BuildDateCheckResult.UpToDate
    }

    /**
     * Stamps the last recommend-prompt date, which blocks the next recommendation for seven days.
     */
    fun markVersionCheckDone() {
        buildDateVersionChecker.recordCheckDone()
    }

}
