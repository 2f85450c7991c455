/*
 * Two Application subclasses commit a country code to the preferences before super.onCreate, so
 * the app starts in that country. Each test picks one of them through @Config. A shared helper
 * starts the app and waits until the refreshed remote configuration is readable. The tests then
 * compare the values the rules give each country.
 */
package flagsandexperiments

import android.os.Looper
import app.config.Country
import app.di5.AppComponent
import app.prefs.AppPreferences
import backend.BackendServer
import host.LocalApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// The remote configuration's rules as the started app evaluates them for its country: restrictions
// on the country, and the id-hash rule that buckets the install into a variant or leaves it out of
// the rule's audience (feature_management.json, also served by the stand-in backend).
@RunWith(RobolectricTestRunner::class)
class FlagRulesTest {

    class BritishInstall : LocalApplication() {
        override fun onCreate() {
            // commit writes synchronously, so the country is stored before the app reads it in
            // super.onCreate.
            AppPreferences.getInstance(this).edit().setCountryCode("UK").commit()
            super.onCreate()
        }
    }

    class IrishInstall : LocalApplication() {
        override fun onCreate() {
            AppPreferences.getInstance(this).edit().setCountryCode("IE").commit()
            super.onCreate()
        }
    }

    @After
    fun endProcess() = LocalApplication.endProcess()

    /**
     * Polls for up to 10 seconds, idling the main looper every 20 ms, because the refresh's
     * results are delivered there. It returns even when the deadline passes, leaving the
     * assertions to fail.
     */
    private fun startedApp(): AppComponent {
        BackendServer.shared()
        val app = AppComponent.get()
        val deadline = System.currentTimeMillis() + 10_000
        while (app.remoteConfig.getInt("menu_page_size") == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return app
    }

    @Test
    @Config(application = BritishInstall::class)
    fun aBritishInstallMatchesItsCountryRulesAndIsBucketedIntoTheVariant() {
        val app = startedApp()
        assertEquals(Country.UK, app.country)
        // UK gets 20 and "Pay now", where the Italian start in FlagsAtStartTest gets 10 and "Pay".
        assertEquals(20, app.remoteConfig.getInt("menu_page_size"))
        assertEquals("Pay now", app.remoteConfig.getString("checkout_button_text"))
    }

    @Test
    @Config(application = IrishInstall::class)
    fun anIrishInstallFallsOutsideItsRulesAudienceAndGetsTheDefault() {
        val app = startedApp()
        assertEquals(Country.IE, app.country)
        // "Pay" is the same default the Italian install reads.
        assertEquals("Pay", app.remoteConfig.getString("checkout_button_text"))
        // The !! makes a missing key throw rather than pass as false.
        assertFalse(app.remoteConfig.getBoolean("feature_open_home")!!)
    }
}
