package offersandpush

import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.di5.AppComponent
import auth.Credentials
import backend.BackendServer
import com.appboy.models.cards.ShortNewsCard
import com.braze.Braze
import com.renvalio.offers.R
import com.renvalio.offers.ui.OffersActivity
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.google.android.material.navigation.NavigationView
import com.renvalio.giftcards.ui.acivity.GiftCardsActivity
import host.LocalApplication
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import telemetry.FirebaseEventsShadow
import java.time.Duration
import com.google.gson.JsonParser
import com.optimizely.ab.android.datafile_handler.DefaultDatafileHandler
import com.optimizely.ab.android.shared.DatafileConfig

// The offers inbox as the drawer opens it: dispatcher://offers-list, with the cards Braze delivers.
@RunWith(RobolectricTestRunner::class)
@Config(application = OffersInboxTest.GiftCardsInstall::class, shadows = [FirebaseEventsShadow::class])
class OffersInboxTest {
    private val app = RuntimeEnvironment.getApplication()

    // The drawer's gift cards item needs the remote feature too (the local flag is on in features.json):
    // a saved Optimizely datafile rolls feature_gift_cards out to everyone, as the app would get it.
    class GiftCardsInstall : LocalApplication() {
        // Parses the bundled datafile, adds a flag and a rollout to it, and saves the result
        // before super.onCreate, so the app finds it on disk when it starts.
        override fun onCreate() {
            val datafile = JsonParser.parseString(resources.openRawResource(com.renvalio.configuration.api.R.raw.optimizely_datafile).reader().readText()).asJsonObject
            // The flag's rolloutId "rp14" names the rollout that is added next.
            datafile.getAsJsonArray("featureFlags").add(JsonParser.parseString(
                """{ "id": "fp14", "key": "feature_gift_cards", "rolloutId": "rp14", "experimentIds": [], "variables": [] }"""
            ))
            // A single running rule with no audiences and one variation, "on", whose
            // featureEnabled is true; its traffic allocation sends buckets up to endOfRange 10000
            // to that variation.
            datafile.getAsJsonArray("rollouts").add(JsonParser.parseString(
                """{ "id": "rp14", "experiments": [ { "id": "ep14", "key": "ep14", "layerId": "rp14", "status": "Running",
                  "audienceIds": [], "forcedVariations": {}, "trafficAllocation": [ { "entityId": "vp14", "endOfRange": 10000 } ],
                  "variations": [ { "id": "vp14", "key": "on", "featureEnabled": true, "variables": [] } ] } ] }"""
            ))
            // Saved under the app's optimizely_sdk_id string resource.
            DefaultDatafileHandler().saveDatafile(this, DatafileConfig(null, getString(com.renvalio.configuration.api.R.string.optimizely_sdk_id)), datafile.toString())
            super.onCreate()
        }
    }

