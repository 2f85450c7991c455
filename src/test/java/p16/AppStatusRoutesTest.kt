package p16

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
import com.optimizely.ab.android.sdk.OptimizelyManager
import com.renvalio.appsupport.R
import com.renvalio.appsupport.version.ui.VersionForcedUpgradeActivity
import com.renvalio.appsupport.version.ui.VersionRecommendedUpgradeActivity
import com.renvalio.appsupport.version.ui.offline.AppOfflineActivity
import com.renvalio.splash.ui.SplashActivity
import host.LocalApplication
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.json.JSONArray
import org.json.JSONObject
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
// backend (data.json): en_GB forces this version to upgrade, en_IE recommends an upgrade and en_NZ
// has an offline window open now.
@RunWith(RobolectricTestRunner::class)
class AppStatusRoutesTest {

    /** The app started in [country], with the cached experiment datafile naming the stand-in backend. */
    open class Install(private val country: String) : LocalApplication() {
        override fun onCreate() {
            AppPreferences.getInstance(this).edit().setCountryCode(country).commit()
            val server = BackendServer.shared().baseUrl()
            val datafile = JSONObject(resources.openRawResource(com.renvalio.configuration.api.R.raw.optimizely_datafile).reader().readText())
            val variables = JSONArray()
            listOf("staging_url", "live_url").forEachIndexed { i, key ->
                variables.put(JSONObject().put("id", "si$i").put("key", key).put("type", "string").put("defaultValue", server))
            }
            datafile.getJSONArray("featureFlags").put(
                JSONObject().put("id", "si").put("key", "feature_service_information").put("rolloutId", "")
                    .put("experimentIds", JSONArray()).put("variables", variables)
            )
            val optimizely = OptimizelyManager.builder().withSDKKey(getString(com.renvalio.configuration.api.R.string.optimizely_sdk_id)).build(this)
            optimizely.datafileHandler.saveDatafile(this, optimizely.datafileConfig, datafile.toString())
            super.onCreate()
        }
    }

    class BritishInstall : Install("UK")
    class IrishInstall : Install("IE")
    class NewZealandInstall : Install("NZ")

    @After
    fun endProcess() {
        BuildDateCheckOverride.enabled = false
        LocalApplication.endProcess()
    }

    @Test
    @Config(application = BritishInstall::class)
    fun anOutdatedVersionIsSentToTheForcedUpgradeWhichOpensTheStore() {
        val splash = startAndResume()
        val screen = open(VersionForcedUpgradeActivity::class.java, awaitStarted(VersionForcedUpgradeActivity::class.java))
        assertTrue(splash.get().isFinishing)

        screen.findViewById<Button>(R.id.button_upgrade).performClick()
        val store = awaitStarted { it.action == Intent.ACTION_VIEW }
        assertTrue(store.dataString, store.dataString!!.startsWith("market://details?"))
    }

    @Test
    @Config(application = IrishInstall::class)
    fun aRecommendedUpgradePutOffIsNotOfferedAgain() {
        val splash = startAndResume()
        val controller = Robolectric.buildActivity(VersionRecommendedUpgradeActivity::class.java, awaitStarted(VersionRecommendedUpgradeActivity::class.java)).setup()
        val screen = controller.get()
        screen.findViewById<Button>(R.id.button_left).performClick()
        assertTrue(screen.isFinishing)
        controller.pause().stop().destroy()
        idle(5)
        while (shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity != null) Unit

        // Back on the app, the check runs again but opens nothing
        splash.pause().resume()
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
        assertTrue(awaitStarted { it.action == Intent.ACTION_VIEW }.dataString!!.startsWith("https://twitter.com/"))
        screen.findViewById<View>(R.id.fbButton).performClick()
        assertTrue(awaitStarted { it.action == Intent.ACTION_VIEW }.dataString!!.startsWith("http://www.facebook.com/"))
    }

    /** Starts the app at its splash screen, then the user leaves and comes back: the check runs. */
    private fun startAndResume(): ActivityController<SplashActivity> {
        val app = RuntimeEnvironment.getApplication()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup()
        runBlocking { withTimeout(20_000) { AC.get().experimentManager.observeInitialised().first { it } } }
        while (shadowOf(app).nextStartedActivity != null) Unit
        splash.pause().resume()
        return splash
    }

    private fun <T : Activity> open(type: Class<T>, intent: Intent): T =
        Robolectric.buildActivity(type, intent).setup().get().also { shadowOf(Looper.getMainLooper()).idle() }

    private fun idle(rounds: Int) = repeat(rounds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(20)
    }

    private fun awaitStarted(type: Class<out Activity>): Intent = awaitStarted { it.component?.className == type.name }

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
