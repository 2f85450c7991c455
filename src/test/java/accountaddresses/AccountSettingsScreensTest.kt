/*
 * Drives the account settings screens end to end under Robolectric against an in-process fake
 * backend. Each test resets the backend's store, signs up or logs in through the app's account
 * repository, opens settings by its deep link and clicks through to one entry. The helpers find
 * inputs and their error texts by walking view trees, and idleUntil polls the main looper while
 * the app's requests finish. Assertions read both the screen and the store's JSON records, so they
 * check what the server kept as well as what the user sees.
 */
package accountaddresses

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.di5.AppComponent
import app.result.Result2
import auth.Credentials
import backend.BackendServer
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.renvalio.account.R
import com.renvalio.settings.ui.activity.GlobalSettingsActivity
import host.LocalApplication
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

// Settings (dispatcher://settings-ui), signed in with a native account → the account screens.
@RunWith(RobolectricTestRunner::class)
@Config(application = LocalApplication::class)
class AccountSettingsScreensTest {
    /**
     * One store is shared by the whole process. Tests reset it before signing up, so each starts
     * with no accounts.
     */
    private val store = BackendServer.shared().store()
    private lateinit var activity: GlobalSettingsActivity

    /**
     * Ends the app process after each test so the next one starts with a fresh LocalApplication
     * and app component.
     */
    @After
    fun end() = LocalApplication.endProcess()

    /**
     * Polls up to 200 times, 25 ms apart, running the main looper's queued work after each sleep.
     * It never fails by itself: after about five seconds the test's own assertion reports a
     * condition that never came true.
     */
    private fun idleUntil(done: () -> Boolean) =
        repeat(200) { if (!done()) { Thread.sleep(25); shadowOf(Looper.getMainLooper()).idle() } }

    /**
     * Depth-first search for the first view of the given type, the view itself included. A
     * non-ViewGroup leaf throws ClassCastException and a subtree without a match throws
     * NoSuchElementException; runCatching turns both into null, so only a miss over the whole tree
     * throws.
     */
    private fun <T : View> View.child(type: Class<T>): T = if (type.isInstance(this)) type.cast(this)
        else (0 until (this as ViewGroup).childCount).firstNotNullOf { runCatching { getChildAt(it).child(type) }.getOrNull() }

    private inline fun <reified T : View> View.child(): T = child(T::class.java)

    /**
     * Returns null once the screen holding the id has closed, which the tests use to tell that a
     * form was left.
     */
    private fun field(id: Int) = activity.findViewById<View>(id)

    private fun type(id: Int, text: String) = field(id).child<EditText>().setText(text)

    /**
     * Returns null while the input shows no error.
     */
    private fun error(id: Int) = field(id).child<TextInputLayout>().error?.toString()

