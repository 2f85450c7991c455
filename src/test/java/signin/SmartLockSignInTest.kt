/*
 * Runs the whole app, with the account data held in BackendServer's store and a
 * PlayServicesCredentials object installed on the app; the tests fill its saved list and then
 * inspect it. Each test resets the store, creates the account through the app's own
 * accountRepository and then logs out, so the account exists on the server while the app is signed
 * out. Activities finish their work asynchronously, so idleUntil alternates main-looper idling
 * with short sleeps until a condition holds. The first test launches Home twice and ends the
 * process between the two launches.
 */
package signin

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import app.di5.AppComponent
import auth.Credentials
import backend.BackendServer
import com.google.android.gms.auth.api.credentials.Credential
import com.renvalio.app.JEApplication
import com.renvalio.authorization.ui.R
import com.renvalio.authorization.ui.activity.AccountActivity
import com.renvalio.home.HomeActivity
import gms.PlayServicesCredentials
import host.LocalApplication
import kotlinx.coroutines.runBlocking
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

// Smart Lock sign-in on Home: the password Play services keeps for the app signs a signed-out user
// in as the app starts; one the account service refuses is deleted from Play services.
@RunWith(RobolectricTestRunner::class)
@Config(application = LocalApplication::class)
class SmartLockSignInTest {
    private val app = RuntimeEnvironment.getApplication() as JEApplication

    @After
    fun end() = LocalApplication.endProcess()

    /**
     * Polls at most 200 times, idling the main looper and then sleeping 25 ms each round, which is
     * about 5 seconds in all. On timeout it returns silently and leaves the next assertion to
     * fail.
     */
    private fun idleUntil(done: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(25)
        }
    }

    private fun startHome() {
        // Runs the application's start again before Home is built, which the second launch in the
        // first test needs after endProcess.
        app.onCreate()
        // Home is opened through its deep link and taken through setup, as a real launch would be.
        Robolectric.buildActivity(HomeActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("dispatcher://global_home"))).setup()
    }

    @Test
    fun homeSignsInWithTheSavedPasswordAndDeletesARefusedOne() {
        // Empties the backend's data so the account created next is the only one.
        BackendServer.shared().store().reset()
        runBlocking {
            AppComponent.get().accountRepository.createAccount(
                Credentials.RegistrationCredentials.GlobalRegistration("ada@example.com", "correct horse", "Ada", "Lovelace", null, false)
            )
            AppComponent.get().accountStore.logout()
        }
        val playServices = PlayServicesCredentials.install(app)
        // The saved password matches the registered one, so the first launch is expected to sign
        // in with it.
        playServices.saved += Credential.Builder("ada@example.com").setPassword("correct horse").build()

        startHome()
        idleUntil { AppComponent.get().sessionProvider.isAuthenticated() }
        assertEquals("ada@example.com", AppComponent.get().accountStore.getUser()!!.userEmail)

        runBlocking { AppComponent.get().accountStore.logout() }
        // Ends the process between launches so the second start of Home runs as a fresh one.
        LocalApplication.endProcess()
        playServices.saved.clear()
        // "old horse" is not the registered password, so the account service refuses it and the
        // credential is expected to be removed.
        playServices.saved += Credential.Builder("ada@example.com").setPassword("old horse").build()
        startHome()
        // The saved list emptying is the visible effect of the refusal, so the test waits on that.
        idleUntil { playServices.saved.isEmpty() }
        assertTrue(playServices.saved.isEmpty())
        assertFalse(AppComponent.get().sessionProvider.isAuthenticated())
    }

    // The login screen connects Smart Lock as it opens: with no saved password it offers the hint
    // picker, and the password that signs in is saved to Play services.
    @Test
    fun theLoginScreenOffersHintsAndSavesThePasswordThatSignedIn() {
        BackendServer.shared().store().reset()
        runBlocking {
            AppComponent.get().accountRepository.createAccount(
                Credentials.RegistrationCredentials.GlobalRegistration("ada@example.com", "correct horse", "Ada", "Lovelace", null, false)
            )
            AppComponent.get().accountStore.logout()
        }
        val playServices = PlayServicesCredentials.install(app)
        // setPackage keeps the deep-link intent resolving inside this app.
        val login = Intent(Intent.ACTION_VIEW, Uri.parse("dispatcher://account")).setPackage(app.packageName)
        val activity = Robolectric.buildActivity(AccountActivity::class.java, login).setup().get()
        val hints = activity.findViewById<View>(R.id.button_smart_lock_auto_fill)
        // Smart Lock connects asynchronously, so the test waits for the button to appear instead
        // of checking straight away.
        idleUntil { hints.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, hints.visibility)
        hints.performClick()
        // Only the request code of the intent sender the click started is checked; the picker
        // itself is not shown.
        assertEquals(2000, shadowOf(activity).lastIntentSenderRequest.requestCode)

        activity.findViewById<EditText>(R.id.edittext_email).setText("ada@example.com")
        activity.findViewById<EditText>(R.id.edittext_password).setText("correct horse")
        activity.findViewById<View>(R.id.button_login).performClick()
        // Waits for both the save and the finish, since either may happen first.
        idleUntil { playServices.saved.isNotEmpty() && activity.isFinishing }
        // single() also fails if more than one credential was saved.
        assertEquals("correct horse", playServices.saved.single().password)
        assertTrue(activity.isFinishing)
    }
}