    @Before
    fun setUp() {
        BackendServer.shared().store().reset()
        val component = AppComponent.get()
        // Polls up to 200 times, 50 ms apart (about 10 seconds), until the saved rollout is read;
        // it goes on after that even if the feature is still off.
        for (i in 0 until 200) {
            if (component.experimentManager.isFeatureEnabled2("feature_gift_cards")) break
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        component.featureStore.clear()
        FirebaseEventsShadow.logged.clear()
    }

    @After
    fun end() {
        // The tests use each card's id as the name removed here; KINDS covers the ids added by the
        // layout test.
        Braze.getInstance(app).removeContentCard("voucher")
        Braze.getInstance(app).removeContentCard("stamp")
        KINDS.forEach { Braze.getInstance(app).removeContentCard(it) }
        LocalApplication.endProcess()
    }

    private fun open(): OffersActivity {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("dispatcher://offers-list")).setPackage(app.packageName)
        // Proves that the manifest routes the link to OffersActivity before the activity is built
        // directly.
        assertEquals(OffersActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        val activity = Robolectric.buildActivity(OffersActivity::class.java, intent).setup().get()
        // Advances the main looper by 2 seconds so that delayed loading work runs before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        return activity
    }

    /**
     * Creating the account is how these tests sign in; runBlocking waits for the suspending call.
     */
    private fun signIn() = runBlocking {
        AppComponent.get().accountRepository.createAccount(
            Credentials.RegistrationCredentials.GlobalRegistration("ada@example.com", "correct horse", "Ada", "Lovelace", null, false)
        )
    }

    /**
     * Collects text depth-first from every TextView under the view, including buttons, since
     * Button extends TextView; other leaf views add nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Polls up to 200 times, each running 50 ms of looper time and sleeping 20 ms, for the first
     * event with that name whose key holds that value; on failure, the message lists the first
     * component of every recorded entry.
     */
    private fun event(name: String, key: String, value: String): android.os.Bundle {
        for (i in 0 until 200) {
            FirebaseEventsShadow.named(name).firstOrNull { it.getString(key) == value }?.let { return it }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        throw AssertionError("no $name with $key=$value; logged: ${FirebaseEventsShadow.logged.map { it.first }}")
    }

    /**
     * isShown needs the view and all its ancestors to be visible; a missing view counts as not
     * shown.
     */
    private fun OffersActivity.shown(id: Int) = findViewById<View>(id)?.isShown == true

    @Test
    fun signedOutUsersAreAskedToLogIn() {
        assertEquals(true, open().shown(R.id.offers_login_button))
    }

    @Test
    fun loggingInWithTheInboxOpenLeavesTheLoginView() {
        // The inbox is already open when the account is created, so the login view must go away
        // without reopening.
        val activity = open()
        signIn()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(false, activity.shown(R.id.offers_login_button))
    }

    @Test
    fun signedInUserWithoutOffersSeesTheEmptyView() {
        signIn()
        // The empty view's text is searched for anywhere in the window.
        assertEquals(true, "No offers right now" in texts(open().window.decorView))
    }

    @Test
    fun signedInUserSeesTheVoucherAndTappingItCopiesTheCode() {
        signIn()
        // Card id "voucher", with custom_card_type voucher and voucher_code SAVE5; "Five off" is
        // the title expected in line_1.
        Braze.getInstance(app).addContentCard(
            ShortNewsCard("voucher", "https://www.example.com/offers", mapOf("custom_card_type" to "voucher", "voucher_code" to "SAVE5"), 0, "Five off", "On orders over 20", null)
        )
        val activity = open()

        val list = activity.findViewById<RecyclerView>(com.appboy.ui.R.id.com_braze_content_cards_recycler)
        val card = list.getChildAt(0)
        assertEquals("Five off", card.findViewById<TextView>(R.id.line_1).text.toString())
        assertEquals("SAVE5", card.findViewById<TextView>(R.id.voucher_code).text.toString())

        card.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val clipboard = app.getSystemService(ClipboardManager::class.java)
        assertEquals("SAVE5", clipboard.primaryClip!!.getItemAt(0).text.toString())
        // The copy dialog's button follows the voucher's link inside the app.
        val dialog = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments + it }
            .filterIsInstance<DialogFragment>().single { it.tag == "VoucherDialogTag" }
        // The dialog was found among the top-level fragments and their child fragments; single
        // fails unless exactly one has the tag VoucherDialogTag.
        dialog.requireDialog().findViewById<View>(com.renvalio.widget.R.id.buttonPrimary).performClick()
        val opened = shadowOf(app).nextStartedActivity
        assertEquals("https://www.example.com/offers", opened.data.toString())
        assertEquals(app.packageName, opened.`package`)
    }

    @Test
    fun voucherTapsAndDrawerNavigationAreTracked() {
        signIn()
        Braze.getInstance(app).addContentCard(
            ShortNewsCard("voucher", "https://www.example.com/offers", mapOf("custom_card_type" to "voucher", "voucher_code" to "SAVE5"), 0, "Five off", "On orders over 20", null)
        )
        val activity = open()
        // Opening the inbox must log a Screen event named /account/offers.
        event("Screen", "screenName", "/account/offers")

        activity.findViewById<RecyclerView>(com.appboy.ui.R.id.com_braze_content_cards_recycler).getChildAt(0).performClick()
        // The card tap logs a BrazeContent click that carries the card type as its CTA and the
        // voucher code.
        val click = event("BrazeContent", "braze_contentAction", "click")
        assertEquals("voucher", click.getString("braze_contentCTA"))
        assertEquals("SAVE5", click.getString("braze_customVoucherCode"))

        val drawer = activity.findViewById<NavigationView>(com.renvalio.app.R.id.navigation_view).menu
        // Visible here because setUp waited for feature_gift_cards before the activity was opened.
        assertEquals(true, drawer.findItem(com.renvalio.app.R.id.gift_cards).isVisible)
        drawer.performIdentifierAction(com.renvalio.app.R.id.gift_cards, 0)
        assertEquals("Navigation menu", event("Simple", "eventExtra", "gift_cards").getString("eventAction"))
        val opened = shadowOf(app).nextStartedActivity
        // The started intent must resolve to GiftCardsActivity through the manifest.
        assertEquals(GiftCardsActivity::class.java.name, app.packageManager.resolveActivity(opened, 0)!!.activityInfo.name)
    }

    @Test
    fun eachKindOfCardShowsInItsOwnLayoutAndRestaurantOffersNeedTheFirstTimeCustomerFeature() {
        signIn()
        val braze = Braze.getInstance(app)
        // Uses the kind as both the card id and its custom_card_type, so the KINDS list matches
        // what end removes.
        fun add(kind: String, title: String, extras: Map<String, String> = emptyMap()) = braze.addContentCard(
            ShortNewsCard(kind, "https://www.example.com/offers", mapOf("custom_card_type" to kind) + extras, 0, title, "About $title", null)
        )
        add("section_header", "This week")
        add("promotion_1", "Free delivery", mapOf("button_1" to "Order now"))
        add("promotion_2", "Two for one", mapOf("line_3" to "Pizzas only"))
        add("anniversary", "Happy birthday", mapOf("button_1" to "Celebrate"))
        add("terms_and_conditions", "Terms", mapOf("line_3" to "One per order"))
        add("terms_and_conditions_v2", "New terms")
        add("restaurant_ftc_offer", "Pizza Place", mapOf("restaurant_id" to "101", "subtitle" to "20% off your first order"))
        val activity = open()

        val list = activity.findViewById<RecyclerView>(com.appboy.ui.R.id.com_braze_content_cards_recycler)
            .apply { measure(0, 0); layout(0, 0, 1080, 6000) }
        // The measure and layout calls above give the list a 1080 by 6000 area, so all cards get
        // child views before their texts are gathered.
        val shown = (0 until list.childCount).flatMap { texts(list.getChildAt(it)) }
        listOf("This week", "Free delivery", "Order now", "Two for one", "Pizzas only", "Happy birthday", "Celebrate",
            "Terms", "One per order", "New terms").forEach { assertEquals(it, true, it in shown) }
        // Seven cards were added and six children are laid out: every kind except
        // restaurant_ftc_offer.
        assertEquals(6, list.childCount)
        // The first-time customer feature is off in the bundled configuration, so restaurant offers are dropped.
        assertEquals(false, "Pizza Place" in shown)
    }

    private companion object {
        /**
         * The seven ids that add() gives the layout test's cards, removed after every test.
         */
        val KINDS = listOf("section_header", "promotion_1", "promotion_2", "anniversary", "terms_and_conditions", "terms_and_conditions_v2", "restaurant_ftc_offer")
    }
}
