/*
 * Closed set of four outcomes a build-date version check can report.
 */
package app.versioncheck

sealed class BuildDateCheckResult {
    object ForceUpdate : BuildDateCheckResult()
    object RecommendUpdate : BuildDateCheckResult()
    object UpToDate : BuildDateCheckResult()
    object CheckSkipped : BuildDateCheckResult()
}
