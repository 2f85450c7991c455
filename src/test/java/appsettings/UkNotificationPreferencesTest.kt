/*
 * Follows the UK notification preferences from the home screen's drawer to the saved result in the
 * backend store. A LocalApplication subclass stores the UK country code before startup. The test
 * signs up, seeds the account's UK preferences and opens the home activity. It waits for the
 * drawer's item, takes the intent that item starts, and builds the preferences activity from that
 * exact intent. Switches are read by their string-resource keys, and one row is tapped through the
 * list. Polling continues until the stored document mentions news, and then the document is
 * compared whole.
 */
package appsettings

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.preference.PreferenceGroup
import androidx.preference.SwitchPreference
import app.di5.AppComponent
import app.prefs.AppPreferences
import auth.Credentials
import backend.BackendServer
import com.google.android.material.navigation.NavigationView
import com.google.gson.JsonParser
import com.renvalio.home.HomeActivity
import com.renvalio.consumer.api.R as KeyR
import com.renvalio.notificationprefs.R
import com.renvalio.notificationprefs.ui.GlobalNotificationPreferencesActivity
import com.renvalio.notificationprefs.ui.NotificationPreferencesFragment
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

// The UK app, signed in: Drawer → Notification preferences (dispatcher://global-notification-preferences) reads the consumer's
// UK preferences (GET /consumer/preferences, keys orderstatus and news) and a tap sends them all back (POST).
@RunWith(RobolectricTestRunner::class)
@Config(application = UkNotificationPreferencesTest.UkInstall::class)
class UkNotificationPreferencesTest {
    class UkInstall : LocalApplication() {
        override fun onCreate() {
            // commit stores the UK country code before super.onCreate sets up the application.
            AppPreferences.getInstance(this).edit().setCountryCode("UK").commit()
            super.onCreate()
        }
    }

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Shared store, reset before every test so the only account is at index 0.
     */
    private val store = BackendServer.shared().store()

    @Before
    fun setUp() = store.reset()

    @After
    fun end() = LocalApplication.endProcess()

    /**
     * Up to 200 rounds of a 25 ms sleep followed by main-looper idling, skipped once done holds. A
     * timeout does not fail by itself; the assertion after it does.
     */
    private fun idleUntil(done: () -> Boolean) =
        repeat(200) { if (!done()) { Thread.sleep(25); shadowOf(Looper.getMainLooper()).idle() } }

    @Test
    fun theSwitchesShowTheSavedUkPreferencesAndATapSendsThemBack() {
        runBlocking {
            AppComponent.get().accountRepository.createAccount(
                Credentials.RegistrationCredentials.GlobalRegistration("ada@example.com", "correct horse", "Ada", "Lovelace", null, false))
        }
        val id = store.collection("accounts")[0].asJsonObject["id"].asString
        store.update("accounts", id) {
            // Seeds only an orderstatus entry with push on; there is no news entry yet.
            it.add("ukPreferences", JsonParser.parseString("""{"Preferences":[{"Key":"orderstatus","Email":false,"Push":true,"Sms":false}]}"""))
        }
        val home = Robolectric.buildActivity(HomeActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("dispatcher://global_home?createActivityStack=false")).setPackage(app.packageName)).setup().get()
        val menu = home.findViewById<NavigationView>(com.renvalio.app.R.id.navigation_view).menu
        // Waits until the drawer's notification preferences item is visible before using it.
        idleUntil { menu.findItem(com.renvalio.app.R.id.notification_preferences).isVisible }
        // Runs the item's action as a tap would; the intent it starts is then taken from the home
        // activity's shadow.
        menu.performIdentifierAction(com.renvalio.app.R.id.notification_preferences, 0)
        val intent = shadowOf(home).nextStartedActivity
        assertEquals("dispatcher://global-notification-preferences", intent.data.toString())
        val activity = Robolectric.buildActivity(GlobalNotificationPreferencesActivity::class.java, intent).setup().get()
        val fragment = { activity.supportFragmentManager.findFragmentById(R.id.content) as? NotificationPreferencesFragment }
        idleUntil { fragment()?.listView != null }
        fun switch(key: Int) = fragment()!!.findPreference<SwitchPreference>(app.getString(key))!!
        // orderstatus push on shows as order updates by app notifications on. News by email is off
        // because no news entry exists.
        assertTrue(switch(KeyR.string.notification_preferences_key_get_order_updates_by_app_notifications).isChecked)
        assertFalse(switch(KeyR.string.notification_preferences_key_get_news_and_offers_by_email).isChecked)

        // Lays the list out at a fixed size so its rows exist as view holders before one is
        // clicked.
        val list = fragment()!!.listView.apply { measure(0, 0); layout(0, 0, 1080, 4000) }
        val key = app.getString(KeyR.string.notification_preferences_key_get_news_and_offers_by_email)
        val position = (list.adapter as PreferenceGroup.PreferencePositionCallback).getPreferenceAdapterPosition(key)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        // The account's ukPreferences read back as JSON text on each call, to poll for the POST's
        // effect.
        val saved = { store.find("accounts", id)["ukPreferences"].toString() }
        idleUntil { "news" in saved() }

        // The stored document lists both keys, with only the channels that are on: orderstatus
        // keeps Push, and news now has Email.
        assertEquals(
            """{"Preferences":[{"Key":"orderstatus","Push":true},{"Key":"news","Email":true}]}""",
            saved()
        )
    }
}
