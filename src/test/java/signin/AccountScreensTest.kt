package signin

import android.accounts.Account
import android.accounts.AccountManager
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.webkit.WebView
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.ListPopupWindow
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.di5.AppComponent
import auth.Credentials
import backend.BackendServer
import com.renvalio.authorization.ui.R
import com.renvalio.authorization.ui.activity.AccountActivity
import com.renvalio.authorization.ui.fragments.createaccount.CreateAccountFragment
import com.renvalio.authorization.ui.fragments.forgotpassword.ForgotPasswordFragment
import com.renvalio.authorization.ui.fragments.bramerix.BrameRixFragment
import com.renvalio.authorization.ui.fragments.challenge.ChallengeFragment
import com.renvalio.authorization.ui.fragments.login.LoginFragment
import com.renvalio.authorization.ui.fragments.resetpassword.ResetPasswordFragment
import com.google.android.material.textfield.TextInputLayout
import host.LocalApplication
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import offersandpush.saveDatafileRollingOut
import java.time.Duration

// The account screens, opened as the app opens them: dispatcher://account with the screen's extra.
@RunWith(RobolectricTestRunner::class)
@Config(application = LocalApplication::class)
class AccountScreensTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so BackendServer.shared() is asked again on each use rather than held across
     * process restarts.
     */
    private val store get() = BackendServer.shared().store()
    private lateinit var controller: ActivityController<AccountActivity>
    /**
     * Reads the lateinit controller, so using it before open() throws.
     */
    private val activity get() = controller.get()

    @Before
    fun setUp() = store.reset()

    @After
    fun end() = LocalApplication.endProcess()

    /**
     * With a key but no value the extra is still put, under a null String, as in
     * open("key.create.account"). The resolveActivity check makes sure the manifest routes this
     * URI to AccountActivity before the activity is built; setup() takes it to resumed and
     * visible.
     */
    private fun open(extra: String? = null, value: String? = null): AccountActivity {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("dispatcher://account")).setPackage(app.packageName)
        if (extra != null) intent.putExtra(extra, value)
        assertEquals(AccountActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        controller = Robolectric.buildActivity(AccountActivity::class.java, intent).setup()
        return activity
    }

    /**
     * The nav host's primary navigation fragment is the current destination; both !! throw if the
     * host or destination is missing.
     */
    private fun screen(): Fragment = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        .childFragmentManager.primaryNavigationFragment!!

    /**
     * setText sets the text directly, with no key events.
     */
    private fun type(id: Int, text: String) = activity.findViewById<EditText>(id).setText(text)

    private fun click(id: Int) = activity.findViewById<android.view.View>(id).performClick()

    /**
     * Up to 100 rounds of looper idle plus 50 ms sleep, about five seconds; on timeout it returns
     * without failing, so the assertion after it is what reports.
     */
    private fun idleUntil(done: () -> Boolean) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(50)
        }
    }

    /**
     * Creates the account through the app graph and then logs the account store out, so the screen
     * opens signed out while the account exists.
     */
    private fun register(email: String, password: String) = runBlocking {
        AppComponent.get().accountRepository.createAccount(
            Credentials.RegistrationCredentials.GlobalRegistration(email, password, "Ada", "Lovelace", null, false)
        )
        AppComponent.get().accountStore.logout()
    }

    @Test
    fun logsInWithEmailAndPasswordAndReturnsOk() {
        register("ada@example.com", "correct horse")
        open()
        assertTrue(screen() is LoginFragment)
        type(R.id.edittext_email, "ada@example.com")
        type(R.id.edittext_password, "correct horse")
        click(R.id.button_login)
        // A finished login finishes the activity, so isFinishing marks the end of the flow.
        idleUntil { activity.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(AppComponent.get().sessionProvider.isAuthenticated())
    }

    @Test
    fun createsAnAccountAndSignsIn() {
        // open is given the key with no value; its presence chooses the create-account screen.
        open("key.create.account")
        assertTrue(screen() is CreateAccountFragment)
        type(R.id.edittext_name, "Grace")
        type(R.id.edittext_email, "grace@example.com")
        type(R.id.edittext_password, "hopper 1906")
        click(R.id.button_create_an_account)
        idleUntil { activity.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("grace@example.com", AppComponent.get().accountStore.getUser()!!.userEmail)
    }

    @Test
    fun aTypedLetterInTheLogInOrCreateAccountEmailOffersTheDevicesEmailAndATapFillsIt() {
        // Two device accounts of type com.google; only one starts with g, so typing "g" should
        // leave exactly one suggestion.
        for (email in listOf("grace@example.com", "ada@example.com")) shadowOf(AccountManager.get(app)).addAccount(Account(email, "com.google"))
        // null opens the login screen and the key opens create-account; both must offer the same
        // suggestion.
        for (extra in listOf(null, "key.create.account")) {
            open(extra)
            val field = activity.findViewById<AutoCompleteTextView>(R.id.edittext_email)
            field.requestFocus()
            field.setText("g")
            idleUntil { field.adapter?.count == 1 }
            // a device's window shows, where the filter's result drops the list down; Robolectric's legacy
            // window stays GONE to AutoCompleteTextView, so the list is dropped down as it would be
            field.showDropDown()
            // Reads AutoCompleteTextView's private mPopup field by reflection to reach its
            // ListView; this depends on that platform field name.
            val list = ReflectionHelpers.getField<ListPopupWindow>(field, "mPopup").listView!!
            // Each round advances the main looper by 100 ms so the popup list lays out its row.
            idleUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); list.childCount == 1 }
            val row = list.getChildAt(0) as TextView
            assertEquals("grace@example.com", row.text.toString())
            // Clicking row 0 must copy that suggestion into the field.
            list.performItemClick(row, 0, 0)
            assertEquals("grace@example.com", field.text.toString())
        }
    }

    @Test
    fun forgotPasswordSendsTheResetEmailForThePrefilledAddress() {
        register("ada@example.com", "correct horse")
        // The extra's value becomes the prefilled email on the forgot-password screen.
        open("key.reset.password", "ada@example.com")
        assertTrue(screen() is ForgotPasswordFragment)
        assertEquals("ada@example.com", activity.findViewById<EditText>(R.id.edittext_email).text.toString())
        click(R.id.button_reset_password)
        // After the reset email is requested the flow goes back to login without finishing the
        // activity.
        idleUntil { screen() is LoginFragment }

        assertTrue(screen() is LoginFragment)
        // Exactly one reset record proves a single request reached the backend.
        assertEquals(1, store.collection("passwordResets").size())
        assertFalse(activity.isFinishing)
    }

    @Test
    fun theEmailedResetLinkSetsTheNewPasswordAndSignsIn() {
        register("ada@example.com", "correct horse")
        runBlocking { AppComponent.get().accountRepository.resetPassword("ada@example.com") }
        // The store was reset in setUp, so this is the only reset record and single() holds.
        val token = store.collection("passwordResets").single().asJsonObject.get("id").asString
        open("key.change.password", token)
        assertTrue(screen() is ResetPasswordFragment)
        type(R.id.edittext_password, "new secret 42")
        type(R.id.edittext_password_confirm, "new secret 42")
        click(R.id.button_change_password)
        idleUntil { activity.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // No reset record left shows that the change used up the token.
        assertEquals(0, store.collection("passwordResets").size())
        // Logging in with the new password through the repository shows it was really stored.
        val login = runBlocking { AppComponent.get().accountRepository.loginWithOAuth(Credentials.PasswordLogin("ada@example.com", "new secret 42", null)) }
        assertTrue(login is auth.LoginResult.Success)
    }

    /** The new login on: its local flag (as the debug screen sets it) and its feature rolled out. */
    class NewLoginInstall : LocalApplication() {
        override fun onCreate() {
            // commit() writes at once, and both writes happen before super.onCreate, so the flag
            // and the rollout are in place before the base class starts.
            getSharedPreferences(getString(com.renvalio.configuration.api.R.string.debug_feature_flags_file_name), 0).edit()
                .putString("account_new_login", "TRUE").commit()
            saveDatafileRollingOut(mapOf("feature_account_new_login" to emptyMap()))
            super.onCreate()
        }
    }

    @Test
    @Config(application = NewLoginInstall::class)
    fun withTheNewLoginAPlainLogInStartsEmailFirstAndSendsARegisteredEmailToLoginAndANewOneToRegistration() {
        register("ada@example.com", "correct horse")
        // Waits for the experiment manager's first initialised emission, so the rollout is loaded
        // before the screen chooses its first step.
        runBlocking { AppComponent.get().experimentManager.observeInitialised().first() }
        // A registered email must lead to login and an unregistered one to create-account.
        for ((email, next) in listOf("ada@example.com" to LoginFragment::class.java, "new@example.com" to CreateAccountFragment::class.java)) {
            open()
            assertTrue(screen() is BrameRixFragment)
            type(R.id.edittext_email, email)
            click(R.id.button_continue)
            idleUntil { next.isInstance(screen()) }

            assertTrue(next.isInstance(screen()))
            // The next screen receives the typed email under INTENT_EXTRA_PRE_FILL_EMAIL in its
            // arguments.
            assertEquals(email, screen().requireArguments().getString("INTENT_EXTRA_PRE_FILL_EMAIL"))
        }
    }

    /** The new login and the global sign-up form on: their local flags (as the debug screen sets them) and their features rolled out. */
    class GlobalFormInstall : LocalApplication() {
        override fun onCreate() {
            getSharedPreferences(getString(com.renvalio.configuration.api.R.string.debug_feature_flags_file_name), 0).edit()
                .putString("account_new_login", "TRUE").putString("global_registration", "TRUE").commit()
            saveDatafileRollingOut(mapOf("feature_account_new_login" to emptyMap(), "feature_global_registration" to emptyMap()))
            super.onCreate()
        }
    }

    @Test
    @Config(application = GlobalFormInstall::class)
    fun withTheGlobalFormANewEmailOfTheEmailFirstStepOpensItFilledAndAnEmptyLastNameIsAskedFor() {
        runBlocking { AppComponent.get().experimentManager.observeInitialised().first() }
        open()
        type(R.id.edittext_email, "grace@example.com")
        click(R.id.button_continue)
        idleUntil { screen() is CreateAccountFragment }
        assertEquals("grace@example.com", activity.findViewById<EditText>(R.id.edittext_email).text.toString())
        type(R.id.edittext_first_name, "Grace")
        type(R.id.edittext_password, "hopper 1906")
        click(R.id.button_create_an_account)
        // Checked with no idling after the click, so the missing last name is caught on the form;
        // the empty accounts collection shows nothing was sent.
        assertEquals("Please enter your last name", activity.findViewById<TextView>(R.id.label_last_name_error).text.toString())
        assertEquals(0, store.collection("accounts").size())

        type(R.id.edittext_last_name, "Hopper")
        click(R.id.button_create_an_account)
        idleUntil { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("grace@example.com", AppComponent.get().accountStore.getUser()!!.userEmail)
        // The last name typed on the second try is what the backend stored.
        assertEquals("Hopper", store.collection("accounts").single().asJsonObject["lastName"].asString)
    }

    @Test
    fun repeatedWrongPasswordsLeadToTheChallengeWhoseAnswerSignsIn() {
        register("ada@example.com", "correct horse")
        open()
        type(R.id.edittext_email, "ada@example.com")
        // Three wrong passwords; each round waits until the stored account's failedLogins equals
        // the round number, so every failure is counted before the next attempt.
        for (failures in 1..3) {
            type(R.id.edittext_password, "wrong horse")
            click(R.id.button_login)
            idleUntil { store.collection("accounts").single().asJsonObject.get("failedLogins")?.asInt == failures }
        }
        // After three failures even the right password leads to the challenge screen.
        type(R.id.edittext_password, "correct horse")
        click(R.id.button_login)
        idleUntil { screen() is ChallengeFragment }
        assertTrue(screen() is ChallengeFragment)
        // The challenge page answers through the app's JavaScript bridge; the login is sent again with it.
        val bridge = shadowOf(activity.findViewById<WebView>(R.id.webview)).getJavascriptInterface("jeCaptchaChallenger")
        // completeChallenge is looked up by name with a String parameter and made accessible, so a
        // rename or signature change breaks this reflective call.
        bridge.javaClass.getDeclaredMethod("completeChallenge", String::class.java).apply { isAccessible = true }.invoke(bridge, "not-a-robot")
        idleUntil { activity.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    @Test
    fun createAccountKeepsTheFormForAnInvalidOrRegisteredEmail() {
        register("ada@example.com", "correct horse")
        open("key.create.account")
        val emailField = activity.findViewById<TextInputLayout>(R.id.til_email)
        type(R.id.edittext_email, "not-an-email")
        type(R.id.edittext_password, "hopper 1906")
        click(R.id.button_create_an_account)
        // Read right after the click, so the invalid format is rejected on the form without a
        // request.
        assertEquals("Please enter a valid email address", emailField.error)

        type(R.id.edittext_email, "ada@example.com")
        click(R.id.button_create_an_account)
        // The already-registered error needs a backend reply, so this step waits for the error to
        // appear.
        idleUntil { emailField.error != null }
        assertEquals("An account with this email already exists", emailField.error)
        assertEquals(1, store.collection("accounts").size())
        assertFalse(activity.isFinishing)
    }

    @Test
    fun forgotPasswordForAnUnknownEmailSaysSoAndStays() {
        open("key.reset.password", "nobody@example.com")
        click(R.id.button_reset_password)
        idleUntil { ShadowToast.getTextOfLatestToast() != null }

        assertEquals("There is no account with this email address", ShadowToast.getTextOfLatestToast())
        assertTrue(screen() is ForgotPasswordFragment)
        assertEquals(0, store.collection("passwordResets").size())
    }

    @Test
    fun aResetLinkNeedsMatchingPasswordsAndWorksOnce() {
        register("ada@example.com", "correct horse")
        runBlocking { AppComponent.get().accountRepository.resetPassword("ada@example.com") }
        val token = store.collection("passwordResets").single().asJsonObject.get("id").asString
        open("key.change.password", token)
        type(R.id.edittext_password, "new secret 42")
        type(R.id.edittext_password_confirm, "new secret 43")
        click(R.id.button_change_password)
        // The mismatch is caught on the form, and the reset record is still there.
        assertEquals("The passwords do not match", activity.findViewById<android.widget.TextView>(R.id.info).text.toString())
        assertEquals(1, store.collection("passwordResets").size())

        // Uses the token through the repository directly, so the screen's next attempt meets a
        // link that is already spent.
        runBlocking { AppComponent.get().accountRepository.changePassword("other secret 7", token) }
        // With the confirmation now matching, the form sends the change, and the backend refuses
        // it.
        type(R.id.edittext_password_confirm, "new secret 42")
        click(R.id.button_change_password)
        idleUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("This reset link has expired or was already used", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
    }
}
