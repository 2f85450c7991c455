/*
 * Drives the sign-up screen end to end against an in-process backend store and checks the
 * marketing choice saved on the new account. signUp opens the account activity by intent and waits
 * for the form to finish loading. It then sets the box and fields, submits, and polls the store
 * until the account record has RegistrationOptIn. The store is reset before each test and the
 * process is ended after it. The looping test logs out between its two sign-ups.
 */
package accountaddresses

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import app.di5.AppComponent
import backend.BackendServer
import com.google.gson.JsonObject
import com.renvalio.authorization.ui.R
import com.renvalio.authorization.ui.activity.AccountActivity
import host.LocalApplication
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// Sign-up's marketing box (the stand-in's opt-in flow: opt-in wording, starts unticked) and the choice the
// new account's signed calls save at /consumer/me/preoptout and /consumer/me/optin.
@RunWith(RobolectricTestRunner::class)
@Config(application = LocalApplication::class)
class MarketingOptInTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each use asks BackendServer for its current shared store instead of holding
     * one.
     */
    private val store get() = BackendServer.shared().store()

    @Before
    fun setUp() = store.reset()

    @After
    fun end() = LocalApplication.endProcess()

    /**
     * Up to 200 rounds drain the main looper, check done, then sleep 50 ms, which gives up
     * silently after roughly ten seconds. A timeout therefore shows up as a failed assertion in
     * the caller.
     */
    private fun idleUntil(done: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(50)
        }
    }

    /**
     * Returns the first account whose email matches, or null if none does.
     */
    private fun account(email: String): JsonObject? =
        store.collection("accounts").map { it.asJsonObject }.firstOrNull { it["email"]?.asString == email }

    /** Signs up through the form, ticking or unticking its marketing box (null: the form shows none). */
    private fun signUp(email: String, tick: Boolean?) {
        // Opens the account screen through its URI, limited to this app's package. The
        // key.create.account extra is present but null.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("dispatcher://account")).setPackage(app.packageName)
            .putExtra("key.create.account", null as String?)
        val activity = Robolectric.buildActivity(AccountActivity::class.java, intent).setup().get()
        // the form waits for the opt-in flow behind its progress bar
        idleUntil { activity.findViewById<View>(R.id.container_progress_gdpr).visibility != View.VISIBLE }
        val box = activity.findViewById<CheckBox>(R.id.marketing_opt_out)
        // The box is visible exactly when a tick choice is given, so passing null asserts that it
        // is hidden.
        assertEquals(tick != null, box.visibility == View.VISIBLE)
        if (tick != null) {
            // Before the test touches it, the box must show the opt-in wording and start unticked.
            assertEquals("Tick to get offers and news by email" to false, box.text.toString() to box.isChecked)
            box.isChecked = tick
        }
        activity.findViewById<EditText>(R.id.edittext_name).setText("Grace")
        activity.findViewById<EditText>(R.id.edittext_email).setText(email)
        activity.findViewById<EditText>(R.id.edittext_password).setText("hopper 1906")
        activity.findViewById<View>(R.id.button_create_an_account).performClick()
        // Waits for RegistrationOptIn rather than PreRegistrationOptOut, because the no-control
        // case expects no PreRegistrationOptOut field at all.
        idleUntil { account(email)?.has("RegistrationOptIn") == true }
    }

    @Test
    fun signUpSavesTheBoxChoiceOnTheNewAccount() {
        // Ticked should store PreRegistrationOptOut false and unticked should store true;
        // RegistrationOptIn is false in both cases.
        for ((email, tick) in listOf("ticked@example.com" to true, "unticked@example.com" to false)) {
            signUp(email, tick)
            val account = account(email)!!
            // opt-in wording: a ticked box means "not pre-opted out"; the opt-in call that follows sends false
            assertEquals(!tick, account["PreRegistrationOptOut"].asBoolean)
            assertFalse(account["RegistrationOptIn"].asBoolean)
            // Logs out so the next sign-up in the loop starts from a signed-out state.
            runBlocking { AppComponent.get().accountStore.logout() }
        }
    }

    @Test
    fun whereTheFlowPlacesNoControlOnTheFormSignUpOnlySendsTheOptIn() {
        // Changes the stored opt-in flow under the store's lock before the screen opens, so the
        // form loads with ControlLocation "None".
        store.locked { it.getAsJsonObject("optInFlow").addProperty("ControlLocation", "None") }
        signUp("grace@example.com", null)

        val account = account("grace@example.com")!!
        assertFalse(account["RegistrationOptIn"].asBoolean)
        // Only the opt-in value reaches the account, and no pre-opt-out field is written.
        assertFalse(account.has("PreRegistrationOptOut"))
    }
}
