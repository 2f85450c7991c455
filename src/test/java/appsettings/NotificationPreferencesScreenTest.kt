/*
 * Drives the notification preferences screen under Robolectric against the shared in-process
 * backend store. Tests sign an account up through the app's account repository, seed or remove its
 * document in the store, open the screen by its deep link and poll the main looper until the
 * preferences fragment has its list. Switches are found by the preference keys held in string
 * resources. Taps go through the list's real rows, and results are read back from the account
 * document's notificationPreferences groups. The store is reset before every test, and the process
 * is ended after it.
 */
package appsettings

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.preference.PreferenceGroup
import androidx.preference.SwitchPreference
import app.accessibility.CountryBrandMapper
import app.config.Country
import app.di5.AppComponent
import auth.Credentials
import backend.BackendServer
import com.google.gson.JsonObject
import com.renvalio.consumer.api.R as KeyR
import com.renvalio.notificationprefs.R
import com.renvalio.notificationprefs.ui.GlobalNotificationPreferencesActivity
import com.renvalio.notificationprefs.ui.NotificationPreferencesFragment
import com.renvalio.links.GlobalDeepLinkDispatcherActivity
import host.LocalApplication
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
import org.robolectric.annotation.Config

// Settings → Notifications (dispatcher://global-notification-preferences), the LOCAL app in Italy.
@RunWith(RobolectricTestRunner::class)
@Config(application = LocalApplication::class)
class NotificationPreferencesScreenTest {
    /**
     * Robolectric's application, used for the package name, string lookups and the package
     * manager.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * One store shared across tests, so it is reset before every test.
     */
    private val store = BackendServer.shared().store()
    private lateinit var activity: GlobalNotificationPreferencesActivity

    /**
     * Starting from an empty accounts collection is what lets signUp and saved read the account at
     * index 0.
     */
    @Before
    fun setUp() = store.reset()

    @After
    fun end() = LocalApplication.endProcess()

    /**
     * Polls up to 200 rounds. Each round in which done is still false sleeps 25 ms and then runs
     * queued main-looper tasks, so the wait is about 5 s at most. It never fails by itself on
     * timeout; the assertion that follows does.
     */
    private fun idleUntil(done: () -> Boolean) =
        repeat(200) { if (!done()) { Thread.sleep(25); shadowOf(Looper.getMainLooper()).idle() } }

    /**
     * Creates the account synchronously with runBlocking, then returns the id the backend gave it.
     * This is read from the first stored account, which is correct only because setUp emptied the
     * collection.
     */
    private fun signUp(): String {
        runBlocking {
            AppComponent.get().accountRepository.createAccount(
                Credentials.RegistrationCredentials.GlobalRegistration("ada@example.com", "correct horse", "Ada", "Lovelace", null, false)
            )
        }
        return store.collection("accounts")[0].asJsonObject["id"].asString
    }

