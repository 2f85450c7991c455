/*
 * Runs the forgotten-password flow under an Irish install. It creates an account on the reset
 * backend, logs out, registers a fake mail app, opens the account screen with the address to
 * reset, and taps the reset button. It then waits for the navigation host to show the email-sent
 * fragment. Finally it checks that the backend recorded one reset, that the address is shown, and
 * that opening the mail app starts a chooser aimed at the registered app.
 */
package appshell

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.di5.AppComponent
import app.prefs.AppPreferences
import auth.Credentials
import backend.BackendServer
import com.renvalio.authorization.ui.R
import com.renvalio.authorization.ui.activity.AccountActivity
import com.renvalio.authorization.ui.fragments.resetpasswordemailsent.ResetPasswordEmailSentFragment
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

/**
 * The "email sent" screen after a forgotten password (global reset, on for Ireland in the bundled flags):
 * AccountActivity's component gives it PlatformModule's package manager, mail-app chooser and email reader.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ResetEmailSentTest.IrishInstall::class)
class ResetEmailSentTest {

    /**
     * Sets the country to IE before super.onCreate so the application starts with it.
     */
    class IrishInstall : LocalApplication() {
        override fun onCreate() {
            AppPreferences.getInstance(this).edit().setCountryCode("IE").commit()
            super.onCreate()
        }
    }

    private val app get() = RuntimeEnvironment.getApplication()

    @After
    fun endProcess() = LocalApplication.endProcess()

    @Test
    fun theSentResetLinkNamesTheAddressAndOpensTheMailApp() {
        BackendServer.shared().store().reset()
        // Creating and then logging out leaves an account for the reset to target, with no one
        // signed in.
        runBlocking {
            AppComponent.get().accountRepository.createAccount(
                Credentials.RegistrationCredentials.GlobalRegistration("ada@example.com", "correct horse", "Ada", "Lovelace", null, false)
            )
            AppComponent.get().accountStore.logout()
        }
        val mail = ComponentName("com.example.mail", "com.example.mail.Main")
        // Registers the app like a mail app: a VIEW mailto filter plus a launcher filter, so the
        // chooser can find it.
        shadowOf(app.packageManager).apply {
            addActivityIfNotPresent(mail)
            addIntentFilterForActivity(mail, IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("mailto") })
            addIntentFilterForActivity(mail, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        }
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("dispatcher://account")).setPackage(app.packageName)
            .putExtra("key.reset.password", "ada@example.com")
        val activity = Robolectric.buildActivity(AccountActivity::class.java, link).setup().get()
        // Reads the fragment currently shown in the nav host; the !! makes a missing host or
        // primary fragment fail the test at once.
        fun screen(): Fragment = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment!!

        activity.findViewById<View>(R.id.button_reset_password).performClick()
        val deadline = System.currentTimeMillis() + 5_000
        // Navigation completes through queued work, so this idles the main looper and sleeps until
        // the fragment appears or five seconds pass.
        while (screen() !is ResetPasswordEmailSentFragment && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        assertTrue(screen() is ResetPasswordEmailSentFragment)
        // Exactly one request reached the passwordResets collection, which the reset at the start
        // left empty.
        assertEquals(1, BackendServer.shared().store().collection("passwordResets").size())
        assertEquals("ada@example.com", activity.findViewById<TextView>(R.id.textview_email).text.toString())
        activity.findViewById<View>(R.id.button_open_mail_app).performClick()
        // The chooser is read from the application's shadow, not the activity's.
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals(mail.packageName, chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.component!!.packageName)
    }
}
