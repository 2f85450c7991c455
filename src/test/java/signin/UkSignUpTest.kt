/*
 * Starts the app as a UK install, opens AccountActivity through its deep link with an extra that
 * picks the first screen, and works the real screens against BackendServer's store.
 * openCreateAccount checks that the create-account screen is showing, fills in the name, email and
 * password, and submits the form. Each test then polls the main looper until the activity finishes
 * or the wait runs out, and reads the accounts the store holds. The store is reset before every
 * test. The second test replaces the UK terms with an empty array before signing up.
 */
package signin

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.EditText
import androidx.fragment.app.Fragment
import app.di5.AppComponent
import app.prefs.AppPreferences
import backend.BackendServer
import com.google.gson.JsonArray
import com.renvalio.authorization.ui.R
import com.renvalio.authorization.ui.activity.AccountActivity
import com.renvalio.authorization.ui.fragments.createaccount.CreateAccountFragment
import com.renvalio.authorization.ui.fragments.forgotpassword.ForgotPasswordFragment
import host.LocalApplication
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

// The UK app signs up through its own account service while global registration is off: the terms
// in force (GET /terms) go with the new consumer (POST /consumer), then the same email and password sign in.
// A forgotten password goes to its own reset service too (UkAccountKongService).
@RunWith(RobolectricTestRunner::class)
@Config(application = UkSignUpTest.UkInstall::class)
class UkSignUpTest {
    /**
     * Writes the UK country code before super.onCreate, so the app's start already reads UK.
     */
    class UkInstall : LocalApplication() {
        override fun onCreate() {
            AppPreferences.getInstance(this).edit().setCountryCode("UK").commit()
            super.onCreate()
        }
    }

    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each read fetches the shared server's current store.
     */
    private val store get() = BackendServer.shared().store()
    /**
     * Set by openCreateAccount or by the reset-password test before activity is read; reading
     * activity earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var controller: ActivityController<AccountActivity>
    private val activity get() = controller.get()

    @Before
    fun setUp() = store.reset()

    @After
    fun end() = LocalApplication.endProcess()

    private fun openCreateAccount() {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("dispatcher://account")).setPackage(app.packageName)
            .putExtra("key.create.account", null as String?)
        controller = Robolectric.buildActivity(AccountActivity::class.java, intent).setup()
        // The visible screen is the nav host's primary navigation fragment, reached through the
        // host's child fragment manager.
        val screen: Fragment = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment!!
        assertTrue(screen is CreateAccountFragment)
        activity.findViewById<EditText>(R.id.edittext_name).setText("Grace")
        activity.findViewById<EditText>(R.id.edittext_email).setText("grace@example.com")
        activity.findViewById<EditText>(R.id.edittext_password).setText("hopper 1906")
        activity.findViewById<android.view.View>(R.id.button_create_an_account).performClick()
    }

    private fun idleUntil(done: () -> Boolean) {
        // At most 100 rounds of idling plus a 50 ms sleep, about 5 seconds, returning early once
        // done is true.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(50)
        }
    }

    @Test
    fun signsUpWithTheTermsInForceAndSignsIn() {
        openCreateAccount()
        idleUntil { activity.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("grace@example.com", AppComponent.get().accountStore.getUser()!!.userEmail)
        // single() also checks that exactly one account was written.
        val account = store.collection("accounts").single().asJsonObject
        assertEquals("uk", account["tenant"].asString)
        // Expected to be the id of the terms in force in the store's reset data, which the sign-up
        // sends with the new consumer.
        assertEquals(12, account["termsAndConditionsId"].asInt)
    }

    @Test
    fun withoutTermsInForceNoAccountIsMade() {
        // Gson's add replaces the existing ukTermsAndConditions member, so no terms are in force.
        store.locked { it.add("ukTermsAndConditions", JsonArray()) }
        openCreateAccount()
        // A condition that is never true makes the wait run its full length, giving any sign-up
        // request time to finish before the checks.
        idleUntil { false }

        assertFalse(activity.isFinishing)
        assertEquals(0, store.collection("accounts").size())
    }

    @Test
    fun forgotPasswordForAnUnknownEmailSaysSo() {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("dispatcher://account")).setPackage(app.packageName)
            .putExtra("key.reset.password", "nobody@example.com")
        controller = Robolectric.buildActivity(AccountActivity::class.java, intent).setup()
        activity.findViewById<android.view.View>(R.id.button_reset_password).performClick()
        // Waits for any toast to appear and then checks its text.
        idleUntil { ShadowToast.getTextOfLatestToast() != null }

        assertEquals("There is no account with this email address", ShadowToast.getTextOfLatestToast())
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment is ForgotPasswordFragment)
    }
}
