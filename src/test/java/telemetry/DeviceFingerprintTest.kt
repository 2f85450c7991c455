/*
 * Starts the app as a New Zealand install and checks what it hands to the fingerprint SDK. The
 * first test compares the SDK's customer id with the install id and the provider's device id with
 * the SDK's. It then signs in with credentials the backend refuses and reads the logged token
 * request from the LogQueue. The second test creates the androidx.startup provider before the
 * splash so that the launch runs. It then waits for the payload that FingerprintRequestShadow
 * captured at enqueue.
 */
package telemetry

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.EditText
import androidx.startup.InitializationProvider
import app.di5.AppComponent
import app.log.LogQueue
import app.prefs.AppPreferences
import backend.BackendServer
import com.garsatia.core.GarsatiaSDK
import com.renvalio.authorization.ui.R
import com.renvalio.authorization.ui.activity.AccountActivity
import com.renvalio.splash.ui.SplashActivity
import host.LocalApplication
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// The device fingerprint (local flag `garsatia`, on for New Zealand in features.json): the start sets up
// the SDK with the install id as its customer, a sign-in hands the SDK's device id to the token request, and
// the app's launch (its first foreground) sends the device's fingerprint.
@RunWith(RobolectricTestRunner::class)
@Config(application = DeviceFingerprintTest.NewZealandInstall::class, shadows = [FingerprintRequestShadow::class])
class DeviceFingerprintTest {

    /**
     * Writes the NZ country code before super.onCreate, so the start already reads New Zealand
     * when it sets up the SDK.
     */
    class NewZealandInstall : LocalApplication() {
        override fun onCreate() {
            AppPreferences.getInstance(this).edit().setCountryCode("NZ").commit()
            super.onCreate()
        }
    }

    /**
     * sent is a companion-object list, so it is emptied first to keep payloads from an earlier
     * test from satisfying await().
     */
    @Before
    fun clear() = FingerprintRequestShadow.sent.clear()

    @After
    fun endProcess() = LocalApplication.endProcess()

    @Test
    fun theStartSetsUpTheFingerprintAndASignInSendsItsDeviceId() {
        BackendServer.shared().store().reset()
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        val app = RuntimeEnvironment.getApplication()
        // The !! fails the test if the start created no shared SDK instance.
        val sdk = GarsatiaSDK.getSharedInstance()!!
        assertEquals(AppPreferences.getInstance(app).installationId, sdk.customerId)
        assertEquals(sdk.deviceId, AppComponent.get().fingerprintProvider.getDeviceId())

        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("dispatcher://account")).setPackage(app.packageName)
        val activity = Robolectric.buildActivity(AccountActivity::class.java, intent).setup().get()
        // These credentials are refused, and the status is then expected to be 400.
        activity.findViewById<EditText>(R.id.edittext_email).setText("nobody@example.com")
        activity.findViewById<EditText>(R.id.edittext_password).setText("no password")
        activity.findViewById<android.view.View>(R.id.button_login).performClick()

        // the refused token request is logged with its body for the logging service
        val queue = LogQueue()
        // Stays null until a logged line's Url ends in /connect/token. If none arrives within 200
        // rounds of idling plus a 20 ms sleep, the request!! below throws.
        var request: JSONObject? = null
        repeat(200) {
            if (request != null) return@repeat
            shadowOf(Looper.getMainLooper()).idle()
            // An empty peek stops the draining for this round, so a line still being written is
            // read on a later one.
            while (queue.pendingCount() > 0 && !queue.peek().isNullOrEmpty()) {
                val line = JSONObject(queue.poll()!!)
                // If several token requests are logged, the last one read wins.
                if (line.optString("Url").endsWith("/connect/token")) request = line
            }
            Thread.sleep(20)
        }
        assertEquals(400, request!!.getInt("StatusCode"))
        val body = request!!.getString("HttpRequest")
        // The body is passed as the assertion message, so a failure shows what was actually sent.
        assertTrue(body, body.contains("grant_type=password") && body.contains(sdk.deviceId))
    }

    @Test
    fun theLaunchSendsTheFingerprintOfTheInstall() {
        BackendServer.shared()
        val app = RuntimeEnvironment.getApplication()
        // the process lifecycle, which the manifest's androidx.startup provider starts on a device
        Robolectric.setupContentProvider(InitializationProvider::class.java, "${app.packageName}.androidx-startup")
        Robolectric.buildActivity(SplashActivity::class.java).setup()

        val payload = FingerprintRequestShadow.await()
        assertEquals(AppPreferences.getInstance(app).installationId, payload.customerId)
        assertEquals(GarsatiaSDK.getSharedInstance()!!.deviceId, payload.deviceId)
        // The !! fails if the payload carries no android section.
        assertEquals(app.packageName, payload.android!!.packageName)
    }
}
