/*
 * Drives the navigation drawer of Home and of Offers for a user who starts signed out. Each test
 * checks item visibility, triggers items through performIdentifierAction, and reads back the
 * intents they started from the shadow of the activity or the application. startHome runs the
 * splash screen and builds Home from whatever it started. awaitNextActivity and idleUntil turn
 * asynchronous work into bounded polling of the main looper.
 */
package linknavigation

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import app.di5.AppComponent
import auth.Credentials
import backend.BackendServer
import com.google.android.material.navigation.NavigationView
import com.renvalio.app.JEApplication
import com.renvalio.app.R
import com.renvalio.authorization.ui.activity.AccountActivity
import com.renvalio.home.HomeActivity
import com.renvalio.offers.ui.OffersActivity
import com.renvalio.splash.ui.SplashActivity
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
import java.time.Duration

// The navigation drawer of Home (start → Home → ☰) as a signed-out Italian user finds it: Log in
// opens the account screen, a sign-in turns the drawer to the signed-in items, Log out ends the session.
@RunWith(RobolectricTestRunner::class)
@Config(application = LocalApplication::class)
class NavigationDrawerTest {
    private val app = RuntimeEnvironment.getApplication() as JEApplication

    @After
    fun end() = LocalApplication.endProcess()

    @Test
    fun theDrawerLogsInAndOutAndFollowsTheSession() {
        BackendServer.shared().store().reset()
        // Creates the account on the backend and then logs out, so the credentials exist for the
        // form login later but Home starts signed out.
        runBlocking {
            AppComponent.get().accountRepository.createAccount(
                Credentials.RegistrationCredentials.GlobalRegistration("ada@example.com", "correct horse", "Ada", "Lovelace", null, false)
            )
            AppComponent.get().accountStore.logout()
        }
        val home = startHome()
        val menu = home.findViewById<NavigationView>(R.id.navigation_view).menu
        assertTrue(menu.findItem(R.id.login).isVisible)
        assertFalse(menu.findItem(R.id.logout).isVisible)
        assertTrue(menu.findItem(R.id.settings).isVisible) // outside the UK
        assertFalse(menu.findItem(R.id.feedback).isVisible)

        menu.performIdentifierAction(R.id.login, 0)
        val login = shadowOf(home).nextStartedActivityForResult
        // The login item starts the account screen for a result; the same intent is handed back to
        // Home through receiveResult below.
        assertEquals(1001, login.requestCode)
        assertEquals(AccountActivity::class.java.name, app.packageManager.resolveActivity(login.intent, 0)!!.activityInfo.name)
        // The started intent is built into a real AccountActivity, so the sign-in runs through the
        // screen's own form and the backend.
        val account = Robolectric.buildActivity(AccountActivity::class.java, Intent(login.intent)).setup().get()
        account.findViewById<EditText>(R.id.edittext_email).setText("ada@example.com")
        account.findViewById<EditText>(R.id.edittext_password).setText("correct horse")
        account.findViewById<android.view.View>(R.id.button_login).performClick()
        idleUntil { account.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(account).resultCode)

        // The result is handed to Home by hand with the intent it started; idling afterwards lets
        // Home update its menu and header.
        shadowOf(home).receiveResult(login.intent, Activity.RESULT_OK, null)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(menu.findItem(R.id.logout).isVisible)
        assertFalse(menu.findItem(R.id.login).isVisible)
        assertEquals("ada@example.com", home.findViewById<TextView>(R.id.header_email).text.toString())

        menu.performIdentifierAction(R.id.logout, 0)
        // Logging out completes asynchronously, so the loop waits until the session is gone and
        // the login item is back before asserting.
        idleUntil { !AppComponent.get().sessionProvider.isAuthenticated() && menu.findItem(R.id.login).isVisible }
        assertFalse(AppComponent.get().sessionProvider.isAuthenticated())
        assertTrue(menu.findItem(R.id.login).isVisible)
        assertFalse(menu.findItem(R.id.logout).isVisible)
    }

    @Test
    fun recentOrdersHelpAndSettingsOpenTheirScreensOverHome() {
        BackendServer.shared().store().reset()
        val home = startHome()
        val menu = home.findViewById<NavigationView>(R.id.navigation_view).menu
        // Each item is triggered in turn, the intent it started must resolve to an activity, and
        // its data host is collected in item order.
        val opened = listOf(R.id.recent_orders, R.id.help, R.id.settings).map { item ->
            menu.performIdentifierAction(item, 0)
            val intent = shadowOf(home).nextStartedActivity
            assertTrue(app.packageManager.resolveActivity(intent, 0) != null)
            intent.data!!.host
        }
        assertEquals(listOf("orders", "help", "settings-ui"), opened)
        assertFalse(home.isFinishing)
    }

    @Test
    fun fromOffersTheCurrentItemStaysAndOtherScreensReplaceOffers() {
        BackendServer.shared().store().reset()
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("dispatcher://offers-list")).setPackage(app.packageName)
        val offers = Robolectric.buildActivity(OffersActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val menu = offers.findViewById<NavigationView>(R.id.navigation_view).menu

        menu.performIdentifierAction(R.id.offers, 0)
        // Choosing the item of the screen already shown starts nothing.
        assertEquals(null, shadowOf(offers).nextStartedActivity)
        menu.performIdentifierAction(R.id.find_restaurants, 0)
        assertEquals("global_home", shadowOf(offers).nextStartedActivity.data!!.host)
        assertFalse(offers.isFinishing)
        menu.performIdentifierAction(R.id.recent_orders, 0)
        assertEquals("orders", shadowOf(offers).nextStartedActivity.data!!.host)
        // Find restaurants leaves Offers running, while Recent orders starts its screen and
        // finishes Offers.
        assertTrue(offers.isFinishing)
    }

    /**
     * Home is not built directly: the splash screen starts it, and the intent it started is what
     * Home is built from.
     */
    private fun startHome(): HomeActivity {
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        val home = Robolectric.buildActivity(HomeActivity::class.java, awaitNextActivity()).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return home
    }

    /**
     * Advances the main looper clock 100 ms at a time for up to 500 rounds, with a 20 ms sleep
     * each, and returns the first started intent seen; if none appears, the test fails.
     */
    private fun awaitNextActivity(): Intent {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            shadowOf(app).nextStartedActivity?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("the splash opened nothing")
    }

    /**
     * Up to 100 rounds of idling with 50 ms sleeps; unlike awaitNextActivity it returns quietly
     * when done never holds, so the caller's assertions report the failure.
     */
    private fun idleUntil(done: () -> Boolean) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(50)
        }
    }
}
