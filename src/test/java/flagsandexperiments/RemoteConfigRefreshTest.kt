/*
 * Starts the app and polls for up to 10 seconds, idling the main looper every 20 ms, until
 * feature_go_to_in_flight_order has any value. It then requires that value to be true.
 */
package flagsandexperiments

import android.os.Looper
import app.di5.AppComponent
import backend.BackendServer
import host.LocalApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// The remote configuration the bootstrap's refresh fetches from the backend replaces the bundled
// one (its createdAt is newer).
@RunWith(RobolectricTestRunner::class)
@Config(application = LocalApplication::class)
class RemoteConfigRefreshTest {

    @After
    fun endProcess() = LocalApplication.endProcess()

    @Test
    fun theStartedAppReadsAFeatureOnlyTheServedConfigurationTurnsOn() {
        BackendServer.shared()
        val app = AppComponent.get()
        val deadline = System.currentTimeMillis() + 10_000
        // Any non-null value ends the wait, so a served false ends it early and then fails the
        // assertion below.
        while (app.remoteConfig.getBoolean("feature_go_to_in_flight_order") == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // assertEquals against true, rather than assertTrue, turns a missing value into an
        // ordinary failure instead of a null-unboxing error.
        assertEquals(true, app.remoteConfig.getBoolean("feature_go_to_in_flight_order"))
    }
}
