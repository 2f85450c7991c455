/*
 * Waits for the experiment manager to finish initialising, opens the debug screen from its
 * dispatcher intent, clicks its experiments preference, and builds whatever activity that click
 * started. On that screen it checks one experiment's list preference and drives its change
 * listener. It then reads the forced value back from the same experiment manager.
 */
package appshell

import android.os.Looper
import android.preference.ListPreference
import androidx.preference.Preference
import app.checkout.di4.DebugDispatcher
import app.di5.AppComponent
import app.experiment.OptimizelyPreferenceFragment
import backend.BackendServer
import com.renvalio.configuration.experiment.OptimizelyExperimentsActivity
import com.renvalio.debug.DebugActivity
import com.renvalio.debug.DebugFragment
import com.renvalio.debug.R
import host.LocalApplication
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Debug → Optimizely: the configuration UI component fills the screen with the datafile's experiments. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LocalApplication::class)
class OptimizelyScreenTest {

    @After
    fun endProcess() = LocalApplication.endProcess()

    @Test
    fun theScreenListsEachExperimentsVariationsAndForcesTheChosenOne() {
        BackendServer.shared()
        val experiments = AppComponent.get().experimentManager
        // first() takes the first value emitted, so the assertion needs that value to be true;
        // withTimeout throws if nothing comes within ten seconds.
        assertTrue(runBlocking { withTimeout(10_000) { experiments.observeInitialised().first() } })
        val debug = Robolectric.buildActivity(DebugActivity::class.java, DebugDispatcher().createDebugIntent(RuntimeEnvironment.getApplication())).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        (debug.supportFragmentManager.findFragmentById(R.id.container_content) as DebugFragment)
            .findPreference<Preference>(debug.getString(R.string.pref_debug_optimizely_experiments_key))!!.performClick()

        // The click only records a started intent on the debug activity's shadow; building an
        // activity from that intent opens the screen it asked for.
        val screen = Robolectric.buildActivity(OptimizelyExperimentsActivity::class.java, shadowOf(debug).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The platform fragment manager and the android.preference classes used below are
        // deprecated.
        @Suppress("DEPRECATION")
        val experiment = (screen.fragmentManager.findFragmentById(android.R.id.content) as OptimizelyPreferenceFragment)
            .findPreference("splash_redesign") as ListPreference

        assertEquals(listOf("redesign", "control"), experiment.entries.map { it.toString() })
        assertEquals("redesign", experiment.value)
        // Calls the listener directly rather than through the dialog; true means the change is
        // accepted.
        assertTrue(experiment.onPreferenceChangeListener.onPreferenceChange(experiment, "control"))
        assertEquals("control", experiments.getAttributeValue("splash_redesign"))
    }
}
