/*
 * Robolectric tests for the upgrade and offline screens, each launched from the intent the app
 * itself builds, with a plain `caller` activity as the starting context. Each test checks the
 * texts the screen shows and then clicks a button. It then reads what was started from
 * Robolectric's shadow of the screen. Some clicks start their activity off the main thread, so
 * `awaitStarted` and the finishing checks poll rather than read once.
 * `BuildDateCheckOverride.enabled` is global state that one test turns on, so it is put back after
 * every test.
 */
package app.support.version

import android.app.Activity
import android.content.Intent
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.checkout.di4.AppStoreRedirector
import app.coroutines.DefaultDispatchers
import app.di.AppModule
import app.di5.AppComponent
import app.navigation.UpgradeActivity
import app.navigation.UpgradeNavigator
import app.update.GoogleInAppUpdater
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.versioncheck.BuildDateCheckOverride
import com.renvalio.appsupport.R
import com.renvalio.appsupport.version.ui.VersionForcedUpgradeActivity
import com.renvalio.appsupport.version.ui.VersionRecommendedUpgradeActivity
import com.renvalio.appsupport.version.ui.offline.AppOfflineActivity
import host.LocalApplication
import offline.OfflineNavigator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = LocalApplication::class)
class AppStatusScreensTest {
    /**
     * JUnit makes a new test instance for each test method, so every test gets a fresh, fully
     * set-up caller to use as the context for intents and for `setClass`.
     */
    private val caller = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    @After
    fun resetOverride() {
        // The recommended-upgrade test leaves the override enabled, and this reset keeps later
        // tests from depending on the order they run in.
        BuildDateCheckOverride.enabled = false
        LocalApplication.endProcess()
    }

    // The status check's intents, as AppStatusActivityLifecycleCallbacks and OfflineNavigator make them
    private fun <T : Activity> launch(type: Class<T>, intent: Intent): T =
        Robolectric.buildActivity(type, intent.setClass(caller, type)).setup().get()

