/*
 * Each test is bound to its own Application subclass, which sets the country and writes that
 * country's status file into BackendServer's store before the app starts. startAndResume builds
 * the splash, waits for the experiments and the remote configuration to be ready, discards the
 * launches from the first start, and then pauses and resumes the splash so the status check runs.
 * awaitStarted polls the started-activity queue for the expected screen, and open builds that
 * screen from its intent and idles it. After each test the store is reset and the process ended.
 */
package statusandfeedback

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView
import app.di5.AppComponent as AC
import app.prefs.AppPreferences
import app.versioncheck.BuildDateCheckOverride
import backend.BackendServer
import com.google.gson.JsonParser
import com.renvalio.appsupport.R
import com.renvalio.appsupport.version.ui.VersionForcedUpgradeActivity
import com.renvalio.appsupport.version.ui.VersionRecommendedUpgradeActivity
import com.renvalio.appsupport.version.ui.offline.AppOfflineActivity
import com.renvalio.splash.ui.SplashActivity
import host.LocalApplication
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import java.time.Duration

// The app-status check on resume, reading each country's service-information file from the stand-in
// backend, which the served configuration names: here a user's copy of data.json where en_GB forces
// this version to upgrade, en_IE recommends an upgrade and en_NZ has an offline window open now.
@RunWith(RobolectricTestRunner::class)
class AppStatusRoutesTest {

    /** The app started in [country], whose status file in the stand-in's data is [status]. */
    open class Install(private val country: String, private val status: String) : LocalApplication() {
        override fun onCreate() {
            AppPreferences.getInstance(this).edit().setCountryCode(country).commit()
            // UK maps to the en_GB file and other codes are used as given: "UK" gives
            // service-information-en_GB.json and "NZ" gives service-information-en_NZ.json.
            val file = "service-information-en_${if (country == "UK") "GB" else country}.json"
            // Written before super.onCreate, so the file is already in the store when the app
            // starts.
            BackendServer.shared().store().locked { it.getAsJsonObject("serviceInformation").add(file, JsonParser.parseString(status)) }
            super.onCreate()
        }
    }

    /**
     * The British file sets minimumSupportedVersion to 100 and the Irish one sets it to 0, while
     * both set minimumRecommendedVersion to 200; that difference is what separates the forced
     * upgrade from the recommended one here.
     */
    class BritishInstall : Install("UK", """{"minimumSDKVersion": "23", "minimumSupportedVersion": "100", "minimumRecommendedVersion": "200", "offlineStatuses": []}""")
    class IrishInstall : Install("IE", """{"minimumSDKVersion": "23", "minimumSupportedVersion": "0", "minimumRecommendedVersion": "200", "offlineStatuses": []}""")
    /**
     * The only offline status has a window spanning the present, and its title and message are
     * what the offline screen is expected to show.
     */
    class NewZealandInstall : Install("NZ", """{"minimumSDKVersion": "23", "minimumSupportedVersion": "0", "minimumRecommendedVersion": "0",
        "offlineStatuses": [{"id": "m", "startDate": "2020-01-01T00:00:00Z", "endDate": "2099-12-31T23:59:59Z", "title": "We're offline", "message": "Planned maintenance"}]}""")

    @After
    fun endProcess() {
        BuildDateCheckOverride.enabled = false
        BackendServer.shared().store().reset()
        LocalApplication.endProcess()
    }

    @Test
    @Config(application = BritishInstall::class)
    fun anOutdatedVersionIsSentToTheForcedUpgradeWhichOpensTheStore() {
        val splash = startAndResume()
        // awaitStarted returns the intent the splash started, and open builds the upgrade screen
        // from it.
        val screen = open(VersionForcedUpgradeActivity::class.java, awaitStarted(VersionForcedUpgradeActivity::class.java))
        assertTrue(splash.get().isFinishing)

        screen.findViewById<Button>(R.id.button_upgrade).performClick()
        // Any ACTION_VIEW intent matches here; the data check follows.
        val store = awaitStarted { it.action == Intent.ACTION_VIEW }
        // The data string is passed as the assertion message, so a failure shows what was opened.
        assertTrue(store.dataString, store.dataString!!.startsWith("market://details?"))
    }

