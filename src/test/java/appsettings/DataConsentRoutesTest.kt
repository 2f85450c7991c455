/*
 * Starts the local app with two extra features added to the backend's first remote configuration.
 * It waits until the app has read the data consent flag, then drives the cookies sheet from three
 * screens. Each choice is checked in two places: whether Adjust tracking is enabled, and the
 * cookie_consent value the web checkout writes. The choose helper waits for the
 * CookiesDialogFragment to show, clicks a button in it and waits for it to go. webConsentCookie
 * creates an account and starts the web checkout to read that cookie. The process is ended after
 * each test.
 */
package appsettings

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.Parcel
import android.view.View
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.preference.Preference
import androidx.recyclerview.widget.RecyclerView
import com.renvalio.dispatcher.CheckoutDispatcher
import app.di5.AppComponent
import com.adjust.sdk.Adjust
import com.google.gson.JsonParser
import com.renvalio.home.HomeActivity
import com.renvalio.notificationprefs.R
import com.renvalio.notificationprefs.ui.CookiesDialogFragment
import com.renvalio.notificationprefs.ui.GlobalNotificationPreferencesActivity
import com.renvalio.notificationprefs.ui.NotificationPreferencesFragment
import com.renvalio.settings.ui.activity.GlobalSettingsActivity
import com.renvalio.zenvovo.intl.ResponsiveZenvoVoActivity
import auth.Credentials
import backend.BackendServer
import kotlinx.coroutines.runBlocking
import host.LocalApplication
import app.order.OrderType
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
import org.robolectric.annotation.Config