    /**
     * Tries up to 300 rounds of idling the main looper, checking for a started activity and
     * sleeping 10 ms, which is roughly 3 s plus looper time. `nextStartedActivity` takes the
     * intent off the shadow's queue, so a second call returns the next one.
     */
    private fun awaitStarted(activity: Activity): Intent {
        repeat(300) {
            ShadowLooper.idleMainLooper()
            // `return` inside the inline `repeat` returns from `awaitStarted` itself with the
            // first intent found.
            shadowOf(activity).nextStartedActivity?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("nothing started")
    }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun forcedUpgradeShowsItsTextsAndUpdateOpensTheStore() {
        val intent = UpgradeActivity.createIntent(caller, true)
        // Passing true to `createIntent` must pick the forced screen; only this case checks the
        // target class.
        assertEquals(VersionForcedUpgradeActivity::class.java.name, intent.component?.className)
        val screen = launch(VersionForcedUpgradeActivity::class.java, intent)

        assertEquals(screen.getString(R.string.dialog_title_update), screen.text(R.id.card_info_title))
        assertEquals(screen.getString(R.string.dialog_message_forced_update), screen.text(R.id.card_info_description))
        assertEquals(screen.getString(R.string.dialog_positive_button_update), screen.text(R.id.button_upgrade))

        screen.findViewById<Button>(R.id.button_upgrade).performClick()
        val store = awaitStarted(screen)
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertTrue(store.dataString, store.dataString!!.startsWith("market://details?"))
        // the store is opened and the affinity finished off the main thread, one after the other
        repeat(300) { if (!screen.isFinishing) Thread.sleep(10) }
        // The loop above only sleeps and never idles the looper, so finishing has to happen off
        // the main thread for this to pass.
        assertTrue(screen.isFinishing)
    }

    @Test
    fun forcedUpgradesWebsiteButtonOpensTheUpgradePageAndClosesTheApp() {
        val screen = launch(VersionForcedUpgradeActivity::class.java, UpgradeActivity.createIntent(caller, true))
        // The left button opens the website, and the test expects that start and the finish to
        // happen during the click itself, with no polling.
        screen.findViewById<Button>(R.id.button_left).performClick()

        val page = shadowOf(screen).nextStartedActivity
        assertTrue(page.dataString, page.dataString!!.startsWith(AppComponent.get().appConfiguration.websiteUrl))
        // The upgrade page URL must carry `utm_campaign=forced_upgrade`, which is read back with
        // `getQueryParameter`.
        assertEquals("forced_upgrade", page.data!!.getQueryParameter("utm_campaign"))
        assertTrue(screen.isFinishing)
    }

    // The app's debug build reads updates from Play Core's fake (none); a release build asks Play's
    // update manager, here Play Core's fake with an update published
    @Test
    fun anAvailableUpdateStartsTheImmediateInAppFlowInsteadOfTheStore() {
        val screen = launch(VersionForcedUpgradeActivity::class.java, UpgradeActivity.createIntent(caller, true))
        // Play Core's fake with an update published, passed in by hand instead of the one the
        // app's component would give.
        val play = FakeAppUpdateManager(screen).apply { setUpdateAvailable(2) }
        val crashes = AppComponent.get().crashReporter
        // The update manager is built from the in-app updater and the store navigator, and this
        // test expects it to choose the in-app flow when an update exists.
        val updates = AppModule.provideUpdateManager(
            GoogleInAppUpdater(play, crashes, DefaultDispatchers), UpgradeNavigator(screen, AppComponent.get().appConfiguration, AppStoreRedirector()), crashes
        )

        // Play Core answers on the main looper
        val job = GlobalScope.launch(Dispatchers.Default) { updates.startUpdateProcess(screen) }
        // Up to 300 rounds, idling the main looper so Play Core's callbacks can run while the job
        // waits on the Default dispatcher.
        repeat(300) { if (!job.isCompleted) { ShadowLooper.idleMainLooper(); Thread.sleep(10) } }
        // Checked first, so a timeout fails here rather than showing up as a misleading failure in
        // the flow checks below.
        assertTrue(job.isCompleted)
        assertTrue(play.isImmediateFlowVisible)
        // No store intent was started and the screen stays open: the in-app flow replaces both.
        assertNull(shadowOf(screen).nextStartedActivity)
        assertFalse(screen.isFinishing)
    }

    @Test
    fun recommendedUpgradeCanBePutOffWhichStopsFurtherPrompts() {
        // False selects the recommended screen, which offers a "not yet" choice on its left
        // button.
        val screen = launch(VersionRecommendedUpgradeActivity::class.java, UpgradeActivity.createIntent(caller, false))

        assertEquals(screen.getString(R.string.dialog_message_recommend_update), screen.text(R.id.card_info_description))
        val notYet = screen.findViewById<Button>(R.id.button_left)
        assertEquals(screen.getString(R.string.dialog_negative_button_update), notYet.text.toString())

        notYet.performClick()
        assertTrue(screen.isFinishing)
        // Putting the update off turns the global override on, which `resetOverride` turns off
        // again after the test.
        assertTrue(BuildDateCheckOverride.enabled)
    }

    @Test
    fun offlineScreenShowsTheStatusAndLinksToFacebook() {
        // The navigator starts the offline screen from the caller, and its intent is read from the
        // caller's shadow and launched for real.
        OfflineNavigator(caller).startOfflineActivity("Closed for maintenance", "Back at 18:00")
        val intent = shadowOf(caller).nextStartedActivity
        val screen = launch(AppOfflineActivity::class.java, intent)

        assertEquals("Closed for maintenance", screen.text(R.id.status))
        assertEquals("Back at 18:00", screen.text(R.id.statusDescription))
        assertEquals(screen.getString(R.string.offline_follow_us), screen.text(R.id.followText))

        // The share button is looked up as a plain `View` because only a click is needed.
        screen.findViewById<android.view.View>(R.id.fbButton).performClick()
        // Polled in the same way as the store link, and the opened URL must begin with the
        // plain-http Facebook address.
        val link = awaitStarted(screen)
        assertTrue(link.dataString, link.dataString!!.startsWith("http://www.facebook.com/"))
    }
}
