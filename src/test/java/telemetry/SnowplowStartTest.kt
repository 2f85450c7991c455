package telemetry

import app.di5.AppComponent as AC
import app.prefs.AppPreferences
import com.snowplowanalytics.snowplow.tracker.Tracker
import host.LocalApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

// The app's start sets up the behavioural tracker: its subject is the install id and the app's
// user agent, and it posts to the tracking host's realtime-events path.
@RunWith(RobolectricTestRunner::class)
@Config(application = LocalApplication::class)
class SnowplowStartTest {

    @After
    fun endProcess() = LocalApplication.endProcess()

    @Test
    fun theStartInitialisesTheTrackerWithTheInstallIdAndUserAgent() {
        val tracker = Tracker.instance()
        assertEquals("cf", tracker.namespace)
        val subject = tracker.subject.subject
        assertEquals(AppPreferences.getInstance(RuntimeEnvironment.getApplication()).installationId, subject["uid"])
        assertEquals(AC.get().networkConfig.userAgent, subject["duid"])
        val uri = tracker.emitter.emitterUri
        assertTrue(uri, uri.startsWith("https://") && uri.endsWith("/realtime-events"))
    }
}
