package app.debug.preference

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.ListPreference
import androidx.preference.PreferenceFragmentCompat
import app.checkout.di4.RestartTarget
import app.config2.CountryEnvironment
import app.di5.AppComponent
import app.prefs.DebugPreferences
import android.accounts.Account
import android.accounts.AccountManager
import android.os.Looper
import android.preference.PreferenceCategory
import app.account.AccountKeysProvider
import app.dagger.order.DebugFlagsFragment
import com.renvalio.configuration.flags.feature.FeatureFlagActivity
import com.renvalio.configuration.experiment.OptimizelyExperimentsActivity
import app.experiment.OptimizelyPreferenceFragment
import backend.BackendServer
import host.LocalApplication
import androidx.preference.EditTextPreference
import com.renvalio.debug.R
import com.renvalio.experiment.ExperimentsApiActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = LocalApplication::class)
class DebugPreferencesScreenTest {

    class Screen : PreferenceFragmentCompat() {
        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) = addPreferencesFromResource(R.xml.debug_preferences)
    }

    private val restarts = mutableListOf<AppCompatActivity>()
    private val restartTarget = object : RestartTarget {
        override fun restartApplication(activity: AppCompatActivity, intent: Intent?) { restarts += activity }
    }
    private lateinit var activity: AppCompatActivity
    private lateinit var screen: Screen

    @After
    fun endProcess() = LocalApplication.endProcess()

    @Before
    fun openScreen() {
        BackendServer.shared()
        activity = Robolectric.buildActivity(ExperimentsApiActivity::class.java).setup().get()
        DebugPreferences.getInstance(activity)
        screen = Screen()
        activity.supportFragmentManager.beginTransaction().add(screen, "debug").commitNow()
    }

    @Test
    fun choosingAnApiServerStoresItAndRestarts() {
        val server = ApiServerPreference(screen, linkedSetOf(CountryEnvironment.LIVE, CountryEnvironment.LOCAL), restartTarget)
        server.bind()
        val list = screen.findPreference<ListPreference>(server.preferenceKeyString)!!
        assertEquals("LOCAL", list.value)

        list.callChangeListener("LIVE")

        assertEquals("LIVE", DebugPreferences.requireInstance().environment)
        assertEquals(listOf(activity), restarts)
    }

    @Test
    fun releaseTrackTogglesBetaAndClearingDropsEveryDebugSetting() {
        val releaseTrack = ReleaseTrackPreference(screen, restartTarget).apply { bind() }
        screen.findPreference<androidx.preference.Preference>(releaseTrack.preferenceKeyString)!!.performClick()
        DebugPreferences.requireInstance().edit().setEnvironment("LOCAL").apply()
        assertTrue(DebugPreferences.requireInstance().isBetaEnabled)

        val clear = ClearDebugSettingsPreference(screen, restartTarget).apply { bind() }
        screen.findPreference<androidx.preference.Preference>(clear.preferenceKeyString)!!.performClick()

        assertFalse(DebugPreferences.requireInstance().isBetaEnabled)
        assertNull(DebugPreferences.requireInstance().environment)
        assertEquals(2, restarts.size)
    }

    @Test
    fun experimentsApiEntryOpensTheExperimentsScreen() {
        val entry = ExperimentsApiPreference(screen).apply { bind() }
        screen.findPreference<androidx.preference.Preference>(entry.preferenceKeyString)!!.performClick()

        assertEquals(ExperimentsApiActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun theExperimentsScreenListsTheServerExperimentsAndOverridesOne() {
        val repository = AppComponent.get().experimentsRepository
        repository.fetchExperiments().blockingFirst()
        val screen = Robolectric.buildActivity(ExperimentsApiActivity::class.java).setup().get()
            .supportFragmentManager.fragments.single { it is com.renvalio.experiment.ExperimentsApiFragment } as PreferenceFragmentCompat
        val experiment = screen.findPreference<EditTextPreference>("checkout_redesign")!!

        experiment.callChangeListener("variant_b")

        assertEquals("variant_b", repository.getExperiments().blockingFirst()["checkout_redesign"]!!.partition)
        assertTrue(experiment.summary.toString().startsWith("default variant: variant_b"))
    }

    @Test
    fun accountAndAnalyticsEntriesInvalidateTheTokenAndToggleLogging() {
        val app = AppComponent.get()
        val accounts = AccountManager.get(activity)
        val type = activity.getString(com.renvalio.authorization.api.R.string.account_type)
        val account = Account("user@example.com", type).also { accounts.addAccountExplicitly(it, null, null) }
        val keys = AccountKeysProvider(app.application(), app.country())
        val invalidate = InvalidateTokenPreference(screen, accounts, type, keys).apply { bind() }
        screen.findPreference<androidx.preference.Preference>(invalidate.preferenceKeyString)!!.performClick()
        assertEquals("bogusToken", accounts.peekAuthToken(account, keys.authTokenKey))

        val logger = AnalyticsLoggerPreference(screen, app.analytics).apply { bind() }
        val entry = screen.findPreference<androidx.preference.Preference>(logger.preferenceKeyString)!!
        entry.performClick()
        assertTrue(app.analytics.enabled)
        assertEquals("Enabled", entry.summary)
    }

    @Test
    fun featureFlagsEntryOpensTheFlagOverridesOfTheChosenFilter() {
        val entry = FeatureFlagsPreference(screen, AppComponent.get().country()).apply { bind() }
        screen.findPreference<androidx.preference.Preference>(entry.preferenceKeyString)!!.performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(FeatureFlagActivity::class.java.name, intent.component!!.className)

        val flags = Robolectric.buildActivity(FeatureFlagActivity::class.java, intent).setup().get()
        flags.findViewById<android.widget.Spinner>(com.renvalio.configuration.ui.R.id.spinner_feature_flag_filter).setSelection(1)
        shadowOf(Looper.getMainLooper()).idle()
        @Suppress("DEPRECATION")
        val fragment = flags.fragmentManager.findFragmentById(com.renvalio.configuration.ui.R.id.fragment_layout) as DebugFlagsFragment
        @Suppress("DEPRECATION")
        val category = fragment.findPreference(fragment.getString(com.renvalio.configuration.ui.R.string.flags_category_key)) as PreferenceCategory
        assertTrue(category.preferenceCount > 0)
        assertTrue(category.getPreference(0).key.isNotEmpty())
    }

    @Test
    fun optimizelyEntryListsTheExperimentsToForce() {
        val manager = AppComponent.get().experimentManager
        if (manager.getExperiments().isEmpty()) manager.initialise("ga-client-1", emptyList())
        val entry = OptimizelyPreference(screen).apply { bind() }
        screen.findPreference<androidx.preference.Preference>(entry.preferenceKeyString)!!.performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(OptimizelyExperimentsActivity::class.java.name, intent.component!!.className)

        val experiments = Robolectric.buildActivity(OptimizelyExperimentsActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        @Suppress("DEPRECATION")
        val fragment = experiments.fragmentManager.findFragmentById(android.R.id.content) as OptimizelyPreferenceFragment
        @Suppress("DEPRECATION")
        val category = fragment.findPreference(fragment.getString(com.renvalio.configuration.ui.R.string.optimizely_experiments_category_key)) as PreferenceCategory
        assertTrue(category.preferenceCount > 0)
        assertEquals(manager.getExperiments().map { it.key }, (0 until category.preferenceCount).map { category.getPreference(it).key })

        // Forcing a variation: the manager now answers with it
        val splash = category.findPreference("splash_redesign") as android.preference.ListPreference
        assertEquals("redesign", splash.value)
        assertTrue(splash.onPreferenceChangeListener.onPreferenceChange(splash, "control"))
        assertEquals("control", manager.getAttributeValue("splash_redesign"))
        assertFalse(manager.isFeatureEnabled2("feature_splash_redesign"))
    }
}