    @Test
    @Config(application = IrishInstall::class)
    fun aRecommendedUpgradePutOffIsNotOfferedAgain() {
        val splash = startAndResume()
        val controller = Robolectric.buildActivity(VersionRecommendedUpgradeActivity::class.java, awaitStarted(VersionRecommendedUpgradeActivity::class.java)).setup()
        val screen = controller.get()
        // the status screen does not check the status itself, so no second copy opens over it
        idle(40)
        // nextStartedActivity being null means nothing was started during the 40 idle rounds.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        screen.findViewById<Button>(R.id.button_left).performClick()
        assertTrue(screen.isFinishing)
        // The recommended screen is torn down fully before the splash comes back.
        controller.pause().stop().destroy()
        idle(5)
        // Drains every recorded launch, so the later null check sees only launches caused by the
        // resume.
        while (shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity != null) Unit

        // Back on the app, the check runs again but opens nothing
        splash.pause().resume()
        // Gives the second check the same 40 rounds before asserting that it opened nothing.
        idle(40)
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }

    @Test
    @Config(application = NewZealandInstall::class)
    fun anOpenOfflineWindowShowsTheOfflineScreenWithItsSocialLinks() {
        val splash = startAndResume()
        val screen = open(AppOfflineActivity::class.java, awaitStarted(AppOfflineActivity::class.java))
        assertTrue(splash.get().isFinishing)
        assertEquals("We're offline", screen.findViewById<TextView>(R.id.status).text.toString())
        assertEquals("Planned maintenance", screen.findViewById<TextView>(R.id.statusDescription).text.toString())

        screen.findViewById<View>(R.id.twitterButton).performClick()
        // Each social button's click is followed by a wait for its own ACTION_VIEW intent, checked
        // by the link's prefix.
        assertTrue(awaitStarted { it.action == Intent.ACTION_VIEW }.dataString!!.startsWith("https://twitter.com/"))
        screen.findViewById<View>(R.id.fbButton).performClick()
        assertTrue(awaitStarted { it.action == Intent.ACTION_VIEW }.dataString!!.startsWith("http://www.facebook.com/"))
    }

    /** Starts the app at its splash screen, then the user leaves and comes back: the check runs. */
    private fun startAndResume(): ActivityController<SplashActivity> {
        val app = RuntimeEnvironment.getApplication()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup()
        // Waits up to 20 seconds for the experiment manager to report it is initialised;
        // withTimeout throws if it does not.
        runBlocking { withTimeout(20_000) { AC.get().experimentManager.observeInitialised().first { it } } }
        // the served configuration names the status files' server
        for (i in 0 until 300) if (AC.get().remoteConfig.getString("staging_url") == BackendServer.shared().baseUrl()) break else idle(1)
        // Discards the launches from the first start, so awaitStarted sees only those caused by
        // the resume.
        while (shadowOf(app).nextStartedActivity != null) Unit
        // Pausing and resuming is what runs the check on resume.
        splash.pause().resume()
        return splash
    }

    private fun <T : Activity> open(type: Class<T>, intent: Intent): T =
        Robolectric.buildActivity(type, intent).setup().get().also { shadowOf(Looper.getMainLooper()).idle() }

    /**
     * Each round moves the main looper's clock on 50 ms and then sleeps 20 ms, giving other
     * threads time to work.
     */
    private fun idle(rounds: Int) = repeat(rounds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(20)
    }

    private fun awaitStarted(type: Class<out Activity>): Intent = awaitStarted { it.component?.className == type.name }

    /**
     * Each of up to 300 rounds moves the looper on 50 ms and then takes started intents one at a
     * time, returning the first that matches. Intents that do not match are dropped for good. If
     * nothing matches, it throws.
     */
    private fun awaitStarted(wanted: (Intent) -> Boolean): Intent {
        val app = RuntimeEnvironment.getApplication()
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            while (true) {
                val next = shadowOf(app).nextStartedActivity ?: break
                if (wanted(next)) return next
            }
            Thread.sleep(20)
        }
        throw AssertionError("nothing wanted was started")
    }
}
