/*
 * Runs the offers screens as a Spanish install. The custom application commits country code ES and
 * saves a datafile that rolls out the location header, with locationVisibility "1", and the
 * first-time customer cards; setUp waits for the header's feature before clearing the feature
 * store. One test starts HomeActivity as the first start and follows the drawer's offers item. The
 * others add cards to the Braze instance and open the inbox to check the location header and the
 * card layouts built from stubs. Cards added under the ids "voucher" and "restaurant" are removed
 * after each test.
 */
package offersandpush

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewStub
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import app.di5.AppComponent
import app.prefs.AppPreferences
import auth.Credentials
import backend.BackendServer
import com.appboy.models.cards.ShortNewsCard
import com.braze.Braze
import com.google.android.material.navigation.NavigationView
import com.renvalio.home.HomeActivity
import com.renvalio.offers.R
import com.renvalio.offers.ui.OffersActivity
import host.LocalApplication
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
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

// Offers in Spain, where the bundled features.json turns on the local flags offers_first_time_customer
// (the drawer opens on the first start with the offers badge), for_you_sushi_header (the inbox's location
// header) and first_time_customer_card (restaurant offers), whose experiment sides a saved Optimizely
// datafile rolls out, as the app would get it.
@RunWith(RobolectricTestRunner::class)
@Config(application = OffersSpainTest.SpanishInstall::class, shadows = [FirebaseEventsShadow::class])
class OffersSpainTest {
    private val app = RuntimeEnvironment.getApplication()

    class SpanishInstall : LocalApplication() {
        override fun onCreate() {
            // Committed before super.onCreate, so the app starts with ES.
            AppPreferences.getInstance(this).edit().setCountryCode("ES").commit()
            // Rolled out to everyone: the location header (showing the location) and the first-time customer offers.
            saveDatafileRollingOut(mapOf(
                "feature_for_you_sushi_header_v2" to mapOf("locationVisibility" to "1"),
                "feature_first_time_customer_card" to emptyMap()
            ))
            super.onCreate()
        }
    }

    @Before
    fun setUp() {
        BackendServer.shared().store().reset()
        val component = AppComponent.get()
        // Only the header's feature is polled for, up to 200 times 50 ms apart; the first-time
        // customer feature comes from the same saved datafile.
        for (i in 0 until 200) {
            if (component.experimentManager.isFeatureEnabled2("feature_for_you_sushi_header_v2")) break
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        component.featureStore.clear()
    }

    @After
    fun end() {
        Braze.getInstance(app).removeContentCard("voucher")
        Braze.getInstance(app).removeContentCard("restaurant")
        LocalApplication.endProcess()
    }

    /**
     * Creates an account to sign in, waiting in runBlocking for the suspending call.
     */
    private fun signIn() = runBlocking {
        AppComponent.get().accountRepository.createAccount(
            Credentials.RegistrationCredentials.GlobalRegistration("ada@example.com", "correct horse", "Ada", "Lovelace", null, false)
        )
    }

    private fun openOffers(): OffersActivity {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("dispatcher://offers-list")).setPackage(app.packageName)
        val activity = Robolectric.buildActivity(OffersActivity::class.java, intent).setup().get()
        // The header's location waits at least a second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        return activity
    }

    /**
     * The extras are added after the base map, so a key in extras replaces the base value; the
     * card's id is always "voucher".
     */
    private fun voucher(extras: Map<String, String>) = Braze.getInstance(app).addContentCard(
        ShortNewsCard("voucher", "https://www.example.com/offers", mapOf("custom_card_type" to "voucher", "voucher_code" to "SAVE5") + extras, 0, "Five off", "On orders over 20", null)
    )

