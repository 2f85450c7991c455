/*
 * Drives the debug settings screen inside the local app. open builds DebugActivity from the
 * dispatcher's debug intent, the screen getter finds its DebugFragment, and click presses an entry
 * by its key string. An entry that starts another screen is followed by building that activity
 * from the intent Robolectric recorded, then idling the main looper so posted work runs. The tests
 * cover the entry list, flag and experiment overrides, the app and device entries, token expiry
 * and refresh, and a demo push. Each test ends the app process in endProcess.
 */
package flagsandexperiments

import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.preference.ListPreference
import android.preference.PreferenceCategory
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renvalio.settings.R as SettingsR
import com.renvalio.settings.ui.activity.GlobalSettingsActivity
import androidx.preference.EditTextPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import app.dagger.order.DebugFlagsFragment
import app.experiment.OptimizelyPreferenceFragment
import com.renvalio.configuration.ui.R as ConfigR
import com.renvalio.experiment.ExperimentsApiFragment
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeout
import org.robolectric.shadows.ShadowToast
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
    /**
     * Assigned by open or by the drawer test; screen reads through it, so it must be set before
     * screen or click is used.
     */
    private lateinit var activity: DebugActivity
    /**
     * The fragment is looked up on every access rather than stored, so this gives whatever
     * currently sits in the content container.
     */
    private val screen get() = activity.supportFragmentManager.findFragmentById(R.id.container_content) as DebugFragment

    @After
    fun endProcess() = LocalApplication.endProcess()

    private fun open() {
        BackendServer.shared()
        val app = RuntimeEnvironment.getApplication()
        val intent = DebugDispatcher().createDebugIntent(app)
        // Checks that the intent resolves to DebugActivity through the manifest, not only that
        // building the activity works.
        assertEquals(DebugActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        activity = Robolectric.buildActivity(DebugActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun click(key: Int) = screen.findPreference<Preference>(activity.getString(key))!!.performClick()

    @Test
    fun theDrawersEntryOpensTheDebugSettingsListingTheirEntries() {
        BackendServer.shared()
        val app = RuntimeEnvironment.getApplication()
        // The splash screen starts the next activity later. The loop polls up to 500 times, idling
        // 100 ms of main-looper time and sleeping 20 ms of real time each round, until an activity
        // start is recorded.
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
        // The drawer's menu must show the debug entry. Performing its action records the started
        // intent, which the test then reads back.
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
        // The screen holds 19 entries and the list adapter shows all 19, so no entry is left out
        // of the list.
        assertEquals(19, entries.preferenceCount)
        assertEquals(19, screen.listView.adapter!!.itemCount)
        val titles = (0 until entries.preferenceCount).map { entries.getPreference(it).title.toString() }
        // Only three titles are checked by name; the counts above cover the rest.
        assertTrue(titles.containsAll(listOf("Expire auth token", "Fail token refresh", "Demo push notification")))
        assertEquals("Disabled", screen.findPreference<Preference>(activity.getString(R.string.pref_debug_key_expired_token))!!.summary)
    }

    /** Picks [value] for a list entry of one of the override screens, as the entry's dialog does with a chosen row. */
    private fun choose(entry: ListPreference, value: String) {
        // Follows the preference framework's rule: the value is stored unless a listener exists
        // and returns false. With no listener the call yields null, which also leads to storing.
        if (entry.onPreferenceChangeListener?.onPreferenceChange(entry, value) != false) entry.value = value
    }

    @Test
    @Suppress("DEPRECATION")
    fun theFeatureFlagsEntryListsTheCountrysFlagsAndKeepsAChosenOverride() {
        open()
        click(R.string.pref_debug_feature_flags_key)
        // The flags screen is built from the intent that the click recorded on the debug activity.
        val flags = Robolectric.buildActivity(FeatureFlagActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // Both helpers look the category up again on each call, so they see the list after the
        // spinner filter rebuilds it.
        fun category() = (flags.fragmentManager.findFragmentById(ConfigR.id.fragment_layout) as DebugFlagsFragment)
            .let { it.findPreference(it.getString(ConfigR.string.flags_category_key)) as PreferenceCategory }
        fun keys() = (0 until category().preferenceCount).map { category().getPreference(it).key }

        // Italy's own flags from the bundled file, each left to that file
        assertEquals(15, keys().size)
        assertTrue(keys().containsAll(listOf("country_switch", "data_consent")))
        val countrySwitch = category().findPreference("country_switch") as ListPreference
        // DISABLED is the state with no override. Choosing TRUE stores an override under the
        // flag's key in the flags' own shared-preferences file, and the summary then reads On.
        assertEquals("DISABLED", countrySwitch.value)
        choose(countrySwitch, "TRUE")
        assertEquals("On", countrySwitch.summary)
        assertEquals("TRUE", flags.getSharedPreferences(flags.getString(com.renvalio.configuration.api.R.string.debug_feature_flags_file_name), 0).getString("country_switch", null))

        // The defaults Italy does not set itself, with a note naming the country
        flags.findViewById<Spinner>(ConfigR.id.spinner_feature_flag_filter).setSelection(1)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(20, keys().size)
        assertTrue(keys().contains("test_flag"))
        assertFalse(keys().contains("data_consent"))
        assertEquals("Default flags: those IT does not set itself", ShadowToast.getTextOfLatestToast())
    }

    // Settings' entry labels (dispatcher://settings-ui), once listed.
    private fun settingsLabels(): List<String> {
        // Settings is opened by its dispatcher URI, limited to the app's package. It is built
        // fresh on each call, so it reflects the current flag values.
        val intent = Intent(Intent.ACTION_VIEW, android.net.Uri.parse("dispatcher://settings-ui")).setPackage(activity.packageName)
        val list = Robolectric.buildActivity(GlobalSettingsActivity::class.java, intent).setup().get()
            .findViewById<RecyclerView>(SettingsR.id.recyclerViewSettings)
        // The items appear after setup, so this polls up to 500 times, 20 ms apart, until the
        // first child is there.
        for (i in 0 until 500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (list.childCount > 0) break
            Thread.sleep(20)
        }
        // Measuring and laying the list out at a fixed 1080x1920 size makes it attach its rows
        // before they are read.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map { list.getChildAt(it) }
            .map { (it.findViewById<TextView>(SettingsR.id.textViewCategory) ?: it.findViewById(SettingsR.id.textViewItem)).text.toString() }
    }

    // A flag set on the screen decides the app's check of it: Italy's notification preferences (on in the
    // bundled flags) set Off leave Settings without their entry; not overridden, the bundled value counts again.
    @Test
    @Suppress("DEPRECATION")
    fun aFlagChosenOnTheScreenDecidesTheSettingsEntry() {
        // The backend store is reset so that the registration below starts from an empty store.
        BackendServer.shared().store().reset()
        open()
        runBlocking {
            AppComponent.get().accountRepository.createAccount(
                Credentials.RegistrationCredentials.GlobalRegistration("ada@example.com", "correct horse", "Ada", "Lovelace", null, false)
            )
        }
        click(R.string.pref_debug_feature_flags_key)
        val flags = Robolectric.buildActivity(FeatureFlagActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val entry = (flags.fragmentManager.findFragmentById(ConfigR.id.fragment_layout) as DebugFlagsFragment)
            .findPreference("notification_preferences") as ListPreference

        // FALSE overrides the bundled "on" value, so a Settings screen built afterwards has no
        // notification preferences entry. DISABLED removes the override and the bundled value
        // applies again.
        choose(entry, "FALSE")
        assertFalse(settingsLabels().contains("Notification preferences"))
        choose(entry, "DISABLED")
        assertTrue(settingsLabels().contains("Notification preferences"))
    }

    @Test
    @Suppress("DEPRECATION")
    fun theOptimizelyEntryForcesAVariationTheManagerThenAnswers() {
        open()
        val manager = AppComponent.get().experimentManager
        // The experiment manager must report itself initialised within 10 seconds; otherwise
        // withTimeout throws and the test fails before the override screen is opened.
        assertTrue(runBlocking { withTimeout(10_000) { manager.observeInitialised().first() } })
        click(R.string.pref_debug_optimizely_experiments_key)
        val experiments = Robolectric.buildActivity(OptimizelyExperimentsActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = experiments.fragmentManager.findFragmentById(android.R.id.content) as OptimizelyPreferenceFragment
        val category = fragment.findPreference(fragment.getString(ConfigR.string.optimizely_experiments_category_key)) as PreferenceCategory
        // The screen lists exactly the manager's experiment keys, in the manager's order.
        assertEquals(manager.getExperiments().map { it.key }, (0 until category.preferenceCount).map { category.getPreference(it).key })

        // Before any override, splash_redesign shows variation redesign and the manager enables
        // its feature. Forcing control changes both the attribute the manager answers with and the
        // feature check.
        val splash = category.findPreference("splash_redesign") as ListPreference
        assertEquals("redesign", splash.value)
        assertTrue(manager.isFeatureEnabled2("feature_splash_redesign"))
        choose(splash, "control")

        assertEquals("control", splash.value)
        assertEquals("control", manager.getAttributeValue("splash_redesign"))
        assertFalse(manager.isFeatureEnabled2("feature_splash_redesign"))
    }

    @Test
    fun theExperimentsApiEntryListsTheServerExperimentsAndKeepsAnOverride() {
        BackendServer.shared()
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        val repository = AppComponent.get().experimentsRepository
        // The start fetches the server's experiments
        for (i in 0 until 250) {
            if (repository.getExperiments().blockingFirst().containsKey("checkout_redesign")) break
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        open()
        click(R.string.pref_debug_key_exp_api_edit)
        val screen = Robolectric.buildActivity(ExperimentsApiActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
            .supportFragmentManager.fragments.single { it is ExperimentsApiFragment } as PreferenceFragmentCompat
        val experiment = screen.findPreference<EditTextPreference>("checkout_redesign")!!
        assertTrue(experiment.summary.toString().startsWith("default variant: control"))

        // callChangeListener stands in for the user saving a new partition. True means the
        // listener accepted the value, and afterwards both the repository and the summary show
        // variant_b.
        assertTrue(experiment.callChangeListener("variant_b"))

        assertEquals("variant_b", repository.getExperiments().blockingFirst()["checkout_redesign"]!!.partition)
        assertTrue(experiment.summary.toString().startsWith("default variant: variant_b"))
    }

    @Test
    fun theAppAndDeviceEntriesShowTheirValuesAndAct() {
        open()
        fun entry(key: Int) = screen.findPreference<Preference>(activity.getString(key))!!
        // The version entry shows the installed package's versionName. The metrics entry formats
        // width, height, dpi and density from the display metrics.
        assertEquals(activity.packageManager.getPackageInfo(activity.packageName, 0).versionName, entry(R.string.pref_debug_key_version).summary)
        val metrics = activity.resources.displayMetrics
        assertEquals("${metrics.widthPixels} x ${metrics.heightPixels} px, ${metrics.densityDpi} dpi (density ${metrics.density})", entry(R.string.pref_debug_screen_metrics).summary)
        // The configured country reads IT here, the same country whose flags the flag tests list.
        assertEquals("IT", entry(R.string.pref_debug_key_country).summary)

        // Clicks that open other screens are read back as recorded intents: the country switcher
        // by its dispatcher URI, which must resolve to an activity, and the system app-details
        // screen for this package.
        click(R.string.pref_debug_key_country)
        val switcher = shadowOf(activity).nextStartedActivity
        assertEquals("dispatcher://country-switcher", switcher.dataString)
        assertNotNull(switcher.resolveActivity(activity.packageManager))
        click(R.string.pref_debug_key_app_settings)
        val settings = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS to "package:${activity.packageName}", settings.action to settings.dataString)

        // One click turns mock mode on, and the change shows both in DebugPreferences and in the
        // entry's summary.
        click(R.string.pref_debug_key_mock_mode_enabled)
        assertTrue(DebugPreferences.requireInstance().isMockModeEnabled)
        assertEquals("Enabled", entry(R.string.pref_debug_key_mock_mode_enabled).summary)

        // The crash entry throws from inside the click itself, so runCatching captures the
        // exception to check its message.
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
        // Here getUserId answers with the auth token itself, which is why the two values are
        // compared.
        val first = app.accountStore.getAuthToken()
        assertEquals(first, app.sessionProvider.getUserId()) // an hour left: no refresh

        // With expiry on, the next user-id read refreshes: a new token comes back and is stored.
        // After the second click, the next read returns that same token again.
        click(R.string.pref_debug_key_expired_token)
        val second = app.sessionProvider.getUserId()
        assertNotEquals(first, second)
        assertEquals(second, app.accountStore.getAuthToken())
        click(R.string.pref_debug_key_expired_token)
        assertEquals(second, app.sessionProvider.getUserId())

        // With refresh failure switched on, an explicit refresh signs the user out: the account is
        // cleared and the session is no longer authenticated.
        click(R.string.pref_debug_key_fail_refresh_token)
        runBlocking { app.sessionProvider.refresh() }
        assertNull(app.accountStore.getAccount())
        assertFalse(app.sessionProvider.isAuthenticated())
    }

    @Test
    fun theDemoPushGoesThroughThePushChannelToBraze() {
        open()
        click(R.string.pref_debug_key_demo_push_notification)

        // The demo push is found by its title extra among the intents the push receiver recorded.
        // It arrives later, so the loop polls up to 100 times, 50 ms apart.
        fun demo() = BrazePushReceiver.getHandledIntents().lastOrNull { it.getStringExtra("t") == "Demo push notification" }
        for (i in 0 until 100) {
            if (demo() != null) break
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals("Sent from the debug settings", demo()!!.getStringExtra("a"))
    }
}
