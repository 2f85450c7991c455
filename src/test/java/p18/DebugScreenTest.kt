package p18

import android.content.Intent
import android.os.Looper
import android.provider.Settings
import androidx.preference.Preference
import app.checkout.di4.DebugDispatcher
import app.di5.AppComponent
import app.prefs.DebugPreferences
import com.google.android.material.navigation.NavigationView
import com.renvalio.home.HomeActivity
import com.renvalio.splash.ui.SplashActivity
import java.time.Duration
import auth.Credentials
import backend.BackendServer
import com.braze.push.BrazePushReceiver
import com.renvalio.app.deeplink_tester.BribeFenActivity
import com.renvalio.configuration.experiment.OptimizelyExperimentsActivity
import com.renvalio.configuration.flags.feature.FeatureFlagActivity
import com.renvalio.debug.DebugActivity
import com.renvalio.debug.DebugFragment
import com.renvalio.debug.R
import com.renvalio.experiment.ExperimentsApiActivity
import host.LocalApplication
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// The debug settings as the drawer opens them: dispatcher://debug.
@RunWith(RobolectricTestRunner::class)
@Config(application = LocalApplication::class)
class DebugScreenTest {
    private lateinit var activity: DebugActivity
    private val screen get() = activity.supportFragmentManager.findFragmentById(R.id.container_content) as DebugFragment

    @After
    fun endProcess() = LocalApplication.endProcess()

    private fun open() {
        BackendServer.shared()
        val app = RuntimeEnvironment.getApplication()
        val intent = DebugDispatcher().createDebugIntent(app)
        assertEquals(DebugActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        activity = Robolectric.buildActivity(DebugActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun click(key: Int) = screen.findPreference<Preference>(activity.getString(key))!!.performClick()

    @Test
    fun theDrawersEntryOpensTheDebugSettingsListingTheirEntries() {
        BackendServer.shared()
        val app = RuntimeEnvironment.getApplication()
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        var next: Intent? = null
        for (i in 0 until 500) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            next = shadowOf(app).nextStartedActivity
            if (next != null) break
            Thread.sleep(20)
        }
        val home = Robolectric.buildActivity(HomeActivity::class.java, next!!).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val menu = home.findViewById<NavigationView>(com.renvalio.app.R.id.navigation_view).menu
        assertTrue(menu.findItem(com.renvalio.app.R.id.debug_settings).isVisible)
        menu.performIdentifierAction(com.renvalio.app.R.id.debug_settings, 0)
        val intent = shadowOf(home).nextStartedActivity
        assertEquals("dispatcher://debug", intent.dataString)
        assertEquals(DebugActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        activity = Robolectric.buildActivity(DebugActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("Debug settings", activity.supportActionBar!!.title)
        val entries = screen.preferenceScreen
        assertEquals(19, entries.preferenceCount)
        assertEquals(19, screen.listView.adapter!!.itemCount)
        val titles = (0 until entries.preferenceCount).map { entries.getPreference(it).title.toString() }
        assertTrue(titles.containsAll(listOf("Expire auth token", "Fail token refresh", "Demo push notification")))
        assertEquals("Disabled", screen.findPreference<Preference>(activity.getString(R.string.pref_debug_key_expired_token))!!.summary)
    }

    @Test
    fun theOverrideEntriesOpenTheirScreens() {
        open()
        val screens = mapOf(
            R.string.pref_debug_feature_flags_key to FeatureFlagActivity::class.java,
            R.string.pref_debug_optimizely_experiments_key to OptimizelyExperimentsActivity::class.java,
            R.string.pref_debug_key_exp_api_edit to ExperimentsApiActivity::class.java,
            R.string.pref_debug_key_deeplinks_tester to BribeFenActivity::class.java,
        )
        screens.forEach { (key, screen) ->
            click(key)
            assertEquals(screen.name, shadowOf(activity).nextStartedActivity.resolveActivity(activity.packageManager).className)
        }
    }

    @Test
    fun theAppAndDeviceEntriesShowTheirValuesAndAct() {
        open()
        fun entry(key: Int) = screen.findPreference<Preference>(activity.getString(key))!!
        assertEquals(activity.packageManager.getPackageInfo(activity.packageName, 0).versionName, entry(R.string.pref_debug_key_version).summary)
        val metrics = activity.resources.displayMetrics
        assertEquals("${metrics.widthPixels} x ${metrics.heightPixels} px, ${metrics.densityDpi} dpi (density ${metrics.density})", entry(R.string.pref_debug_screen_metrics).summary)
        assertEquals("IT", entry(R.string.pref_debug_key_country).summary)

        click(R.string.pref_debug_key_country)
        val switcher = shadowOf(activity).nextStartedActivity
        assertEquals("dispatcher://country-switcher", switcher.dataString)
        assertNotNull(switcher.resolveActivity(activity.packageManager))
        click(R.string.pref_debug_key_app_settings)
        val settings = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS to "package:${activity.packageName}", settings.action to settings.dataString)

        click(R.string.pref_debug_key_mock_mode_enabled)
        assertTrue(DebugPreferences.requireInstance().isMockModeEnabled)
        assertEquals("Enabled", entry(R.string.pref_debug_key_mock_mode_enabled).summary)

        val crash = runCatching { click(R.string.pref_debug_key_debug_crash_app) }.exceptionOrNull()
        assertEquals("Application crashed by a developer", crash!!.message)
    }

    @Test
    fun anExpiredTokenIsRefreshedAndAFailingRefreshEndsTheSession() {
        BackendServer.shared().store().reset()
        open()
        val app = AppComponent.get()
        runBlocking {
            app.accountRepository.createAccount(
                Credentials.RegistrationCredentials.GlobalRegistration("ada@example.com", "correct horse", "Ada", "Lovelace", null, false)
            )
        }
        val first = app.accountStore.getAuthToken()
        assertEquals(first, app.sessionProvider.getUserId()) // an hour left: no refresh

        click(R.string.pref_debug_key_expired_token)
        val second = app.sessionProvider.getUserId()
        assertNotEquals(first, second)
        assertEquals(second, app.accountStore.getAuthToken())
        click(R.string.pref_debug_key_expired_token)
        assertEquals(second, app.sessionProvider.getUserId())

        click(R.string.pref_debug_key_fail_refresh_token)
        runBlocking { app.sessionProvider.refresh() }
        assertNull(app.accountStore.getAccount())
        assertFalse(app.sessionProvider.isAuthenticated())
    }

    @Test
    fun theDemoPushGoesThroughThePushChannelToBraze() {
        open()
        click(R.string.pref_debug_key_demo_push_notification)

        fun demo() = BrazePushReceiver.getHandledIntents().lastOrNull { it.getStringExtra("t") == "Demo push notification" }
        for (i in 0 until 100) {
            if (demo() != null) break
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals("Sent from the debug settings", demo()!!.getStringExtra("a"))
    }
}
