/*
 * Opens the Settings screen through its deep link and checks the rows a logged-out user and a
 * newly created account see. It also checks where the Legal row leads and where the account rows
 * route. The open helper confirms the deep link resolves to GlobalSettingsActivity, waits for the
 * list to fill, lays it out, and returns the activity with its row views. label reads a category
 * header or, failing that, an item text. Each route is followed through the next started activity,
 * which is then built directly. The process ends after each test.
 */
package appsettings

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.legal.ui.MarketingOptOutBridge
import com.renvalio.legal.R as LR
import com.renvalio.legal.ui.LegalActivity
import com.renvalio.legal.ui.LegalItemActivity
import com.renvalio.settings.R
import com.renvalio.settings.ui.activity.GlobalSettingsActivity
import host.LocalApplication
import app.di5.AppComponent
import auth.Credentials
import backend.BackendServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// The non-UK Settings screen, opened as the drawer opens it (dispatcher://settings-ui), logged out.
@RunWith(RobolectricTestRunner::class)
@Config(application = LocalApplication::class)
class GlobalSettingsTest {
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun end() = LocalApplication.endProcess()

    private fun open(): Pair<GlobalSettingsActivity, List<android.view.View>> {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("dispatcher://settings-ui")).setPackage(app.packageName)
        // The deep link must resolve to GlobalSettingsActivity before the activity is built
        // directly, so the route itself is checked as well.
        assertEquals(GlobalSettingsActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        val activity = Robolectric.buildActivity(GlobalSettingsActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerViewSettings)
        // Up to 500 idle-and-sleep rounds that stop once any row exists. A list that stays empty
        // just yields an empty row list.
        for (i in 0 until 500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (list.childCount > 0) break
            Thread.sleep(20)
        }
        // Measuring and laying out the list makes the rows its children, so they can be read by
        // index.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        return activity to (0 until list.childCount).map { list.getChildAt(it) }
    }

    /**
     * Category headers and items use different TextView ids, so the elvis falls back to the item
     * id when a row has no category view.
     */
    private fun android.view.View.label() =
        (findViewById<TextView>(R.id.textViewCategory) ?: findViewById(R.id.textViewItem)).text.toString()

    @Test
    fun loggedOutUserSeesOnlyGeneralAndLegal() {
        assertEquals(listOf("General", "Legal"), open().second.map { it.label() })
    }

    @Test
    fun legalListsItsItemsAndOpensAPage() {
        val (settings, rows) = open()
        rows.first { it.label() == "Legal" }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The Legal click is read back as the intent Settings started, and that intent is then
        // resolved and built by hand.
        val route = shadowOf(settings).nextStartedActivity
        assertEquals(LegalActivity::class.java.name, app.packageManager.resolveActivity(route, 0)!!.activityInfo.name)
        val legal = Robolectric.buildActivity(LegalActivity::class.java, route).setup().get()
        // apply lays the legal list out in place so its five rows are children before they are
        // read.
        val list = legal.findViewById<RecyclerView>(LR.id.recyclerView).apply { measure(0, 0); layout(0, 0, 1080, 1920) }
        val items = (0 until list.childCount).map { list.getChildAt(it) as TextView }
        assertEquals(listOf("Terms and conditions", "Privacy policy", "Cookies policy", "Acknowledgements", "End user licence agreement"), items.map { it.text.toString() })
        items[0].performClick()
        // Clicking the first item starts the terms and conditions page, which is built from that
        // started intent.
        val page = Robolectric.buildActivity(LegalItemActivity::class.java, shadowOf(legal).nextStartedActivity).setup().get()
        assertEquals("Terms and conditions", page.supportActionBar!!.title)
        val web = page.findViewById<WebView>(LR.id.webview)
        assertEquals(AppComponent.get().appConfiguration.termsAndConditionsUrl, shadowOf(web).lastLoadedUrl)

        // the loaded terms page gets the opt-out box script, whose bridge saves the box's state
        shadowOf(web).webViewClient.onPageFinished(web, shadowOf(web).lastLoadedUrl)
        // After onPageFinished, the last loaded URL becomes the bridge's SCRIPT, so the script is
        // loaded into the WebView after the page.
        assertEquals(MarketingOptOutBridge.SCRIPT, shadowOf(web).lastLoadedUrl)
        (shadowOf(web).getJavascriptInterface("jeOptInHelper") as MarketingOptOutBridge).doNotReceiveMarketingCommunications(true)
        // Idling runs any work the bridge posted to the main thread before the preference is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, app.getSharedPreferences("RenvaLioPreferences", 0)
            .getBoolean("USER_CHECKED_PRIVACY_POLICY_DO_NOT_RECEIVE_MARKETING_COMMUNICATIONS", false))
    }

    @Test
    fun aNativeAccountSeesItsAccountEntriesAndTheVersionAndTheEntriesOpenTheirScreens() {
        // The store is reset first, so the account is created against fresh backend data.
        BackendServer.shared().store().reset()
        runBlocking {
            // Creating an account through the repository logs the app in, which is what adds the
            // account rows.
            AppComponent.get().accountRepository.createAccount(
                Credentials.RegistrationCredentials.GlobalRegistration("ada@example.com", "correct horse", "Ada", "Lovelace", null, false)
            )
        }
        val (activity, rows) = open()
        // address book on in the bundled flags, notification preferences on in Italy's, data consent's experiment off
        assertEquals(
            listOf("Account", "Account info", "Credit", "Change password", "Delivery addresses", "Notification preferences", "General", "Legal"),
            rows.map { it.label() }
        )
        val version = activity.findViewById<TextView>(R.id.textViewVersion)
        // The version text is filled in later, so the loop waits up to 100 rounds for it to become
        // non-empty.
        for (i in 0 until 100) { if (version.text.isNotEmpty()) break; Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() }
        assertEquals("Version 1.0", version.text.toString())

        rows.first { it.label() == "Delivery addresses" }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Delivery addresses and Notification preferences each start an intent whose data is their
        // own deep link.
        assertEquals("dispatcher://global-addressbook", shadowOf(activity).nextStartedActivity.data.toString())
        rows.first { it.label() == "Notification preferences" }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("dispatcher://global-notification-preferences", shadowOf(activity).nextStartedActivity.data.toString())
    }
}