    /**
     * Signs up Ada, gives her a phone number in the store directly, opens settings and clicks the
     * row whose label equals item. first() throws when no row carries that label.
     */
    private fun signUpAndOpen(item: String) {
        // Resets before sign-up so the new account is the only one and index 0 below is hers.
        store.reset()
        runBlocking {
            AppComponent.get().accountRepository.createAccount(
                Credentials.RegistrationCredentials.GlobalRegistration("ada@example.com", "correct horse", "Ada", "Lovelace", null, false)
            )
        }
        // The registration carries no phone number, so it goes straight into the stored record;
        // the account screen then loads it from the server.
        val id = store.collection("accounts")[0].asJsonObject["id"].asString
        store.update("accounts", id) { it.addProperty("phoneNumber", "+390612345678") }
        // Setting the package keeps the deep link resolved within this app.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("dispatcher://settings-ui")).setPackage(RuntimeEnvironment.getApplication().packageName)
        activity = Robolectric.buildActivity(GlobalSettingsActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(com.renvalio.settings.R.id.recyclerViewSettings)
        idleUntil { list.childCount > 0 }
        // A RecyclerView only creates rows for the space it is laid out in. A 1080 by 1920 frame
        // gives it room for the settings rows the tests look for.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(com.renvalio.settings.R.id.textViewItem)?.text == item }.performClick()
    }

    @Test
    fun editedNamePhoneAndOffersAreSavedAndTheSignedInUserSynced() {
        signUpAndOpen("Account info")
        val name = { field(R.id.edittext_name)?.child<EditText>() }
        // The name field fills only once the account has loaded. Waiting on it avoids reading the
        // three fields while they are still empty.
        idleUntil { name()?.text?.isNotEmpty() == true }
        // "Ada Lovelace" is the registered first and last name joined by a space.
        assertEquals(listOf("Ada Lovelace", "ada@example.com", "+390612345678"),
            listOf(R.id.edittext_name, R.id.edittext_email, R.id.edittext_phone).map { field(it).child<EditText>().text.toString() })

        name()!!.setText("Ada King")
        field(R.id.edittext_phone).child<EditText>().setText("+390698765432")
        // The registration passed false for offers, so one click turns the switch on and
        // wantsNewsletter is expected to be "true".
        field(R.id.switch_offers).performClick()
        field(R.id.button_save).performClick()
        // The form closes after a successful save, and its name field then no longer resolves.
        idleUntil { field(R.id.edittext_name) == null }
        assertEquals("Your details have been saved", ShadowToast.getTextOfLatestToast())
        val account = store.collection("accounts")[0].asJsonObject
        // "Ada King" is stored with lastName "King". asString reads the stored boolean as "true".
        assertEquals(listOf("King", "+390698765432", "true"), listOf("lastName", "phoneNumber", "wantsNewsletter").map { account[it].asString })
        // the session was refreshed after the update: the signed-in user carries the new name
        assertEquals("King", AppComponent.get().accountStore.getUser()!!.userSurname)
    }

    // Italy's sign-up form has no name field: an account made there shows an empty name
    @Test
    fun anAccountWithoutANameShowsAnEmptyName() {
        signUpAndOpen("Account info")
        // The names are removed from the stored record after sign-up but before the form loads, so
        // the screen reads an account without them.
        store.update("accounts", store.collection("accounts")[0].asJsonObject["id"].asString) { it.remove("firstName"); it.remove("lastName") }
        // Waits on the email instead of the name, because the name stays empty even once loaded.
        idleUntil { field(R.id.edittext_email)?.child<EditText>()?.text?.isNotEmpty() == true }
        assertEquals("", field(R.id.edittext_name).child<EditText>().text.toString())
    }

    // The server keeps an email to one account: the name is saved, the email field says it is taken
    // and the form stays.
    @Test
    fun anEmailAnotherAccountHoldsIsRefusedWhileTheNameIsSaved() {
        signUpAndOpen("Account info")
        // The second account shares Ada's tenant, so its email counts against hers in the server's
        // check.
        val tenant = store.collection("accounts")[0].asJsonObject["tenant"].asString
        store.add("accounts", JsonObject().apply { addProperty("email", "grace@example.com"); addProperty("tenant", tenant) })
        idleUntil { field(R.id.edittext_name)?.child<EditText>()?.text?.isNotEmpty() == true }

        field(R.id.edittext_name).child<EditText>().setText("Ada King")
        field(R.id.edittext_email).child<EditText>().setText("grace@example.com")
        // The name and the email change go in the same save.
        field(R.id.button_save).performClick()
        // The error only appears after the server answers.
        idleUntil { error(R.id.edittext_email) != null }
        assertEquals("This email is already in use", error(R.id.edittext_email))
        val account = store.collection("accounts")[0].asJsonObject
        // The stored record has the new last name but keeps the old email.
        assertEquals("King" to "ada@example.com", account["lastName"].asString to account["email"].asString)
    }

    // Only a native account may change its password: a guest's settings leave the entry out.
    @Test
    fun aGuestAccountHasNoChangePasswordEntry() {
        store.reset()
        val repository = AppComponent.get().accountRepository
        runBlocking {
            // The cast throws ClassCastException if the guest could not be made. The guest's
            // assertion is what the one-time login below uses.
            val guest = repository.createGuestAccount("grace@example.com", "Grace", "Hopper") as Result2.Success
            repository.loginWithPassword(Credentials.OtacLogin(guest.value.assertion))
        }
        // Opened directly, not through signUpAndOpen, which would reset the store and sign Ada up.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("dispatcher://settings-ui")).setPackage(RuntimeEnvironment.getApplication().packageName)
        activity = Robolectric.buildActivity(GlobalSettingsActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(com.renvalio.settings.R.id.recyclerViewSettings)
        idleUntil { list.childCount > 0 }
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        val labels = (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(com.renvalio.settings.R.id.textViewItem)?.text?.toString() }
        // A guest still sees the account info and credit entries first.
        assertEquals(listOf("Account info", "Credit"), labels.take(2))
        assertTrue("Change password" !in labels)
    }

    @Test
    fun passwordChangesOnlyWithTheCurrentPassword() {
        signUpAndOpen("Change password")
        idleUntil { field(R.id.edittext_old_password) != null }
        type(R.id.edittext_old_password, "wrong horse")
        type(R.id.edittext_new_password, "battery staple")
        // "stable" differs from "staple" by one letter, so the confirmation does not match.
        type(R.id.edittext_new_password_confirm, "battery stable")
        field(R.id.button_save).performClick()
        // Read with no wait, because the mismatch is found before any request is sent.
        assertEquals("The passwords do not match", error(R.id.edittext_new_password_confirm))

        type(R.id.edittext_new_password_confirm, "battery staple")
        field(R.id.button_save).performClick()
        // A wrong current password is only known after the server answers, so this step waits.
        idleUntil { error(R.id.edittext_old_password) != null }
        assertEquals("This password is not correct", error(R.id.edittext_old_password))

        type(R.id.edittext_old_password, "correct horse")
        field(R.id.button_save).performClick()
        // The form closes once the change succeeds.
        idleUntil { field(R.id.edittext_old_password) == null }
        assertEquals("Your password has been changed", ShadowToast.getTextOfLatestToast())
        // Logging in with the new password shows the server stored it, not just that the screen
        // closed.
        val login = runBlocking { AppComponent.get().accountRepository.loginWithOAuth(Credentials.PasswordLogin("ada@example.com", "battery staple")) }
        assertTrue(login is auth.LoginResult.Success)
    }

    @Test
    fun paycodeAddsCreditAndExpiredOneIsRefused() {
        signUpAndOpen("Credit")
        val balance = { field(R.id.text_balance) as TextView }
        // The balance text stays empty until the account's credit has loaded.
        idleUntil { (field(R.id.text_balance) as? TextView)?.text?.isNotEmpty() == true }
        // Keeps the loaded starting balance, which is used below to build the expected one.
        val zero = balance().text.toString()

        type(R.id.edittext_paycode, "SPRING10")
        field(R.id.button_apply_paycode).performClick()
        idleUntil { error(R.id.edittext_paycode) != null }
        assertEquals("This paycode has expired", error(R.id.edittext_paycode))

        type(R.id.edittext_paycode, "WELCOME5")
        field(R.id.button_apply_paycode).performClick()
        val history = activity.findViewById<RecyclerView>(R.id.list_history)
        // Waits on the history list, since the balance text is already non-empty before the
        // paycode applies.
        idleUntil { history.adapter!!.itemCount > 0 }
        // The expected text is the starting balance with each "0" character replaced by "5", so
        // the currency format stays the same.
        assertEquals(zero.replace("0", "5"), balance().text.toString())
        // Laid out so its first row exists before it is read.
        history.measure(0, 0); history.layout(0, 0, 1080, 1920)
        // The newest entry is described by the paycode that made it.
        assertEquals("Paycode WELCOME5", history.getChildAt(0).findViewById<TextView>(R.id.credit_history_description).text)
    }

    @Test
    fun usedInactiveAndUnknownPaycodesAreRefusedEachWithItsMessage() {
        signUpAndOpen("Credit")
        idleUntil { (field(R.id.text_balance) as? TextView)?.text?.isNotEmpty() == true }
        fun refusalOf(code: String): String? {
            // Clears the previous refusal first; otherwise the wait below would end at once on the
            // old error.
            field(R.id.edittext_paycode).child<TextInputLayout>().error = null
            type(R.id.edittext_paycode, code)
            field(R.id.button_apply_paycode).performClick()
            idleUntil { error(R.id.edittext_paycode) != null }
            return error(R.id.edittext_paycode)
        }
        // Records WELCOME5 as already credited to Ada in the store, after the screen has loaded.
        // The creditEntries array set here holds only that entry.
        store.update("accounts", store.collection("accounts")[0].asJsonObject["id"].asString) { a ->
            a.add("creditEntries", JsonArray().apply {
                add(JsonObject().apply { addProperty("Amount", 5); addProperty("Paycode", "WELCOME5") })
            })
        }

        assertEquals("This paycode has already been used", refusalOf("WELCOME5"))
        // DRAFT3 and an unknown code get the same general message.
        assertEquals("We couldn't apply this paycode. Please try again", refusalOf("DRAFT3"))
        assertEquals("We couldn't apply this paycode. Please try again", refusalOf("NOSUCHCODE"))
    }
}