    private fun open() {
        // setPackage keeps resolution inside the app, and the assertion proves the manifest routes
        // this link to the preferences activity before that activity is built by hand.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("dispatcher://global-notification-preferences")).setPackage(app.packageName)
        assertEquals(GlobalNotificationPreferencesActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        activity = Robolectric.buildActivity(GlobalNotificationPreferencesActivity::class.java, intent).setup().get()
    }

    /**
     * as? yields null while the content container holds no preferences fragment, for example
     * during loading or after a failed load; the waits and the failed-load test rely on this.
     */
    private fun fragment() = activity.supportFragmentManager.findFragmentById(R.id.content) as? NotificationPreferencesFragment

    /**
     * Both !! make a missing fragment or an unknown key fail the test at once.
     */
    private fun switch(key: Int) = fragment()!!.findPreference<SwitchPreference>(app.getString(key))!!

    /** Taps the switch's row in the preference list, as the user does. */
    private fun tap(key: Int) {
        // The RecyclerView only creates row views during layout, so it is measured and laid out at
        // a fixed tall size first. Without this, findViewHolderForAdapterPosition would find no
        // holder.
        val list = fragment()!!.listView.apply { measure(0, 0); layout(0, 0, 1080, 4000) }
        // The preference adapter implements PreferencePositionCallback, which maps a preference
        // key to its adapter position.
        val position = (list.adapter as PreferenceGroup.PreferencePositionCallback).getPreferenceAdapterPosition(app.getString(key))
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    /**
     * Null until the named group has been written to the account's notificationPreferences object,
     * which is what the tests wait on.
     */
    private fun saved(group: String) = store.collection("accounts")[0].asJsonObject
        .getAsJsonObject("notificationPreferences")?.getAsJsonObject(group)

    @Test
    fun theSwitchesShowTheSavedChannelsAndATapIsSaved() {
        val id = signUp()
        // Only the transactional group is seeded (email on, push off, sms on), so the marketing
        // switches start from their defaults.
        store.update("accounts", id) { a ->
            a.add("notificationPreferences", JsonObject().apply {
                add("transactional", JsonObject().apply { addProperty("email", true); addProperty("push", false); addProperty("sms", true) })
            })
        }
        // the server held (its store locked): the spinner covers the screen while the preferences load, under the screen's title
        val progress = store.locked {
            open()
            shadowOf(Looper.getMainLooper()).idle()
            activity.findViewById<View>(R.id.container_progress).also { assertEquals(View.VISIBLE, it.visibility) }
        }
        assertEquals("Notification preferences", activity.supportActionBar!!.title)
        // The lock is released by now, so the load can complete.
        idleUntil { fragment()?.listView != null }
        assertEquals(View.GONE, progress.visibility)
        // Order updates map to the transactional group: email and text message are on, as seeded.
        // News by app notifications is off because no marketing group exists.
        assertTrue(switch(KeyR.string.notification_preferences_key_get_order_updates_by_email).isChecked)
        assertTrue(switch(KeyR.string.notification_preferences_key_get_order_updates_by_text_message).isChecked)
        assertFalse(switch(KeyR.string.notification_preferences_key_get_news_and_offers_by_app_notifications).isChecked)

        // Turns marketing push on.
        tap(KeyR.string.notification_preferences_key_get_news_and_offers_by_app_notifications)
        idleUntil { saved("marketing") != null }

        // Marketing is written with only push on, and transactional still holds the seeded values.
        assertEquals("""{"email":false,"push":true,"sms":false}""", saved("marketing").toString())
        assertEquals("""{"email":true,"push":false,"sms":true}""", saved("transactional").toString())
    }

    @Test
    fun aTapTheServerRefusesIsUndoneAndTheConnectionErrorOffersARetry() {
        val id = signUp()
        open()
        idleUntil { fragment()?.listView != null }
        // the account is gone from the server: the update is refused
        val account = store.find("accounts", id)
        store.remove("accounts", id)

        tap(KeyR.string.notification_preferences_key_get_news_and_offers_by_email)
        // The error dialog is looked up by its fragment tag on every call, because it only exists
        // once the failure has been handled.
        val dialog = { activity.supportFragmentManager.findFragmentByTag("DIALOG_TAG_UPDATE_ERROR") }
        idleUntil { dialog() != null }

        // The switch went back to off after the refused update.
        assertFalse(switch(KeyR.string.notification_preferences_key_get_news_and_offers_by_email).isChecked)
        assertEquals("No connection", dialog()!!.requireView().findViewById<TextView>(com.renvalio.piewidgets.R.id.title).text.toString())

        // back on the server, the dialog's retry sends the preferences again: the server holds what the screen shows
        store.add("accounts", account)
        // Pressing the primary button is the retry.
        dialog()!!.requireView().findViewById<View>(com.renvalio.piewidgets.R.id.buttonPrimary).performClick()
        idleUntil { saved("marketing") != null }
        // Whatever state the switch ends in, the server's marketing email flag matches it.
        assertEquals(switch(KeyR.string.notification_preferences_key_get_news_and_offers_by_email).isChecked, saved("marketing")!!["email"].asBoolean)
    }

    @Test
    fun aFailedLoadShowsTheErrorPaneAndRetryLoadsOnceSignedIn() {
        // Nobody is signed in, so the load fails: the error pane shows and no preferences fragment
        // is added.
        open()
        val errorPane = activity.findViewById<View>(R.id.error_container)
        idleUntil { errorPane.visibility == View.VISIBLE }
        assertEquals(null, fragment())

        // Signing up only after the failure shows that retry loads again rather than reusing the
        // failed result.
        signUp()
        activity.findViewById<View>(R.id.error_pane_button_retry).performClick()
        idleUntil { fragment()?.listView != null }

        assertEquals(View.GONE, errorPane.visibility)
        // A new account has no saved groups, so order updates by email read as off.
        assertFalse(switch(KeyR.string.notification_preferences_key_get_order_updates_by_email).isChecked)
    }

    // The app-settings link (the country's brand scheme) opens the preferences.
    @Test
    fun theAppSettingsLinkOpensThePreferences() {
        // The scheme is the brand name that CountryBrandMapper gives for Italy, and the link is
        // sent to the app's deep-link dispatcher.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse(CountryBrandMapper(Country.IT).getBrandName() + "://app-settings")).setPackage(app.packageName)
        val dispatcher = Robolectric.buildActivity(GlobalDeepLinkDispatcherActivity::class.java, link).setup().get()
        // peekNextStartedActivity leaves the intent in place, so nextStartedActivity can take it
        // afterwards.
        idleUntil { shadowOf(dispatcher).peekNextStartedActivity() != null }
        val route = shadowOf(dispatcher).nextStartedActivity
        // The dispatcher's routed intent resolves to the preferences activity.
        assertEquals(GlobalNotificationPreferencesActivity::class.java.name, app.packageManager.resolveActivity(route, 0)!!.activityInfo.name)
    }
}
