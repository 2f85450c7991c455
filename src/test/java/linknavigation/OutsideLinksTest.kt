/*
 * Feeds outside links to the deep-link dispatcher activity and compares the screens it starts with
 * expected lists. open builds the view intent and can add a direct payload extra. It checks that
 * the manifest routes the link to the dispatcher and runs the activity until it finishes. It then
 * drains the started intents, turning each into host plus path, or into a browser entry for
 * main-action intents. Tests differ in the link, the backend data and whether signIn has created
 * an account; the store is reset before each test.
 */
package linknavigation

import android.content.Intent
import android.net.Uri
import android.os.Looper
import app.accessibility.CountryBrandMapper
import app.config.Country
import app.deeplink.DeepLinkHandler
import app.di5.AppComponent
import auth.Credentials
import backend.BackendServer
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.renvalio.links.GlobalDeepLinkDispatcherActivity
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

// Outside links (web, push, Braze cards) as the system hands them to the dispatcher activity. The
// app starts in Italy, whose web host is renvalio.it; the country-switch flag is off, so another
// country's links (the deep-link tester's *.example hosts) open on the web.
@RunWith(RobolectricTestRunner::class)
@Config(application = LocalApplication::class, shadows = [TaskStackShadow::class])
class OutsideLinksTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = BackendServer.shared().store().reset()

    @After
    fun end() = LocalApplication.endProcess()

    /** Opens the link and gives the screens it started: host and path, "browser: <uri>" for the web. */
    private fun open(link: String, directPayload: String? = null, registered: Boolean = true): List<String> {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE).setPackage(app.packageName)
        // The payload goes in as an extra keyed by DeepLinkHandler.DIRECT_PAYLOAD, and the
        // dispatcher opens it in place of the link.
        directPayload?.let { intent.putExtra(DeepLinkHandler.DIRECT_PAYLOAD, it) }
        // Skipped for links that are not expected to resolve to the dispatcher through the package
        // manager.
        if (registered) assertEquals(GlobalDeepLinkDispatcherActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        val activity = Robolectric.buildActivity(GlobalDeepLinkDispatcherActivity::class.java, intent).setup().get()
        // Order links wait for the order from the stand-in backend.
        repeat(300) { if (!activity.isFinishing) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) } }
        // A link that still leaves the dispatcher running after the polling fails here rather than
        // yielding a partial list.
        assertEquals(true, activity.isFinishing)
        // Intents come off newest first until none is left, so the list is reversed into start
        // order: an offers link yields offers-list then global_home, returned as global_home,
        // offers-list.
        return generateSequence { shadowOf(app).nextStartedActivity }
            .map { if (it.action == Intent.ACTION_MAIN) "browser: ${it.data}" else it.data!!.host + it.data!!.path }.toList().reversed()
    }

    /**
     * Creating the account leaves the user signed in, which the order and review tests rely on.
     */
    private fun signIn() = runBlocking {
        AppComponent.get().accountRepository.createAccount(
            Credentials.RegistrationCredentials.GlobalRegistration("ada@example.com", "correct horse", "Ada", "Lovelace", null, false)
        )
    }

    @Test
    fun linksOfNoKnownHostOpenOnTheWebAndUnknownPathsGoHome() {
        assertEquals(listOf("browser: https://orderfood-co-uk.example/offers"), open("https://orderfood-co-uk.example/offers"))
        assertEquals(listOf("global_home"), open("https://renvalio.it/nowhere/else"))
    }

    @Test
    fun searchLinksOpenTheResults() {
        assertEquals(listOf("serp"), open("https://renvalio.it/results?postcode=EC4M7RF&cuisine=pizza"))
        assertEquals(listOf("serp"), open("https://renvalio.it/area/milano/pizza"))
    }

    @Test
    fun offersLinksOpenOverHomeAndStampsOnlyWhereTheyRun() {
        assertEquals(listOf("global_home", "offers-list"), open("https://renvalio.it/offers"))
        assertEquals(listOf("global_home"), open("https://renvalio.it/offers/stamp-cards"))
    }

    @Test
    fun orderHistoryLinksNeedASignedInUser() {
        assertEquals(listOf("global_home"), open("https://renvalio.it/orders"))
        signIn()
        // Before sign-in the order history link falls back to Home; afterwards it opens orders
        // directly, with no Home beneath it.
        assertEquals(listOf("orders"), open("https://renvalio.it/order-history"))
    }

    @Test
    fun anOrderLinkThatFindsNoOrderStillOpensTheOrderScreenOverHome() {
        signIn()
        assertEquals(listOf("global_home", "orders"), open("https://renvalio.it/orders/unknown1"))
    }

    @Test
    fun reviewAccountOrderAndReorderLinksTakeTheSignedInUsersOrder() {
        signIn()
        val store = BackendServer.shared().store()
        // The order's consumerId is taken from the first stored account, the one signIn created
        // after the reset, so the order belongs to the signed-in user.
        store.add("orders", JsonObject().apply {
            addProperty("id", "ord42")
            addProperty("consumerId", store.collection("accounts")[0].asJsonObject["id"].asString)
            addProperty("restaurantId", "10001"); addProperty("serviceType", "delivery"); addProperty("status", "DELIVERED")
            addProperty("placedDate", "2026-12-01T12:00:00Z"); addProperty("dueDate", "2026-12-01T12:45:00Z")
            add("customer", JsonObject()); add("products", JsonArray()); add("deals", JsonArray())
        })
        assertEquals(listOf("global_home", "orders", "rateorder"), open("https://renvalio.it/review/ord42"))
        assertEquals(listOf("global_home", "orders"), open("https://renvalio.it/account/order/ord42"))
        // Reorder opens on its own, while the review and account order links stack their screens
        // over Home and orders.
        assertEquals(listOf("reorder"), open("https://renvalio.it/reorder/ord42"))
    }

    @Test
    fun accountLinksOpenLogInAndPasswordScreens() {
        assertEquals(listOf("global_home"), open("https://renvalio.it/account/login"))
        assertEquals(listOf("account"), open("https://renvalio.it/account/update-password?resetToken=abc"))
        assertEquals(listOf("account"), open("https://renvalio.it/account/reset-password"))
    }

    @Test
    fun helpLinksOpenTheArticleOverHome() {
        assertEquals(listOf("global_home", "help_article"), open("https://renvalio.it/help/article/360"))
        assertEquals(listOf("global_home", "help"), open("https://renvalio.it/help/missing-items?orderId=ord42&msg=late"))
    }

    @Test
    fun aHelpArticleLinkWithoutAnArticleOpensHome() {
        // An empty article id between the slashes counts as no article.
        assertEquals(listOf("global_home"), open("https://renvalio.it/help/article//"))
    }

    @Test
    fun legalAndHomeLinksOpenTheirScreens() {
        assertEquals(listOf("legal-item"), open("https://renvalio.it/cookies-policy"))
        assertEquals(listOf("legal-item"), open("https://renvalio.it/privacypolicy"))
        assertEquals(listOf("global_home"), open("https://renvalio.it/"))
    }

    @Test
    fun aDirectPayloadIsOpenedInPlaceOfTheLinkThatCarriesIt() {
        assertEquals(listOf("global_home", "offers-list"), open("https://renvalio.it/", directPayload = "https://renvalio.it/offers"))
    }

    // Italy's custom scheme, as the app names it (the manifest cannot register it, so the dispatcher is started directly).
    @Test
    fun legacyRestaurantLinksOpenTheMenuOverHomeOnlyWithASeoNameAndAPosition() {
        val scheme = CountryBrandMapper(Country.IT).getBrandName()
        assertEquals(listOf("global_home", "menu"), open("$scheme://restaurant?restaurantSeoName=bella-napoli-islington&lat=41.9&long=12.5", registered = false))
        // A latitude that does not parse as a number drops the menu and leaves only Home.
        assertEquals(listOf("global_home"), open("$scheme://restaurant?restaurantSeoName=bella-napoli-islington&lat=north&long=12.5", registered = false))
    }

    @Test
    fun customSchemeTermsAndAppSettingsLinksOpenTheirScreens() {
        val scheme = CountryBrandMapper(Country.IT).getBrandName()
        assertEquals(listOf("legal-item"), open("$scheme://termsandconditions", registered = false))
        assertEquals(listOf("global-notification-preferences"), open("$scheme://app-settings", registered = false))
    }

    @Test
    fun aLinkArrivingWhileAnotherRunsReplacesIt() {
        fun link(uri: String) = Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addCategory(Intent.CATEGORY_BROWSABLE).setPackage(app.packageName)
        // create() alone leaves the first link pending; newIntent then delivers the second link
        // before the activity starts.
        val controller = Robolectric.buildActivity(GlobalDeepLinkDispatcherActivity::class.java, link("https://renvalio.it/orders")).create()
        controller.newIntent(link("https://renvalio.it/offers")).start().resume()
        // The stopped link's command reports it and the new one is retried half a second later.
        repeat(30) { if (!controller.get().isFinishing) shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)) }
        // The expected list is the offers link's own result, with nothing from the replaced orders
        // link.
        assertEquals(listOf("global_home", "offers-list"), generateSequence { shadowOf(app).nextStartedActivity }.map { it.data!!.host }.toList().reversed())
    }

    @Test
    fun dineInLinksOpenOnTheWebWhileTheFeatureIsOff() {
        // The link stays on the web with its query intact while dine-in is off.
        assertEquals(listOf("browser: https://renvalio.it/dine-in-pizza-place/menu?utm_campaign=table4"), open("https://renvalio.it/dine-in-pizza-place/menu?utm_campaign=table4"))
    }
}
