/*
 * Robolectric tests that drive the debug preference entries on a real preference screen. Each test
 * builds an entry with the screen and the recording restart target, calls bind(), finds the entry
 * by its key, then clicks it or fires its change listener. Afterwards it checks DebugPreferences,
 * the account manager or the analytics switch. Setup starts the shared backend, creates an
 * activity, calls DebugPreferences.getInstance before any requireInstance, and attaches the screen
 * synchronously so its preferences exist before bind. Restarts are recorded rather than performed,
 * and the application process is ended after every test.
 */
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
import app.account.AccountKeysProvider
import backend.BackendServer
import host.LocalApplication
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
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = LocalApplication::class)
class DebugPreferencesScreenTest {

    /**
     * Minimal fragment that only inflates the debug preference XML, so findPreference can resolve
     * the keys the entries bind to.
     */
    class Screen : PreferenceFragmentCompat() {
        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) = addPreferencesFromResource(R.xml.debug_preferences)
    }

    /**
     * Activities passed to restartApplication, in call order. The target never restarts anything,
     * so a test can count how many restarts its clicks caused.
     */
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
        // setup() takes the activity through create, start and resume, so its fragment manager can
        // take the screen straight away.
        activity = Robolectric.buildActivity(ExperimentsApiActivity::class.java).setup().get()
        DebugPreferences.getInstance(activity)
        screen = Screen()
        // commitNow runs the transaction before returning, so onCreatePreferences has inflated the
        // XML by the time a test calls findPreference. A plain commit would leave the lookups
        // returning null.
        activity.supportFragmentManager.beginTransaction().add(screen, "debug").commitNow()
    }

    @Test
    fun choosingAnApiServerStoresItAndRestarts() {
        val server = ApiServerPreference(screen, linkedSetOf(CountryEnvironment.LIVE, CountryEnvironment.LOCAL), restartTarget)
        server.bind()
        val list = screen.findPreference<ListPreference>(server.preferenceKeyString)!!
        assertEquals("LOCAL", list.value)

        // callChangeListener only runs the listener that bind installed and does not change the
        // ListPreference's own value, so the test checks the stored environment rather than
        // list.value.
        list.callChangeListener("LIVE")

        assertEquals("LIVE", DebugPreferences.requireInstance().environment)
        assertEquals(listOf(activity), restarts)
    }

    @Test
    fun releaseTrackTogglesBetaAndClearingDropsEveryDebugSetting() {
        val releaseTrack = ReleaseTrackPreference(screen, restartTarget).apply { bind() }
        screen.findPreference<androidx.preference.Preference>(releaseTrack.preferenceKeyString)!!.performClick()
        // This edit goes straight to DebugPreferences and involves no entry, so the two restarts
        // expected at the end can only come from the two clicks.
        DebugPreferences.requireInstance().edit().setEnvironment("LOCAL").apply()
        assertTrue(DebugPreferences.requireInstance().isBetaEnabled)

        val clear = ClearDebugSettingsPreference(screen, restartTarget).apply { bind() }
        screen.findPreference<androidx.preference.Preference>(clear.preferenceKeyString)!!.performClick()

        assertFalse(DebugPreferences.requireInstance().isBetaEnabled)
        assertNull(DebugPreferences.requireInstance().environment)
        assertEquals(2, restarts.size)
    }

    @Test
    fun accountAndAnalyticsEntriesInvalidateTheTokenAndToggleLogging() {
        val app = AppComponent.get()
        val accounts = AccountManager.get(activity)
        val type = activity.getString(com.renvalio.authorization.api.R.string.account_type)
        // An account of the app's account type, added with no password, gives the invalidate entry
        // something to act on.
        val account = Account("user@example.com", type).also { accounts.addAccountExplicitly(it, null, null) }
        val keys = AccountKeysProvider(app.application(), app.country())
        val invalidate = InvalidateTokenPreference(screen, accounts, type, keys).apply { bind() }
        screen.findPreference<androidx.preference.Preference>(invalidate.preferenceKeyString)!!.performClick()
        // peekAuthToken reads the token cached for that account and key without asking an
        // authenticator, so it shows exactly what the click stored.
        assertEquals("bogusToken", accounts.peekAuthToken(account, keys.authTokenKey))

        val logger = AnalyticsLoggerPreference(screen, app.analytics).apply { bind() }
        val entry = screen.findPreference<androidx.preference.Preference>(logger.preferenceKeyString)!!
        // A single click is expected to turn analytics logging on, and the entry's summary follows
        // the new state.
        entry.performClick()
        assertTrue(app.analytics.enabled)
        assertEquals("Enabled", entry.summary)
    }
}
