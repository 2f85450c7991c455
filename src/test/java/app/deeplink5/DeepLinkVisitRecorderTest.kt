/*
 * Tests DeepLinkVisitRecorder over a DeepLinkRestaurantVisitedStore kept in the app's shared
 * preferences. The preferences are wiped before every test. A "direct_links" visit records the
 * restaurant, and later visits to that restaurant from other sources return true. Entries older
 * than DeepLinkExpiry.expiryMillis are pruned and unrelated keys are kept.
 */
package app.deeplink5

import android.app.Application
import org.robolectric.RuntimeEnvironment
import app.crashlog.SystemClock2
import app.prefs.AppPreferences
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// Application is given here until JEApplication is in the build.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeepLinkVisitRecorderTest {

    /**
     * The same preferences the store writes to, so tests can seed and inspect its keys directly.
     */
    private val prefs = AppPreferences.getInstance(RuntimeEnvironment.getApplication())
    private val clock = SystemClock2()
    private val store = DeepLinkRestaurantVisitedStore(prefs, clock)
    private val recorder = DeepLinkVisitRecorder(store, clock)

    @Before
    fun clear() {
        // commit() writes synchronously, so no visit recorded by an earlier test survives into the
        // next.
        prefs.preferences.edit().clear().commit()
    }

    @Test
    fun directLinkVisitMakesLaterVisitsFromOtherSourcesCount() = runBlocking {
        // Returns false before any direct-link visit. The direct visit itself then returns true.
        assertFalse(recorder.trackVisit("sample-restaurant", "braze"))

        assertTrue(recorder.trackVisit("sample-restaurant", "direct_links"))

        assertTrue(recorder.trackVisit("sample-restaurant", "braze"))
        assertFalse(recorder.trackVisit("other-restaurant", "braze"))
    }

    @Test
    fun visitsOlderThanADayArePrunedButOtherKeysStay() = runBlocking {
        val now = clock.nowMillis()
        // Seeds one visit a minute past expiry and one a minute short of it, under the store's key
        // prefix, plus an unrelated key that pruning must leave alone.
        prefs.preferences.edit()
            .putLong("RESTAURANT_DEEP_LINK_REFERRAL_old-restaurant", now - DeepLinkExpiry.expiryMillis - 60_000)
            .putLong("RESTAURANT_DEEP_LINK_REFERRAL_recent-restaurant", now - DeepLinkExpiry.expiryMillis + 60_000)
            .putString("ACTIVE_POSTCODE", "E1 7AX")
            .commit()

        assertFalse(recorder.trackVisit("old-restaurant", "braze"))
        assertTrue(recorder.trackVisit("recent-restaurant", "braze"))

        assertFalse(prefs.preferences.contains("RESTAURANT_DEEP_LINK_REFERRAL_old-restaurant"))
        assertEquals("E1 7AX", prefs.preferences.getString("ACTIVE_POSTCODE", null))
    }
}