// Data consent in the LOCAL app (Italy, whose local flag is on in features.json) with the feature served on by the
// stand-in's configuration (a user's copy of its data): Home asks on a fresh install; Settings → Cookies and Notification
// preferences → Cookies open the same sheet.
@RunWith(RobolectricTestRunner::class)
@Config(application = DataConsentRoutesTest.ConsentInstall::class)
class DataConsentRoutesTest {
    /**
     * The features are added under the store's lock before super.onCreate, so they are already
     * served when the app starts.
     */
    class ConsentInstall : LocalApplication() {
        override fun onCreate() {
            BackendServer.shared().store().locked {
                val features = it.getAsJsonArray("remoteConfigurations")[0].asJsonObject.getAsJsonArray("features")
                // A default rule with empty restrictions turns data consent on for every user.
                features.add(JsonParser.parseString("""{"key": "app::feature_data_consent", "valueType": "bool", "defaultValueRules": [{"restrictions": {}, "value": true}]}"""))
                // The consent validity period is served as the int 180 under the same kind of
                // unrestricted rule.
                features.add(JsonParser.parseString("""{"key": "app::consent_validity_period", "valueType": "int", "defaultValueRules": [{"restrictions": {}, "value": 180}]}"""))
            }
            super.onCreate()
        }
    }

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // what the app read before the served configuration arrived is not kept
        idleUntil { AppComponent.get().remoteConfig.getBoolean("feature_data_consent") == true }
        // The reset happens only after the flag has been read, so the added features have reached
        // the app before the store goes back to its reset state.
        BackendServer.shared().store().reset()
    }

    @After
    fun end() = LocalApplication.endProcess()

    /**
     * Idles the main looper up to 300 times with 20 ms sleeps in between and returns as soon as
     * done() holds. If done() never holds it returns without failing, and the assertion that
     * follows fails instead.
     */
    private fun idleUntil(done: () -> Boolean) {
        for (i in 0 until 300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
    }

    /**
     * The sheet is found by its tag, and the safe cast gives null while no CookiesDialogFragment
     * is attached.
     */
    private fun FragmentActivity.sheet() = supportFragmentManager.findFragmentByTag("CookiesDialogFragment") as? CookiesDialogFragment

    /**
     * Waits until the sheet's dialog is showing, clicks the view with the given id inside it, then
     * waits until the fragment is removed. Callers therefore see the choice only after the sheet
     * has closed.
     */
    private fun FragmentActivity.choose(button: Int) {
        idleUntil { sheet()?.dialog?.isShowing == true }
        sheet()!!.requireDialog().findViewById<View>(button).performClick()
        idleUntil { sheet() == null }
    }

    /**
     * Fixed checkout parameters passed as the EXTRA_DISPATCHER_PARAMS extra of the web checkout
     * intent, with orderType COLLECTION.
     */
    private class Basket : CheckoutDispatcher.DispatcherData {
        override val userAddressLine1 = "Via Roma 1"
        override val isTimeAsap = true
        override val latitude = 0.5
        override val longitude = 1.5
        override val accuracy = 2.5
        override val selectedTime = 7L
        override val userName = "Ada"
        override val version = 3
        override val userPhoneNumber = "0123"
        override val orderId = ""
        override val zoomLevel = 20.0
        override val userAddressCity = "Roma"
        override val clientToken = "basket-9"
        override val orderType = OrderType.COLLECTION
        override val userAddressPostcode = "00100"
        override val distance = 17.5
        override val userAddressLine2: String? = "menu-5"
        override fun describeContents() = 0
        override fun writeToParcel(dest: Parcel, flags: Int) = Unit
    }

    /** The consent cookie the web checkout writes for its page as the page starts loading. */
    private fun webConsentCookie(): String {
        CookieSyncManager.createInstance(app)
        runBlocking {
            // An account is created first, so the checkout is opened for a logged-in user.
            AppComponent.get().accountRepository.createAccount(
                Credentials.RegistrationCredentials.GlobalRegistration("ada@example.com", "correct horse", "Ada", "Lovelace", null, false)
            )
        }
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("dispatcher://intl-zenvovo")).setPackage(app.packageName)
            .putExtra("EXTRA_GLOBAL_BASKET", true).putExtra("EXTRA_DISPATCHER_PARAMS", Basket())
        // setup() takes the checkout activity through create, start and resume, which gives its
        // WebView a last loaded URL.
        val checkout = Robolectric.buildActivity(ResponsiveZenvoVoActivity::class.java, intent).setup().get()
        val web = shadowOf(checkout.webView)
        // Robolectric's WebView runs no page callbacks itself, so onPageStarted is called by hand
        // to make the client write its cookies.
        web.webViewClient.onPageStarted(checkout.webView, web.lastLoadedUrl, null)
        return CookieManager.getInstance().getCookie("127.0.0.1").split("; ").first { it.startsWith("cookie_consent=") }
    }

    @Test
    fun homeAsksOnAFreshInstallAndAcceptingAllTurnsOptionalTrackingAndWebCookiesOn() {
        // Tracking starts disabled, so the assertion below shows that accepting all turned it on.
        Adjust.setEnabled(false)
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("dispatcher://global_home?createActivityStack=false")).setPackage(app.packageName)
        // On a fresh install Home shows the sheet without any click, which choose waits for.
        val home = Robolectric.buildActivity(HomeActivity::class.java, intent).setup().get()
        home.choose(R.id.acceptAllCookies)

        assertTrue(Adjust.isEnabled())
        assertEquals("cookie_consent=full", webConsentCookie())
        // a valid choice is not asked for again
        val again = Robolectric.buildActivity(HomeActivity::class.java, intent).setup().get()
        // Ten fixed idles are used here instead of idleUntil because the expected outcome is that
        // no sheet ever appears.
        repeat(10) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        assertEquals(null, again.sheet())
    }

    @Test
    fun settingsAndNotificationPreferencesOpenTheSheetAndRequiredOnlyTurnsOptionalTrackingOff() {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("dispatcher://settings-ui")).setPackage(app.packageName)
        val settings = Robolectric.buildActivity(GlobalSettingsActivity::class.java, intent).setup().get()
        val list = settings.findViewById<RecyclerView>(com.renvalio.settings.R.id.recyclerViewSettings)
        // Waits until more than two rows are present, then lays the list out so the Cookies row
        // can be found among the children by its text.
        idleUntil { list.childCount > 2 }
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        val cookies = (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(com.renvalio.settings.R.id.textViewItem)?.text == "Cookies" }
        // Tracking is turned on first, so choosing required cookies only is seen to turn it off.
        Adjust.setEnabled(true)
        cookies.performClick()
        settings.choose(R.id.acceptRequiredCookies)
        assertFalse(Adjust.isEnabled())
        assertEquals("cookie_consent=necessary", webConsentCookie())

        val prefsIntent = Intent(Intent.ACTION_VIEW, Uri.parse("dispatcher://global-notification-preferences")).setPackage(app.packageName)
        val prefs = Robolectric.buildActivity(GlobalNotificationPreferencesActivity::class.java, prefsIntent).setup().get()
        // The fragment may not be in R.id.content right after setup, so the test idles until it is
        // there.
        idleUntil { prefs.supportFragmentManager.findFragmentById(R.id.content) is NotificationPreferencesFragment }
        val fragment = prefs.supportFragmentManager.findFragmentById(R.id.content) as NotificationPreferencesFragment
        // The change-my-cookies preference is found by its key string, and !! fails the test if
        // the screen has no such preference.
        fragment.findPreference<Preference>(app.getString(com.renvalio.consumer.api.R.string.notification_preferences_key_change_my_cookies_preference))!!.performClick()
        prefs.choose(R.id.acceptAllCookies)
        // Accepting all from this route turns tracking on again after the Settings route had
        // turned it off.
        assertTrue(Adjust.isEnabled())
    }
}