    @Test
    fun theFirstStartOpensTheDrawerWithTheOffersBadgeWhichOffersClears() {
        // Home, as the splash opens it; the drawer slides open.
        val home = Robolectric.buildActivity(HomeActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("dispatcher://global_home?createActivityStack=false")).setPackage(app.packageName)).setup().get()
        // One second of looper time lets the drawer's opening run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val navigation = home.findViewById<NavigationView>(com.renvalio.app.R.id.navigation_view)
        // The drawer is the navigation view's parent, and it must be open on this first start.
        assertTrue((navigation.parent as DrawerLayout).isDrawerOpen(navigation))
        val offers = navigation.menu.findItem(com.renvalio.app.R.id.offers)
        assertTrue(offers.isVisible)
        // The offers item carries an action view, the badge, until it is cleared.
        assertNotNull(offers.actionView)
        // Showing the drawer on start consumed the preference, so it reads false afterwards.
        assertFalse(AppPreferences.getInstance(app).shouldShowNavDrawerOnAppStart())

        // Clearing the started activities and recorded events leaves only what the offers tap
        // causes.
        shadowOf(app).clearNextStartedActivities()
        FirebaseEventsShadow.logged.clear()
        navigation.menu.performIdentifierAction(com.renvalio.app.R.id.offers, 0)
        // The tap removes the badge at once.
        assertNull(offers.actionView)
        val tracked = { FirebaseEventsShadow.named("Simple").firstOrNull { it.getString("eventExtra") == "offers" } }
        // Polls up to 100 times, 20 ms apart, for the Simple event tagged offers.
        for (i in 0 until 100) if (tracked() == null) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        assertEquals("Navigation menu", tracked()?.getString("eventAction"))
        // The badge preference is turned off along with the action view.
        assertFalse(AppPreferences.getInstance(app).shouldShowNavDrawerBadge())
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(OffersActivity::class.java.name, app.packageManager.resolveActivity(opened, 0)!!.activityInfo.name)
    }

    @Test
    fun theLocationHeaderShowsTheCardsLocationOverTheCardsInTheirFrame() {
        signIn()
        voucher(mapOf("location" to "Calle Mayor 5, Madrid"))
        Braze.getInstance(app).addContentCard(ShortNewsCard(
            "restaurant", "https://www.example.com/offers",
            mapOf("custom_card_type" to "restaurant_ftc_offer", "restaurant_id" to "101", "subtitle" to "20% off your first order"), 0, "Pizza Place", "First order", null
        ))
        val activity = openOffers()

        val flipper = activity.findViewById<ViewFlipper>(R.id.offers_skeleton_location_view_flipper)
        assertEquals(View.VISIBLE, flipper.visibility)
        // Index 1 is the flipper's second child; the location text below is read while that child
        // is displayed.
        assertEquals(1, flipper.displayedChild)
        assertEquals("Calle Mayor 5, Madrid", activity.findViewById<TextView>(R.id.offers_location_text_view).text.toString())
        // The content description puts "Offers near " before the card's location.
        assertEquals("Offers near Calle Mayor 5, Madrid", flipper.contentDescription.toString())

        val list = activity.findViewById<RecyclerView>(com.appboy.ui.R.id.com_braze_content_cards_recycler)
        // single fails unless exactly one laid-out card has a voucher_code view.
        val card = (0 until list.childCount).map { list.getChildAt(it) }.single { it.findViewById<TextView>(R.id.voucher_code) != null }
        // The voucher's layout came from its stub in the shared frame, whose other stubs stay unused.
        assertTrue(card.findViewById<View>(R.id.item_template_ftc_card_stub) is ViewStub)
        assertEquals("SAVE5", card.findViewById<TextView>(R.id.voucher_code).text.toString())
        // A first-time customer's restaurant offer (its feature is on here) shows in the frame too.
        val restaurant = (0 until list.childCount).map { list.getChildAt(it) }.single { it.findViewById<TextView>(R.id.title)?.text == "Pizza Place" }
        assertEquals("20% off your first order", restaurant.findViewById<TextView>(R.id.body).text.toString())
        assertTrue(restaurant.findViewById<View>(R.id.item_template_voucher_card_stub) is ViewStub)
    }

    @Test
    fun withoutALocationOnAnyCardTheHeaderCollapses() {
        signIn()
        voucher(emptyMap())
        val activity = openOffers()
        // The only card has no location extra, so the whole flipper is GONE, not just empty.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.offers_skeleton_location_view_flipper).visibility)
    }
}
