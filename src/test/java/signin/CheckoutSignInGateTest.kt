package signin

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.Parcel
import android.webkit.CookieSyncManager
import app.config.Country
import app.config2.CountryEnvironment
import app.di5.AppComponent
import app.di5.ApplicationComponent
import app.order.OrderType
import auth.Credentials
import backend.BackendServer
import com.renvalio.authorization.ui.activity.AccountActivity
import com.renvalio.dispatcher.CheckoutDispatcher
import com.renvalio.zenvovo.uk.ZenvoVoActivity
import host.LocalApplication
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// The UK checkout guards itself with the session's AuthenticatedDispatcher: a signed-out user is sent
// to the login screen first, and the checkout goes on only when that screen answers signed in.
@RunWith(RobolectricTestRunner::class)
@Config(application = LocalApplication::class)
class CheckoutSignInGateTest {
    /**
     * These are fixed checkout parameters. clientToken is the only one the test reads back, as the
     * last path segment of the loaded page.
     */
    private class Data : CheckoutDispatcher.DispatcherData {
        override val userAddressLine1 = "1 High St"
        override val isTimeAsap = true
        override val latitude = 0.0
        override val longitude = 1.5
        override val accuracy = 2.5
        override val selectedTime = 7L
        override val userName = "Ada"
        override val version = 3
        override val userPhoneNumber = "0123"
        override val orderId = ""
        override val zoomLevel = 20.0
        override val userAddressCity = "London"
        override val clientToken = "basket-7"
        override val orderType = OrderType.DELIVERY
        override val userAddressPostcode = "EC1"
        override val distance = 17.5
        override val userAddressLine2: String? = null
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) = Unit
    }

    private val app = RuntimeEnvironment.getApplication()

    @After
    fun end() = LocalApplication.endProcess()

    private fun openCheckout(): ZenvoVoActivity = Robolectric.buildActivity(
        ZenvoVoActivity::class.java,
        Intent(Intent.ACTION_VIEW, Uri.parse("dispatcher://uk-zenvovo")).setPackage(app.packageName)
            .putExtra("EXTRA_GLOBAL_BASKET", true).putExtra("EXTRA_DISPATCHER_PARAMS", Data())
    ).setup().get()

    @Test
    fun aSignedOutCheckoutAsksForTheLoginAndGoesOnOnlyOnceSignedIn() {
        // Empties the shared store so that no account left by another test can make the session
        // authenticated.
        BackendServer.shared().store().reset()
        CookieSyncManager.createInstance(app)
        // A UK component on the local environment. Its sessionProvider and accountRepository drive
        // the checks below, starting from no authenticated user.
        val component = AppComponent.create(app, Country.UK, CountryEnvironment.LOCAL, false, false) as ApplicationComponent
        assertFalse(component.sessionProvider.isAuthenticated())

        val turnedAway = openCheckout()
        // Resolving the login intent through the package manager checks that it reaches
        // AccountActivity, whether the intent names the class or gives only an action and data.
        val login = shadowOf(turnedAway).nextStartedActivityForResult
        assertEquals(AccountActivity::class.java.name, app.packageManager.resolveActivity(login.intent, 0)!!.activityInfo.name)
        // A cancelled login must end the checkout, and its web view must load nothing.
        shadowOf(turnedAway).receiveResult(login.intent, Activity.RESULT_CANCELED, null)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(turnedAway.isFinishing)
        assertNull(shadowOf(turnedAway.webView).lastLoadedUrl)

        val checkout = openCheckout()
        val again = shadowOf(checkout).nextStartedActivityForResult
        runBlocking { // what the login screen did before answering RESULT_OK
            component.accountRepository.createAccount(
                Credentials.RegistrationCredentials.GlobalRegistration("ada@example.com", "correct horse", "Ada", "Lovelace", null, false)
            )
        }
        shadowOf(checkout).receiveResult(again.intent, Activity.RESULT_OK, null)
        // The page loads after the result arrives, not at once, so the main looper is idled in 20
        // ms steps for at most 30 seconds. If nothing loads in time, lastLoadedUrl stays null and
        // the assertion below fails.
        val deadline = System.currentTimeMillis() + 30_000
        while (shadowOf(checkout.webView).lastLoadedUrl == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals("http://127.0.0.1:18080/checkout//basket/checkout/basket-7", shadowOf(checkout.webView).lastLoadedUrl)
        assertFalse(checkout.isFinishing)
    }
}
