package signin

import android.net.Uri
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ViewFlipper
import androidx.fragment.app.Fragment
import app.di5.AppComponent
import app.prefs.AppPreferences
import auth.Credentials
import backend.BackendServer
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.textfield.TextInputLayout
import com.renvalio.authorization.ui.R
import com.renvalio.authorization.ui.activity.AccountActivity
import com.renvalio.authorization.ui.fragments.forgotpassword.ForgotPasswordFragment
import com.renvalio.authorization.ui.fragments.resetpassword.ResetPasswordFragment
import com.renvalio.authorization.ui.fragments.resetpasswordexpired.ResetPasswordExpiredFragment
import com.renvalio.authorization.ui.fragments.resetpasswordsuccess.ResetPasswordSuccessFragment
import host.LocalApplication
import kotlinx.coroutines.runBlocking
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

// The emailed reset link in Ireland, where the bundled flags turn the global reset pages on: the link's
// dispatcher://account intent (ChangePasswordDestination) first checks the token, then shows the form.
@RunWith(RobolectricTestRunner::class)
@Config(application = GlobalResetPasswordTest.IrishInstall::class)
class GlobalResetPasswordTest {

    class IrishInstall : LocalApplication() {
        /**
         * The country code is written before super.onCreate so that the application's start-up
         * already sees IE.
         */
        override fun onCreate() {
            AppPreferences.getInstance(this).edit().setCountryCode("IE").commit()
            super.onCreate()
        }
    }

    private val app = RuntimeEnvironment.getApplication()
    /**
     * This is a getter, so every use fetches the shared server's store again.
     */
    private val store get() = BackendServer.shared().store()
    private lateinit var activity: AccountActivity

    @Before
    fun setUp() = store.reset()

    @After
    fun endProcess() = LocalApplication.endProcess()

    private fun open(token: String) {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("dispatcher://account")).setPackage(app.packageName)
            .putExtra("key.change.password", token)
        activity = Robolectric.buildActivity(AccountActivity::class.java, link).setup().get()
    }

    /**
     * The current destination is the primary navigation fragment of the nav host's child manager.
     * The !! operators make the test fail at once if either one is missing.
     */
    private fun screen(): Fragment = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        .childFragmentManager.primaryNavigationFragment!!

    /**
     * Idles the main looper and checks the condition up to 100 times, sleeping 50 ms between
     * tries, which gives background work about 5 seconds to post back. On timeout it returns
     * without a word and leaves the failure to the next assertion.
     */
    private fun idleUntil(done: () -> Boolean) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(50)
        }
    }

    @Test
    fun aLiveResetLinkOpensTheFormAndANewPasswordShowsTheSuccessPage() {
        // Creating the account, signing out and asking for a reset leaves exactly one record in
        // passwordResets, which single() below requires.
        runBlocking {
            AppComponent.get().accountRepository.createAccount(
                Credentials.RegistrationCredentials.GlobalRegistration("ada@example.com", "correct horse", "Ada", "Lovelace", null, false)
            )
            AppComponent.get().accountStore.logout()
            AppComponent.get().accountRepository.resetPassword("ada@example.com")
        }
        // The record's id is the token that the link carries.
        val token = store.collection("passwordResets").single().asJsonObject.get("id").asString
        open(token)
        idleUntil { screen() is ResetPasswordFragment }
        assertTrue(screen() is ResetPasswordFragment)

        activity.findViewById<EditText>(R.id.edittext_password).setText("new secret 42")
        activity.findViewById<EditText>(R.id.edittext_confirm_password).setText("new secret 42")
        activity.findViewById<View>(R.id.button_change_password).performClick()
        idleUntil { screen() is ResetPasswordSuccessFragment }

        assertTrue(screen() is ResetPasswordSuccessFragment)
        // A successful change removes the reset record.
        assertEquals(0, store.collection("passwordResets").size())
        assertEquals("Continue", activity.findViewById<Button>(R.id.button_continue).text.toString())
    }

    @Test
    fun anUnknownResetLinkShowsTheExpiredPageWhichAsksAgain() {
        // A token the store never issued, so the check refuses it.
        open("reset-unknown")
        // The title is read again on every check. The safe calls give null while the toolbar or
        // its title is not there yet.
        val title = { activity.findViewById<CollapsingToolbarLayout?>(R.id.collapsing_toolbar)?.title?.toString() }
        idleUntil { title() == "Link expired" }

        assertTrue(screen() is ResetPasswordExpiredFragment)
        assertEquals(0, activity.findViewById<ViewFlipper>(R.id.container_root).displayedChild)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.textview_invalid_link_instructions).visibility)
        activity.findViewById<View>(R.id.button_open_forgot_password).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(screen() is ForgotPasswordFragment)

        // an address without an account is told so on its field
        activity.findViewById<EditText>(R.id.edittext_email).setText("nobody@example.com")
        activity.findViewById<View>(R.id.button_reset_password).performClick()
        val email = activity.findViewById<TextInputLayout>(R.id.til_email)
        idleUntil { email.error != null }
        assertEquals("There is no account with this email address", email.error?.toString())
    }
}
