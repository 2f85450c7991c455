/*
 * Starts the analytics setup twice with consent granted and once with it refused. It checks the
 * returned client id and whether Adjust ends up enabled. Each run builds a new optional-tracking
 * manager over Firebase Analytics and a Facebook wrapper. Coroutines run on an unconfined
 * dispatcher, so coroutine work started by initialise begins on the calling thread at once.
 */
package app.analytics4

import analytics.AnalyticsTracker
import android.app.Application
import app.config.Country
import com.adjust.sdk.Adjust
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

// Application is given here until JEApplication is in the build.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AnalyticsLibraryTest {

    private val app: Application = RuntimeEnvironment.getApplication()

    private fun optionalTracking() = OptionalTrackingManager(
        AnalyticsTracker(FirebaseAnalytics.getInstance(app)),
        FacebookWrapper(app, "1234567890")
    )

    @Test
    fun startsAdjustWithTheGoogleClientIdAndTurnsOptionalTrackingOnWhenAllowed() {
        val clientId = AnalyticsLibrary.initialise(
            app, AnalyticsConfig(Country.UK), CoroutineScope(Dispatchers.Unconfined), optionalTracking()
        ) { true }

        // A length of 36 fits the hyphenated UUID text form, and the second call must hand back
        // the same id rather than a new one.
        assertEquals(36, clientId.length)
        assertEquals(clientId, AnalyticsLibrary.initialise(
            app, AnalyticsConfig(Country.UK), CoroutineScope(Dispatchers.Unconfined), optionalTracking()
        ) { true })
        assertTrue(Adjust.isEnabled())
    }

    @Test
    fun optionalTrackingStaysOffWithoutConsent() {
        // The trailing lambda is the consent check, and returning false must leave Adjust
        // disabled.
        AnalyticsLibrary.initialise(
            app, AnalyticsConfig(Country.IE), CoroutineScope(Dispatchers.Unconfined), optionalTracking()
        ) { false }

        assertFalse(Adjust.isEnabled())
    }
}
