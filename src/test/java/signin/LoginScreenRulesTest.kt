/*
 * Builds a real LoginScreenView over the inflated login layout and drives it the way a user does,
 * through its fields and its login button. The listener's onLogin and onValidationError calls are
 * appended to the logins and errors lists, and each test compares those lists with the sequence it
 * expects. submit sets both fields and clicks the button, so every attempt goes through the
 * screen's own validation. The last test calls showError directly and then reads the labels and
 * the latest toast.
 */
package signin

import android.accounts.AccountManager
import android.app.Application
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import app.accessibility.CountryBrandMapper
import app.config.Country
import app.smartlock.AutofillChecker
import app.smartlock.SdkVersionResolver
import app.tracking2.AuthEventType
import auth.email.AccountLoader
import auth.email.EmailAutoCompleter
import auth.email.SuggestedEmailsHelper
import auth.loginui.LoginContract
import auth.loginui.LoginScreenView
import auth.password.PasswordMessages
import auth.password.PasswordValidation
import auth.password.PasswordValidator
import com.renvalio.authorization.ui.R
import login.LoginError
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

// The email/password login form's rules: what it submits, what it refuses and how it shows a
// rejected sign-in.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoginScreenRulesTest {
    private val logins = mutableListOf<Pair<String, String>>()
    private val errors = mutableListOf<AuthEventType>()
    /**
     * The layout is inflated through an AppCompat light theme rather than the bare application
     * context, because AppCompat widgets will not inflate without an AppCompat theme.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), androidx.appcompat.R.style.Theme_AppCompat_Light)
    /**
     * Inflated with no parent, so the view is never attached to a window and clicks are performed
     * on it directly.
     */
    private val root: View = LayoutInflater.from(context).inflate(R.layout.global_fragment_account_login, null)
    private val screen = LoginScreenView(
        root,
        object : LoginContract.Listener {
            override fun onLogin(email: String, password: String) { logins += email to password }
            override fun onCreateAccount() {}
            override fun onForgottenPassword() {}
            override fun onNavigateUp() {}
            override fun onInputChanged() {}
            override fun onSmartLockRequested() {}
            override fun onValidationError(error: AuthEventType) { errors += error }
        },
        EmailAutoCompleter(AutofillChecker(SdkVersionResolver()), SuggestedEmailsHelper(AccountLoader(AccountManager.get(context)))),
        PasswordValidation(PasswordValidator(context.resources), PasswordMessages(context.resources)),
        CountryBrandMapper(Country.UK),
        null
    )

    private fun submit(email: String, password: String) {
        screen.setCredentials(email, password)
        root.findViewById<View>(R.id.button_login).performClick()
    }

    /**
     * Returns null for a hidden label, so an assertion against a message fails both when the text
     * differs and when the label is not shown at all.
     */
    private fun text(id: Int) = root.findViewById<TextView>(id).let { if (it.visibility == View.VISIBLE) it.text.toString() else null }

    @Test
    fun validCredentialsAreSubmittedAsTyped() {
        submit("ada@example.com", "s3cret-pass")
        assertEquals(listOf("ada@example.com" to "s3cret-pass"), logins)
        assertEquals(emptyList<AuthEventType>(), errors)
    }

    @Test
    fun badEmailOrPasswordIsRefusedWithItsMessage() {
        // All three submits in this test use the same screen, so errors accumulate in order: the
        // empty email and the malformed "ada@" each add LOGIN_INVALID_EMAIL, and the short
        // password adds LOGIN_INVALID_PASSWORD.
        submit("", "s3cret-pass")
        assertEquals("Please enter your email address", text(R.id.label_email_error))
        submit("ada@", "s3cret-pass")
        assertEquals("Please enter a valid email address", text(R.id.label_email_error))
        // "short" has 5 characters, fewer than the 8 the message asks for.
        submit("ada@example.com", "short")
        assertEquals("Your password must have at least 8 characters", text(R.id.label_password_error))
        // None of the refused attempts reached onLogin.
        assertEquals(emptyList<Pair<String, String>>(), logins)
        assertEquals(listOf(AuthEventType.LOGIN_INVALID_EMAIL, AuthEventType.LOGIN_INVALID_EMAIL, AuthEventType.LOGIN_INVALID_PASSWORD), errors)
    }

    @Test
    fun wrongCredentialsMarkBothFieldsAndToast() {
        // No submit comes first, so the two labels and the toast can only come from showError.
        screen.showError(LoginError.WRONG_CREDENTIALS)
        assertEquals("Check your email address", text(R.id.label_email_error))
        assertEquals("Check your password", text(R.id.label_password_error))
        assertEquals("Your email or password is wrong", ShadowToast.getTextOfLatestToast())
    }
}
