/*
 * Decides from the number of whole days since the build date whether an update should be forced,
 * recommended or neither, using thresholds from the feature config. Days since build is computed
 * once at construction. The daily check date and the last recommend-prompt date are read from
 * preferences on each access. They are written back as the start of the current UTC day by
 * recordCheckShown and recordCheckDone. A recommend prompt also needs at least seven days since
 * the last recorded prompt.
 */
package app.versioncheck

import app.crashlog.AppLog.debugWithTag
import app.features2.BuildDateVersionCheckFeature
import app.prefs.AppPreferences
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit

class BuildDateVersionChecker(
    buildDate: String,
    private val feature: BuildDateVersionCheckFeature,
    private val preferences: AppPreferences
) {
    /**
     * Whole days from the build date's midnight to today's local midnight, negative if the build
     * date is in the future; it does not advance while the instance lives.
     */
    private val daysSinceBuild: Long

    init {
        debugWithTag("BuildDateVersionChecker", "INIT: feature enabled ${feature.isEnabled} buildDate $buildDate,forceThreshold=${feature.forceUpdateDays}, recommendedThreshold=${feature.recommendedUpdateDays}")

        // Parsing throws if the string is not in dd-MM-yyyy form, so construction fails on a
        // malformed build date.
        daysSinceBuild = calculateDaysSinceBuild(buildDate)
        val lastPrompt = preferences.lastRecommendedVersionCheckTime.epochMillisToDate()
        // These getters read daysSinceBuild, so this log must stay after it is assigned.
        debugWithTag("BuildDateVersionChecker", "INIT: forced=$isForceUpdate, recommended=$isRecommendUpdate, daysSinceBuild $daysSinceBuild lastPrompt $lastPrompt")
    }

    private fun calculateDaysSinceBuild(buildDate: String): Long {
        val buildDate = LocalDate.parse(
            buildDate, DateTimeFormatter.ofPattern("dd-MM-yyyy")
        ).atStartOfDay()
        val today = LocalDate.now().atStartOfDay()

        return ChronoUnit.DAYS.between(buildDate, today)
    }

    /**
     * Stored timestamps are read in UTC, matching how startOfTodayUtcMillis writes them.
     */
    private fun Long.epochMillisToDate(): LocalDate =
        Instant.ofEpochMilli(this).atZone(ZoneOffset.UTC).toLocalDate()

    private fun startOfTodayUtcMillis(): Long =
        LocalDate.now()
            .atStartOfDay(ZoneOffset.UTC)
            .toInstant()
            .toEpochMilli()

    /**
     * Example: a prompt recorded six days ago gives 6, below 7, so false; on the seventh day it
     * becomes true.
     */
    private fun shouldPromptRecommendUpdate(lastRecommendedVersionCheckTime: Long) : Boolean {
        val daysForPrompt = 7
        val lastPrompt = lastRecommendedVersionCheckTime.epochMillisToDate()
        val today = LocalDate.now().atStartOfDay()

        val daysSincePrompt = ChronoUnit.DAYS.between(
            lastPrompt,
            today
        )

        val message =
            "\t Should prompt user for recommend update: ${daysSincePrompt >= daysForPrompt}\n" +
                    "\tDays threshold for prompt: $daysForPrompt\n" +
                    "\tDays since last prompt: $daysSincePrompt"

        debugWithTag("BuildDateVersionChecker", message)

        return daysSincePrompt >= daysForPrompt
    }

    val isFeatureEnabled: Boolean
        get() {
            return feature.isEnabled
        }

    val isCheckDue: Boolean
        get() {
            val lastCheck = preferences.lastBuildDateVersionCheckTime.epochMillisToDate()
            val today = LocalDate.now()
            // Any stored date other than today, earlier or later, makes the check due.
            val isCheckNeeded = lastCheck != today
            debugWithTag("BuildDateVersionChecker", "Should do build date version check: $isCheckNeeded, last check: $lastCheck, now: $today")
            return isCheckNeeded
        }

    val isRecommendUpdate: Boolean
        get() {
            // Example with recommend 30 and force 60: 29 days gives false, 30 through 59 give
            // true, and 60 or more give false because that range forces instead.
            val result = daysSinceBuild >= feature.recommendedUpdateDays &&
                    daysSinceBuild < feature.forceUpdateDays
            val message = "Should recommend update: $result" +
                    "\n\tFeature enabled: ${feature.isEnabled}" +
                    "\n\tDays since build: $daysSinceBuild" +
                    "\n\tRecommend update threshold: ${feature.recommendedUpdateDays}"
            debugWithTag("BuildDateVersionChecker", message)
            return result
        }

    val isForceUpdate: Boolean
        get() {
            val message = "Should force update: ${daysSinceBuild >= feature.forceUpdateDays}" +
                    "\n\tFeature enabled: ${feature.isEnabled}" +
                    "\n\tDays since build: $daysSinceBuild" +
                    "\n\tForce update threshold: ${feature.forceUpdateDays}"
            debugWithTag("BuildDateVersionChecker", message)
            // True regardless of feature.isEnabled, which only appears in the log.
            return daysSinceBuild >= feature.forceUpdateDays
        }

    /**
     * Because of short-circuiting, the prompt-date test and its log run only for builds in the
     * recommend range.
     */
    fun shouldShowRecommendPrompt() : Boolean {
        return isRecommendUpdate &&
                shouldPromptRecommendUpdate(preferences.lastRecommendedVersionCheckTime)
    }

    fun recordCheckShown() {
        // Keeps isCheckDue false until the date changes.
        preferences.lastBuildDateVersionCheckTime = startOfTodayUtcMillis()
    }

    fun recordCheckDone() {
        // Restarts the seven-day wait in shouldPromptRecommendUpdate and leaves the daily check
        // date untouched.
        preferences.lastRecommendedVersionCheckTime = startOfTodayUtcMillis()
    }

}
