/*
 * Checks the rating prompt that AppRateManager shows on a Robolectric activity. Launches are
 * counted with recordAppLaunch, and every manager built by manager() asks for either two launches
 * or fourteen days since the first launch. maybeShowRateDialog then puts a JERateDialogFragment on
 * the activity. The tests read the outcome from the dialog found under the fragment's tag, from
 * the events the manager reports, and from the apprate_prefs flags it writes. Either answer to the
 * dialog sets dont_show_again, and a recorded crash holds the prompt back.
 */
package com.renvalio.zenvovo.intl

import android.app.Application
import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.analytics4.EventConsumer
import app.clock.AnalyticsEvent
import app.config.Country
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import android.os.Looper
import android.widget.TextView

// Application is given here: the prompt needs nothing from the app graph.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppRatePromptTest {

    /**
     * An AppCompat theme is set so that the androidx AlertDialog the fragment builds can inflate
     * its layout, including the alertTitle view the first test reads.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        .apply { setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light) }
    /**
     * Every event the manager reports through its EventConsumer is added here, and the tests read
     * the eventExtra entry of each event's data.
     */
    private val events = mutableListOf<AnalyticsEvent>()
    /**
     * This is the preferences file the manager reads its counts and flags from, so the tests can
     * read its results and preset values such as the first-launch time or the crash time.
     */
    private val prefs = activity.getSharedPreferences("apprate_prefs", Context.MODE_PRIVATE)

    /**
     * Each call builds a new manager, so the only state carried between calls is what sits in the
     * preferences. The country defaults to UK.
     */
    private fun manager(country: Country = Country.UK) =
        AppRateManager(activity, EventConsumer { events += it }, country).setMinLaunchCount(2).setMinDaysSinceFirstLaunch(14)

    /**
     * Idles the main looper so a pending fragment transaction commits. It then returns the
     * fragment's dialog, or null when no prompt was shown.
     */
    private fun shownDialog(): AlertDialog? {
        shadowOf(Looper.getMainLooper()).idle()
        return (activity.supportFragmentManager.findFragmentByTag("JERateDialogFragment") as JERateDialogFragment?)?.dialog as AlertDialog?
    }

    @Test
    fun offeredAfterTwoLaunchesWithTheCountrysTitleAndNeverAgainOnceAnswered() {
        // One launch is below the minimum of two, so no dialog appears.
        AppRateManager.recordAppLaunch(activity)
        manager().maybeShowRateDialog()
        assertNull(shownDialog())

        // The second launch reaches the minimum. The AU manager reads the same preferences, so it
        // shows the prompt.
        AppRateManager.recordAppLaunch(activity)
        manager(Country.AU).maybeShowRateDialog()
        val dialog = shownDialog()!!
        assertEquals("Enjoying the app?", dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())

        // The negative button logs exactly one event, sets dont_show_again, and leaves no dialog
        // once the looper has run.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("don't ask again", events.single().data["eventExtra"])
        assertEquals(true, prefs.getBoolean("dont_show_again", false))
        assertNull(shownDialog())
    }

    @Test
    fun ratingNowOpensTheAppsStorePageAndStopsTheQuestions() {
        // Two launches meet the count rule. The positive button then opens the market details page
        // for this package, logs submit_review and also sets dont_show_again.
        repeat(2) { AppRateManager.recordAppLaunch(activity) }
        manager().maybeShowRateDialog()

        shownDialog()!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val store = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to "market://details?id=${activity.packageName}", store.action to store.dataString)
        assertEquals("submit_review", events.single().data["eventExtra"])
        assertEquals(true, prefs.getBoolean("dont_show_again", false))
    }

    @Test
    fun fourteenDaysAfterTheFirstLaunchOneLaunchIsEnough() {
        AppRateManager.recordAppLaunch(activity)
        // The first launch is moved 13 days back. With one launch and under 14 days, neither rule
        // holds.
        prefs.edit().putLong(FIRST_LAUNCH, System.currentTimeMillis() - 13 * 86_400_000L).commit()
        manager().maybeShowRateDialog()
        assertNull(shownDialog())

        // One second past 14 days meets the day rule on its own, so a single launch is now enough.
        prefs.edit().putLong(FIRST_LAUNCH, System.currentTimeMillis() - 14 * 86_400_000L - 1_000).commit()
        manager().maybeShowRateDialog()
        assertEquals(true, shownDialog()?.isShowing)
    }

    @Test
    fun aCrashHoldsThePromptBackForFourteenDaysFromWhenItIsFirstNoticed() {
        // Three launches pass the count rule, so only the crash flag keeps the prompt away.
        repeat(3) { AppRateManager.recordAppLaunch(activity) }
        prefs.edit().putBoolean("pref_app_has_crashed", true).commit()

        manager().maybeShowRateDialog()
        assertNull(shownDialog())
        prefs.edit().putLong("pref_app_last_crashed", System.currentTimeMillis() - 13 * 86_400_000L).commit()
        manager().maybeShowRateDialog()
        assertNull(shownDialog())
        // Each of the two held-back calls logged the crash reason once.
        assertEquals(2, events.count { it.data["eventExtra"] == "not shown due to recent crash" })

        // With the crash time moved 15 days back, the hold has passed and the prompt shows.
        prefs.edit().putLong("pref_app_last_crashed", System.currentTimeMillis() - 15 * 86_400_000L).commit()
        manager().maybeShowRateDialog()
        assertEquals(true, shownDialog()?.isShowing)
    }

    private companion object {
        /**
         * Key of the first-launch time in apprate_prefs, stored as epoch milliseconds.
         */
        const val FIRST_LAUNCH = "date_firstlaunch"
    }
}
