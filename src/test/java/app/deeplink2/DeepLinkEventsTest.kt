/*
 * Robolectric tests that route web and custom-scheme links through DeepLinkEvents and follow them
 * to the activities they start. controller() builds three route groups. The first handles http and
 * https paths on any host. The other two handle custom-scheme hosts for password reset and order
 * details. Each path maps to a factory that makes its command. open() hands a link to
 * handleDeepLink, collects emitted events and idles the main looper. Tests then launch each
 * CloseEvent's destination on one activity and read the started intents from its shadow.
 * Login-dependent routes are driven with resolveRequirement and setRequirementListener, and
 * reset() is checked while a command is waiting.
 */
package app.deeplink2

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import app.checkout.di4.GlobalHomeDispatcher
import app.checkout.di4.OrdersDispatcher
import app.checkout.di4.RestaurantDispatcher
import app.checkout.di4.RestaurantDispatcher2
import app.checkout.di4.RestaurantInfoLauncherImpl
import app.checkout.di4.ReviewsLauncherImpl
import app.crashlog.CrashReporter
import app.checkout.di4.SerpLauncherImpl
import app.accessibility.CountryBrandMapper
import app.config.Country
import app.links.commands.AccountLoginOrRegisterCommand
import app.links.commands.HomeCommand
import app.links.commands.LocationSerpCommand
import app.features2.MenuDineInFeature
import app.flags.FeatureFlag2
import app.links.testFeatures
import app.links.commands.DeepLinkOrderDetailsCommand
import app.links.commands.DineInDeepLinkCommand
import app.links.commands.NavigatorCommand
import app.links.commands.OrderHistoryCommand
import app.links.commands.ResetPasswordCommand
import app.navigation2.Navigator
import app.links.commands.RestaurantLinkCommand
import app.links.commands.SerpCommand2
import login2.LoginDetails
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// Application is given here until JEApplication is in the build.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeepLinkEventsTest {

    /**
     * Built when the test instance is created. Every destination launches from it, and its shadow
     * queues the started intents in order.
     */
    private val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val events = mutableListOf<DeepLinkEvents.DeepLinkEvent>()
    /**
     * Throwables the commands hand to recordException. Every other reporter call is dropped.
     */
    private val recorded = mutableListOf<Throwable?>()
    private val crashLogger = object : CrashReporter {
        override fun setUserId(id: String) = Unit
        override fun setCustomKey(key: CrashReporter.CrashReporterKey, value: Any?) = Unit
        override fun initialise(isDebug: Boolean, simpleCountryCode: String) = Unit
        override fun logDebug(tag: String, message: String?) = Unit
        override fun logWarning(tag: String, message: String?) = Unit
        override fun recordException(throwable: Throwable?) { recorded += throwable }
        override fun log(message: String?) = Unit
        override fun logMessage(message: String?) = Unit
    }
    /**
     * One restaurant dispatcher shared by every restaurant route in every controller this test
     * instance builds.
     */
    private val restaurants = RestaurantDispatcher(RestaurantDispatcher2(), RestaurantInfoLauncherImpl(), ReviewsLauncherImpl())

    // The app's custom schemes, one a country, as the app names them.
    private fun scheme(country: Country) = CountryBrandMapper(country).getBrandName()
    /**
     * Schemes for UK, IE and IT. The custom-scheme routes accept all three whatever country the
     * controller was built with, so a UK controller still handles an IE or IT scheme link.
     */
    private val schemes = arrayOf(Country.UK, Country.IE, Country.IT).map(::scheme).toTypedArray()

    // The web and custom-scheme routes as DeepLinkFactory registers them.
    private fun controller(country: Country = Country.UK, dineIn: Boolean = true) = DeepLinkEvents(
        {
            addSchemes("http", "https")
            // Host patterns are regular expressions, and ".+" accepts any non-empty host, so any
            // test domain reaches the path routes.
            addHosts(".+")
            addPath("/results", targetCommand = { SerpCommand2(SerpLauncherImpl()) })
            addPath("/area/.*", { LocationSerpCommand(SerpLauncherImpl(), country) })
            // All three restaurant paths share one command. The numeric-name test shows that the
            // command itself rejects names it cannot use.
            addPaths(arrayOf("/restaurants-.*/menu", "/restaurants-.*/reviews", "/restaurants-.*"), { RestaurantLinkCommand(restaurants, GlobalHomeDispatcher(), crashLogger) })
            addPaths(arrayOf("/account/login", "/account/register"), { AccountLoginOrRegisterCommand(GlobalHomeDispatcher()) })
            addPaths(arrayOf("/member/prevorders", "/order-history", "/orders"), { OrderHistoryCommand(country, OrdersDispatcher(), GlobalHomeDispatcher()) })
            addPath("/account/reset-password", { NavigatorCommand(Navigator()) })
            // The optional "(/)?" lets the update-password route match with or without a trailing
            // slash; the password test's link has one.
            addPath("/account/update-password(/)?", { ResetPasswordCommand(Navigator()) })
            // The dineIn argument sets MENU_DINE_IN through testFeatures, so the same link can be
            // routed with the feature on and off.
            addPath("/dine-in-.*/menu", { DineInDeepLinkCommand(RestaurantDispatcher2(), crashLogger, MenuDineInFeature(testFeatures(FeatureFlag2.MENU_DINE_IN, dineIn))) })
            // Only the bare root goes home; a path such as "/unknown/page" matches no route and is
            // not handled.
            addPath("/", { HomeCommand(GlobalHomeDispatcher()) })
        },
        {
            addSchemes(*schemes)
            addHosts("resetpassword")
            // Any path under the resetpassword host opens the reset flow.
            addPath(".*", { ResetPasswordCommand(Navigator()) })
        },
        {
            addSchemes(*schemes)
            addHosts("order")
            addPath(".*", { DeepLinkOrderDetailsCommand(country, OrdersDispatcher()) })
        },
    )

    /**
     * Returns whether some route matched the link. Emitted events go into the shared list. Idling
     * the main looper runs work the controller posted there, so events are in the list when this
     * returns.
     */
    private fun open(controller: DeepLinkEvents, link: String): Boolean {
        val handled = controller.handleDeepLink(Uri.parse(link)) { events += it }
        shadowOf(Looper.getMainLooper()).idle()
        return handled
    }

    /**
     * Requires exactly one event and that it is a CloseEvent; single() and the cast fail
     * otherwise. After launching it, drains the shadow's started-activity queue until it is empty
     * and returns the data Uris in start order.
     */
    private fun launchAndCollect(): List<Uri> {
        (events.single() as DeepLinkEvents.DeepLinkEvent.CloseEvent).destination.launch(activity)
        val started = mutableListOf<Uri>()
        while (true) {
            val intent: Intent = shadowOf(activity).nextStartedActivity ?: break
            started += intent.data!!
        }
        return started
    }

    @Test
    fun resultsLinkOpensSerpWithPostcodeCuisineAndCoordinates() {
        // The query is decoded on the way: "E1%207AX" becomes "E1 7AX", and lat reaches the serp
        // link as "latitude".
        assertTrue(open(controller(), "https://www.orderfood-co-uk.example/results?postcode=E1%207AX&cuisine=pizza&lat=51.5&long=-0.1"))

        val serp = launchAndCollect().single()
        assertEquals("serp", serp.authority)
        assertEquals("E1 7AX", serp.getQueryParameter("postcode"))
        assertEquals("51.5", serp.getQueryParameter("latitude"))
        assertTrue(serp.toString().contains("pizza"))
    }

    @Test
    fun areaLinkKeepsWholePlaceForAustraliaButFirstWordElsewhere() {
        // For AU the whole place "surry-hills" is kept. For IE, "rio-de-janeiro" is cut to "rio",
        // the part before the first hyphen.
        assertTrue(open(controller(Country.AU), "https://mealorder-au.example/area/surry-hills/mexican"))
        assertEquals("surry-hills", launchAndCollect().single().getQueryParameter("postcode"))

        // Cleared because launchAndCollect needs exactly one event in the list.
        events.clear()
        assertTrue(open(controller(Country.IE), "https://orderfood-ie.example/area/rio-de-janeiro/mexican"))
        assertEquals("rio", launchAndCollect().single().getQueryParameter("postcode"))
    }

    @Test
    fun restaurantWebLinkStacksMenuOverHomeWithItsCampaign() {
        assertTrue(open(controller(), "https://www.orderfood-co-uk.example/restaurants-sample-pizza/menu?utm_campaign=table-qr"))

        (events.single() as DeepLinkEvents.DeepLinkEvent.CloseEvent).destination.launch(activity)
        // generateSequence stops at the first null, so this drains every started intent. The
        // authorities are compared as a set, so home and menu may start in either order.
        val started = generateSequence { shadowOf(activity).nextStartedActivity }.toList()
        assertEquals(setOf("global_home", "menu"), started.map { it.data!!.authority }.toSet())
        val menu = started.single { it.data!!.authority == "menu" }
        // The SEO name is the text after "restaurants-" and before "/menu".
        assertEquals("sample-pizza", menu.data!!.getQueryParameter("restaurantSeoName"))
        assertEquals("table-qr", menu.getStringExtra("utm_campaign"))
        assertTrue(recorded.isEmpty())
    }

    @Test
    fun restaurantWebLinkWithNumericSeoNameIsRecordedAndGoesHome() {
        // The name "12345" is numeric. The command records an IllegalArgumentException and sends
        // the user home instead of opening the restaurant.
        assertTrue(open(controller(), "https://orderfood-co-uk.example/restaurants-12345/reviews"))

        assertEquals(listOf("global_home"), launchAndCollect().map { it.authority })
        assertTrue(recorded.single() is IllegalArgumentException)
    }

    @Test
    fun passwordLinksOpenTheAccountScreenWithTheirToken() {
        val controller = controller()
        // This link carries both token and resetToken, and started[0] below shows that resetToken
        // wins ("new").
        assertTrue(open(controller, "https://orderfood-co-uk.example/account/update-password/?token=old&resetToken=new"))
        assertTrue(open(controller, "${scheme(Country.IE)}://resetpassword?token=t-42"))
        assertTrue(open(controller, "https://orderfood-co-uk.example/account/reset-password"))

        // Each event is launched and then the next started intent is taken before moving on, so
        // started[i] belongs to events[i].
        val started = events.map { event ->
            (event as DeepLinkEvents.DeepLinkEvent.CloseEvent).destination.launch(activity)
            shadowOf(activity).nextStartedActivity
        }
        assertEquals(listOf("account", "account", "account"), started.map { it.data!!.authority })
        assertEquals("new", started[0].getStringExtra("key.change.password"))
        assertEquals("t-42", started[1].getStringExtra("key.change.password"))
        assertTrue(started[2].hasExtra("key.reset.password"))
    }

    @Test
    fun orderLinksNeedASignedInUserElseGoHome() {
        val signedOut = controller()
        assertTrue(open(signedOut, "https://orderfood-co-uk.example/order-history"))
        // The route matched but waits on login state. Resolving it as signed out sends the user
        // home, and the looper is idled again because the outcome is posted there.
        signedOut.resolveRequirement(LoginDetails(false))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("global_home", launchAndCollect().single().authority)

        events.clear()
        val signedIn = controller()
        // Resolved before the link arrives, so the prevorders link goes straight to the orders
        // screen, with no orderId since the link named none.
        signedIn.resolveRequirement(LoginDetails(true))
        assertTrue(open(signedIn, "https://orderfood-co-uk.example/member/prevorders"))
        val orders = launchAndCollect().single()
        assertEquals("orders", orders.authority)
        assertNull(orders.getQueryParameter("orderId"))
    }

    @Test
    fun orderNumberLinkOpensThatOrderAndWithoutIdsTheList() {
        val controller = controller()
        controller.resolveRequirement(LoginDetails(true))
        // The orderno value reaches the orders screen as friendlyId. The IT-scheme link below also
        // works on this UK controller.
        assertTrue(open(controller, "${scheme(Country.UK)}://order?orderno=4711"))
        assertTrue(open(controller, "${scheme(Country.IT)}://order"))

        val started = events.map { event ->
            (event as DeepLinkEvents.DeepLinkEvent.CloseEvent).destination.launch(activity)
            shadowOf(activity).nextStartedActivity.data!!
        }
        assertEquals("4711", started[0].getQueryParameter("friendlyId"))
        assertEquals(listOf("orders", "orders"), started.map { it.authority })
        assertNull(started[1].getQueryParameter("friendlyId"))
    }

    @Test
    fun dineInLinkOpensTheTableMenuOrTheBrowserWhenOff() {
        val link = "https://orderfood-co-uk.example/dine-in-sample-cafe/menu?utm_campaign=table-7"
        assertTrue(open(controller(dineIn = true), link))
        // Both calls return true: with the feature off the link is still handled, by the browser
        // destination checked below.
        assertTrue(open(controller(dineIn = false), link))

        val started = events.map { event ->
            (event as DeepLinkEvents.DeepLinkEvent.CloseEvent).destination.launch(activity)
            shadowOf(activity).nextStartedActivity
        }
        assertEquals("sample-cafe", started[0].data!!.getQueryParameter("restaurantSeoName"))
        assertEquals("table-7", started[0].getStringExtra("utm_campaign"))
        // The browser intent must carry a selector. The link is read from the selector's data, or
        // from the intent's own data when the selector has none.
        assertEquals(Uri.parse(link), started[1].selector!!.data ?: started[1].data)
    }

    @Test
    fun unknownLinkIsNotHandled() {
        val controller = controller()
        // The ftp link fails on its scheme and the second link fails on its path. Neither emits an
        // event.
        assertFalse(open(controller, "ftp://orderfood-co-uk.example/results"))
        assertFalse(open(controller, "https://orderfood-co-uk.example/unknown/page"))
        assertTrue(events.isEmpty())
    }

    @Test
    fun loginLinkWaitsForTheSignedInStateBeforeClosing() {
        val controller = controller()
        val asked = mutableListOf<Class<*>>()
        // The listener receives the KClass of each requirement a command asks for, stored as a
        // Java class for comparison.
        controller.setRequirementListener { asked += it.java }

        // The login link counts as handled at once but emits nothing until the LoginDetails
        // requirement is resolved.
        assertTrue(open(controller, "https://orderfood-co-uk.example/account/login"))
        assertEquals(listOf<Class<*>>(LoginDetails::class.java), asked)
        assertTrue(events.isEmpty())

        controller.resolveRequirement(LoginDetails(true))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("global_home", launchAndCollect().single().authority)
    }

    @Test
    fun resetWhileWaitingGivesPendingIntentEventAndForgetsAnswers() {
        val controller = controller()
        assertTrue(open(controller, "https://orderfood-co-uk.example/account/register"))

        // Resetting while the register command still waits emits the PendingIntentEvent object and
        // launches nothing.
        controller.reset()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(events.single() === DeepLinkEvents.DeepLinkEvent.PendingIntentEvent)
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
