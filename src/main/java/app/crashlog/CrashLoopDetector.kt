/*
 * Counts crashes that each come within five minutes of the one before and, once five are counted,
 * asks the repository to delete app data. recordCrash updates the count and last-crash time, and
 * checkForCrashLoop reads the count. Both values live in AppPreferences, so crashes recorded in
 * earlier runs still count.
 */
package app.crashlog

import app.prefs.AppPreferences
import java.util.concurrent.TimeUnit

/**
 * Detect crash loops and delete the app data when one is found
 */
class CrashLoopDetector(
    private val preferences: AppPreferences,
    private val timeProvider: SystemClock2,
    private val deleteAppDataProvider: BasketRepository
) {

    /**
     * Every read and write goes straight to AppPreferences; nothing is cached here.
     */
    private var recentCrashCount: Int
        get() = preferences.getRecentCrashCount()
        set(value) {
            preferences.setRecentCrashCount(value)
        }

    private var lastCrashTimestamp: Long
        get() = preferences.getLastCrashTimestamp().toLong()
        set(value) {
            preferences.setLastCrashTimestamp(value)
        }

    fun checkForCrashLoop() {
        // Example: crashes at minutes 0, 2, 4, 6 and 8 give counts 1 to 5, so the next check
        // deletes data.
        if (recentCrashCount >= 5) {
            AppLog.errorWithTag("CrashLoopDetector", "Crash loop detected! Deleting App Data")
            deleteAppDataProvider.deleteAppData()
        }
    }

    /**
     * Call this when a crash happens, so repeat failures within 5 minutes are counted
     */
    fun recordCrash() {
        // Example: a crash at 10:04:59 after one at 10:00:00 is 299000 ms apart, under 300000, so
        // the count grows; exactly five minutes apart resets it to 1.
        when (timeProvider.nowMillis() - lastCrashTimestamp < TimeUnit.MINUTES.toMillis(5)) {
            true -> {
                recentCrashCount += 1
                AppLog.infoWithTag(
                    "CrashLoopDetector",
                    "App has now crashed $recentCrashCount times with crash intervals of 5 minutes or less"
                )
            }
            false -> {
                AppLog.infoWithTag(
                    "CrashLoopDetector",
                    "First crash in over 5 minutes: resetting recent crash count"
                )
                recentCrashCount = 1
            }
        }
        // This runs in both branches, so the window runs from the previous crash, not from the
        // first crash of a streak.
        lastCrashTimestamp = timeProvider.nowMillis()
    }
}
