/*
 * Sets up a UK install with the offer banner feature rolled out, then registers an account, a
 * voucher content card and a London address. It then opens Home from its dispatcher link and polls
 * the visible text until the restaurant row and the banner below it appear. The backend store is
 * reset before each test; after each test the card is removed and the process ended.
 */
package appshell

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.di5.AppComponent
import app.prefs.AppPreferences
import auth.Credentials
import backend.BackendServer
import com.appboy.models.cards.ShortNewsCard
import com.braze.Braze
import com.renvalio.home.HomeActivity
import host.LocalApplication
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import offersandpush.saveDatafileRollingOut
import java.time.Duration

/**
 * Home's recommended restaurants (the app/inject2 delegates) and, under them, the offers banner whose
 * visibility EngagementComponent injects (the UK's local home_offer_banner flag and its remote feature
 * at position 1, "under recommendations").
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = HomeRecommendationsTest.OfferBannerInstall::class, qualifiers = "h4000dp")
class HomeRecommendationsTest {

    /**
     * Writes the country and the rolled-out datafile before super.onCreate, so both are in place
     * while the application starts.
     */
    class OfferBannerInstall : LocalApplication() {
        override fun onCreate() {
            AppPreferences.getInstance(this).edit().setCountryCode("UK").commit()
            saveDatafileRollingOut(mapOf("feature_home_offer_banner" to mapOf("position" to "1")))
            super.onCreate()
        }
    }

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun backend() {
        BackendServer.shared().store().reset()
    }

    @After
    fun endProcess() {
        // Removes the card the test added, by its id, so it does not carry over into later tests.
        Braze.getInstance(app).removeContentCard("voucher")
        LocalApplication.endProcess()
    }

    /**
     * Collects TextViews depth first, parent before children and children in index order, so list
     * positions follow the view tree rather than screen coordinates.
     */
    private fun texts(view: View): List<TextView> = when (view) {
        is TextView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun homeShowsRecommendedRestaurantsAndTheOffersBannerUnderThem() {
        runBlocking {
            AppComponent.get().accountRepository.createAccount(
                Credentials.RegistrationCredentials.GlobalRegistration("ada@example.com", "correct horse", "Ada", "Lovelace", null, false)
            )
        }
        Braze.getInstance(app).addContentCard(ShortNewsCard(
            "voucher", "https://www.example.com/offers", mapOf("custom_card_type" to "voucher", "voucher_code" to "SAVE5"), 0, "Five off", "Your voucher", null
        ))
        val addresses = AppComponent.get().savedAddressRepository
        addresses.addAddress(null, "14 Upper Street", "", "", "London", "N1 0PQ", 51.537, -0.1035) {}
        val wait = System.currentTimeMillis() + 5_000
        // Polls for up to five seconds of real time for the saved address to become the selected
        // one; on timeout the test goes on and the later assertion decides.
        while (addresses.getSelectedAddress()?.postcode != "N1 0PQ" && System.currentTimeMillis() < wait) Thread.sleep(10)

        val link = Intent(Intent.ACTION_VIEW, Uri.parse("dispatcher://global_home?createActivityStack=false"))
        val feed = Robolectric.buildActivity(HomeActivity::class.java, link).setup().get().window.decorView
        // the "Top rated" row with its restaurant cards, then the banner
        fun bannerUnderRestaurants(shown: List<String>): Boolean {
            // Example: for shown = [Top rated, Bella Napoli, Offers for you], row is 0, card is 0
            // in the list after the row, and the banner at 2 is greater than 0 + 1 + 0, so the
            // result is true. With no Top rated row, row is -1 and the check fails.
            val row = shown.indexOf("Top rated")
            val card = shown.drop(row + 1).indexOf("Bella Napoli")
            return row >= 0 && card >= 0 && shown.indexOf("Offers for you") > row + 1 + card
        }
        var shown = emptyList<String>()
        val deadline = System.currentTimeMillis() + 10_000
        // Each pass runs the main-looper tasks due within the next 50 ms of its clock, reads only
        // the TextViews currently shown, and sleeps 20 ms of real time for background work, for up
        // to ten seconds.
        while (!bannerUnderRestaurants(shown) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            shown = texts(feed).filter { it.isShown }.map { it.text.toString() }
            Thread.sleep(20)
        }

        // The shown texts are the failure message, so a failing run lists what was on screen.
        assertTrue(shown.toString(), bannerUnderRestaurants(shown))
    }
}
