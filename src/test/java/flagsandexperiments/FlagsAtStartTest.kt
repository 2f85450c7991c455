package flagsandexperiments

import android.os.Looper
import app.config.Country
import app.di5.AppComponent
import app.flags.FeatureFlag2
import backend.BackendServer
import host.LocalApplication
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// Flags and remote configuration as the started app reads them: its bootstrap refreshes the remote
// configuration, and the app graph's features answer for the app's country.
@RunWith(RobolectricTestRunner::class)
@Config(application = LocalApplication::class)
class FlagsAtStartTest {

    @After
    fun endProcess() = LocalApplication.endProcess()

    @Test
    fun theBootstrapRefreshesTheRemoteConfigAndFeaturesAnswerForTheAppsCountry() {
        BackendServer.shared()
        val app = AppComponent.get()
        val deadline = System.currentTimeMillis() + 10_000
        while (app.remoteConfig.getInt("menu_page_size") == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // the features below also ask Optimizely, which the immediate bootstrap starts
        assertTrue(runBlocking { withTimeout(10_000) { app.experimentManager.observeInitialised().first() } })
        assertEquals(Country.IT, app.country)
        assertEquals(10, app.remoteConfig.getInt("menu_page_size"))
        assertEquals("Pay", app.remoteConfig.getString("checkout_button_text"))

        // The country's flags fall back to the default ones; a feature needs its flag on
        assertTrue(app.featureFlagChecker.isEnabled(FeatureFlag2.TEST_FLAG))
        assertFalse(app.featureFlagChecker.isEnabled(FeatureFlag2.HOME_OPEN))
        assertFalse(app.homeOpenFeature.isEnabled)
        assertTrue(app.recommendedRestaurantsFeature.isEnabled)
    }
}
