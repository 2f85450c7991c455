/*
 * Opens the sign-up screen after changing the backend's optInFlow, then checks how the marketing
 * checkbox is shown and what the created account records. Each test resets the store and edits
 * optInFlow under its lock. It then builds AccountActivity and waits for the GDPR progress view to
 * stop showing. Finally it fills in name, email and password, taps create, and polls the store's
 * accounts collection until the expected field appears.
 */
package appsettings

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import backend.BackendServer
import com.renvalio.authorization.ui.R
import com.renvalio.authorization.ui.activity.AccountActivity
import host.LocalApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// Sign-up (dispatcher://account) where the stand-in's opt-in flow asks with opt-out wording, ticked at first.
@RunWith(RobolectricTestRunner::class)
@Config(application = LocalApplication::class)
class GdprSignUpRulesTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each use fetches the shared store at that moment instead of keeping one taken
     * when the test object is built.
     */
    private val store get() = BackendServer.shared().store()

    @After
    fun end() = LocalApplication.endProcess()

    /**
     * Idles the main looper up to 200 times with 50 ms sleeps, stopping early once done() holds.
     * On timeout it returns without failing and leaves the next assertion to fail.
     */
    private fun idleUntil(done: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(50)
        }
    }

    @Test
    fun anOptOutBoxStartsAsTheFlowSaysAndItsTickIsSentAsTheOptOut() {
        store.reset()
        store.locked {
            // The flow places the control on the sign-up form as an opt-out and makes it ticked by
            // default.
            it.getAsJsonObject("optInFlow").apply { addProperty("ControlLocation", "OptOutRegForm"); addProperty("ControlDefaultValue", true) }
        }
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("dispatcher://account")).setPackage(app.packageName)
            .putExtra("key.create.account", null as String?)
        val activity = Robolectric.buildActivity(AccountActivity::class.java, intent).setup().get()
        // The form is read only after the GDPR progress container stops being visible, by which
        // time the flow has been applied to the box.
        idleUntil { activity.findViewById<View>(R.id.container_progress_gdpr).visibility != View.VISIBLE }
        val box = activity.findViewById<CheckBox>(R.id.marketing_opt_out)
        // The text and the ticked state are compared together as one pair.
        assertEquals("Tick if you don't want offers and news by email" to true, box.text.toString() to box.isChecked)

        activity.findViewById<EditText>(R.id.edittext_name).setText("Grace")
        activity.findViewById<EditText>(R.id.edittext_email).setText("grace@example.com")
        activity.findViewById<EditText>(R.id.edittext_password).setText("hopper 1906")
        activity.findViewById<View>(R.id.button_create_an_account).performClick()
        // Finds the created account in the store by its email, giving null until the account has
        // been stored.
        val account = { store.collection("accounts").map { it.asJsonObject }.firstOrNull { it["email"]?.asString == "grace@example.com" } }
        // Polling on PreRegistrationOptOut waits for the sign-up request itself to reach the
        // store.
        idleUntil { account()?.has("PreRegistrationOptOut") == true }

        // opt-out wording: the ticked box is sent as it stands
        assertTrue(account()!!["PreRegistrationOptOut"].asBoolean)
    }

    // No opt-in flow from the server: no box, and the opt-in is set after sign-up (to no marketing).
    @Test
    fun withoutTheOptInFlowThereIsNoBoxAndTheOptInIsSetAfterSignUp() {
        store.reset()
        // With optInFlow removed, the server has no flow to give the screen.
        store.locked { it.remove("optInFlow") }
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("dispatcher://account")).setPackage(app.packageName)
            .putExtra("key.create.account", null as String?)
        val activity = Robolectric.buildActivity(AccountActivity::class.java, intent).setup().get()
        idleUntil { activity.findViewById<View>(R.id.container_progress_gdpr).visibility != View.VISIBLE }
        assertEquals(View.GONE, activity.findViewById<CheckBox>(R.id.marketing_opt_out).visibility)

        activity.findViewById<EditText>(R.id.edittext_name).setText("Grace")
        activity.findViewById<EditText>(R.id.edittext_email).setText("grace@example.com")
        activity.findViewById<EditText>(R.id.edittext_password).setText("hopper 1906")
        activity.findViewById<View>(R.id.button_create_an_account).performClick()
        val account = { store.collection("accounts").map { it.asJsonObject }.firstOrNull { it["email"]?.asString == "grace@example.com" } }
        // The wait keys on RegistrationOptIn rather than on the account existing, because that
        // field is what the assertions read.
        idleUntil { account()?.has("RegistrationOptIn") == true }

        assertFalse(account()!!["RegistrationOptIn"].asBoolean)
        // Without a box, no opt-out value is sent with the sign-up.
        assertFalse(account()!!.has("PreRegistrationOptOut"))
    }
}
