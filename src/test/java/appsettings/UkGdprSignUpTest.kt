/*
 * Checks the UK sign-up screen under a LocalApplication subclass that stores the UK country code
 * before the app starts. The backend's opt-in flow is edited inside the store's lock. The account
 * screen is then opened by its deep link, and once the GDPR progress view stops showing, the
 * marketing opt-out checkbox must be GONE.
 */
package appsettings

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import app.prefs.AppPreferences
import backend.BackendServer
import com.renvalio.authorization.ui.R
import com.renvalio.authorization.ui.activity.AccountActivity
import host.LocalApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// UK sign-up (dispatcher://account) with the marketing opt-in feature off, as bundled: the UK does not go by the
// server's opt-in flow (here one that would show a ticked opt-out box) and shows no marketing box.
@RunWith(RobolectricTestRunner::class)
@Config(application = UkGdprSignUpTest.UkInstall::class)
class UkGdprSignUpTest {
    class UkInstall : LocalApplication() {
        override fun onCreate() {
            // commit stores the country code before super.onCreate sets the application up, so
            // startup already sees the UK.
            AppPreferences.getInstance(this).edit().setCountryCode("UK").commit()
            super.onCreate()
        }
    }

    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so the shared store is read on every use.
     */
    private val store get() = BackendServer.shared().store()

    @After
    fun end() = LocalApplication.endProcess()

    /**
     * Idles first and returns as soon as done holds; otherwise it sleeps 50 ms, for up to 200
     * rounds. On timeout it just returns, and the following assertion fails.
     */
    private fun idleUntil(done: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(50)
        }
    }

    @Test
    fun theUkShowsNoBoxWhateverTheServersFlowSays() {
        store.reset()
        store.locked {
            // Sets the server's optInFlow to ask for the control on the registration form with a
            // ticked default.
            it.getAsJsonObject("optInFlow").apply { addProperty("ControlLocation", "OptOutRegForm"); addProperty("ControlDefaultValue", true) }
        }
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("dispatcher://account")).setPackage(app.packageName)
            .putExtra("key.create.account", null as String?)
        val activity = Robolectric.buildActivity(AccountActivity::class.java, intent).setup().get()
        // Waits until the GDPR progress view is no longer visible, which is when the checkbox's
        // visibility is checked.
        idleUntil { activity.findViewById<View>(R.id.container_progress_gdpr).visibility != View.VISIBLE }
        assertEquals(View.GONE, activity.findViewById<CheckBox>(R.id.marketing_opt_out).visibility)
    }
}
