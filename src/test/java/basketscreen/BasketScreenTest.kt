package basketscreen

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.di5.AppComponent
import app.order.OrderType
import auth.Credentials
import backend.BackendServer
import com.google.gson.JsonParser
import com.renvalio.dispatcher.CheckoutDispatcher
import com.renvalio.menu.ui.MenuActivity
import host.LocalApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import kotlinx.coroutines.runBlocking

// The basket as the menu's basket tray opens it: its lines, the service switch and the checkout button.
@RunWith(RobolectricTestRunner::class)
@Config(application = LocalApplication::class)
class BasketScreenTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = BackendServer.shared().store().reset()

    // the menus opened, closed at the end so that answers arriving late touch no view of an ended test
    private val opened = mutableListOf<ActivityController<MenuActivity>>()

    @After
    fun end() {
        opened.forEach { runCatching { it.close() } }
        LocalApplication.endProcess()
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun labelled(view: View, text: String): View? = when (view) {
        is TextView -> view.takeIf { it.text.toString() == text }
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { labelled(view.getChildAt(it), text) }
        else -> null
    }

    private fun frames(n: Int) = repeat(n) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17)) }

    // Steps frames (the selector's dots keep the Choreographer busy) until [done] holds, up to a minute on a loaded
    // machine. The looper's clock goes on about as fast as the real one, so a snackbar waited for is still showing.
    private fun until(done: () -> Boolean): Boolean {
        val end = System.nanoTime() + 60_000_000_000L
        while (System.nanoTime() < end) {
            frames(3)
            if (done()) return true
            Thread.sleep(50)
        }
        return false
    }

    // Clicks [view] of the item selector [sheet] and waits until the selector's price shows the change.
    private fun choose(sheet: android.app.Dialog, view: View) {
        val price = { sheet.findViewById<TextView>(com.renvalio.menu.R.id.priceTotalTextView).text.toString() }
        val before = price()
        view.performClick()
        assertTrue(until { price() != before })
    }

    // Opens the menu as a SERP card does, adds [quantity] of an item of the category at [position] (a Margherita) through
    // the item selector and opens the basket from the tray once it shows the count (and [trayNote]): the category page's,
    // or with [fromLanding] the menu's first page's, back on it.
    private fun openBasket(
        seoName: String = "bella-napoli-islington", area: String = "N1 0PQ", category: String = "Pizzas", item: String = "Margherita", quantity: Int = 1,
        position: Int = 0, trayNote: String? = null, fromLanding: Boolean = false
    ): MenuActivity {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("dispatcher://menu?restaurantSeoName=$seoName"))
            .setPackage(app.packageName).putExtra("area_id", area)
        val activity = Robolectric.buildActivity(MenuActivity::class.java, intent).also { opened += it }.setup().get()
        ShadowChoreographer.setPaused(true)
        val root = { activity.window.decorView }
        val categories = { activity.findViewById<RecyclerView>(com.renvalio.menu.R.id.recyclerView) }
        assertTrue(until { category in texts(root()) && categories()?.findViewHolderForAdapterPosition(position) != null })
        categories().findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        assertTrue(until { labelled(root(), item) != null })
        var row: View = labelled(root(), item)!!
        while (row.id != com.renvalio.menu.R.id.simpleItemContainer) row = row.parent as View
        row.performClick()
        val sheet = { ShadowDialog.getLatestDialog() }
        assertTrue(until { sheet() != null && "Add to basket" in texts(sheet().window!!.decorView) })
        repeat(quantity - 1) { choose(sheet(), sheet().findViewById(com.renvalio.menu.R.id.increaseButton)) }
        sheet().findViewById<View>(com.renvalio.menu.R.id.buttonBackground).performClick()
        if (fromLanding) {
            assertTrue(until { sheet()?.isShowing != true })
            activity.onBackPressedDispatcher.onBackPressed()
        }
        // The page on top (the category page replaces the landing page) shows its own tray.
        val tray = { top(activity).findViewById<View>(com.renvalio.menu.R.id.basketTray) }
        assertTrue(until { tray()?.isShown == true && "$quantity" in texts(tray()) && (trayNote == null || trayNote in texts(tray())) })
        tray().performClick()
        assertTrue(until { top(activity).findViewById<View>(com.renvalio.menu.R.id.basketToolbar)?.isShown == true })
        return activity
    }

    private fun top(activity: MenuActivity) = activity.supportFragmentManager.fragments.last { it.view != null && it !is androidx.fragment.app.DialogFragment }.requireView()

    private fun MenuActivity.basketLines() = texts(top(this))

    @Test
    fun basketShowsItsLinesAndCollectionGoesToCheckout() {
        val activity = openBasket()
        assertTrue(until { "Margherita" in activity.basketLines() })
        val checkout = top(activity).findViewById<View>(com.renvalio.menu.R.id.checkoutButton)
        // Delivery: 9.50 is below the restaurant's 12.00 minimum, so checkout waits for more and the summary says how much.
        assertFalse(checkout.isEnabled)
        assertTrue(until { activity.basketLines().any { it.startsWith("Spend") && "2.50" in it.replace(',', '.') } })
        top(activity).findViewById<View>(com.renvalio.menu.R.id.serviceTypeSwitch).performClick()
        // Collection has no minimum.
        assertTrue(until { checkout.isEnabled })
        checkout.performClick()
        // Signed out outside the UK, the customer signs in first and the sign-in carries the checkout on.
        assertTrue(until { shadowOf(activity).peekNextStartedActivity() != null })
        val login = shadowOf(activity).nextStartedActivity
        assertEquals(Uri.parse("dispatcher://account"), login.data)
        val page = login.getParcelableExtra<Intent>("key.redirect.intent")!!.data!!
        assertTrue(page.toString(), page.scheme == "dispatcher" && page.authority in listOf("checkout", "checkout-customer-details", "intl-zenvovo"))
    }

    @Test
    fun theBasketOpenedFromTheMenusFirstPageGoesToCheckoutForDeliveryAndCollection() {
        // Two Chicken Burgers (17.90) pass the burger bar's 10.00 delivery minimum.
        val activity = openBasket("clerkenwell-burger-co", "EC1V 4JJ", "Burgers", "Chicken Burger", quantity = 2, fromLanding = true)
        val checkout = top(activity).findViewById<View>(com.renvalio.menu.R.id.checkoutButton)
        val started = {
            assertTrue(until { shadowOf(activity).peekNextStartedActivity() != null })
            shadowOf(activity).nextStartedActivity
        }
        val orderType = { page: Intent -> page.getParcelableExtra<CheckoutDispatcher.DispatcherData>("EXTRA_DISPATCHER_PARAMS")!!.orderType }
        assertTrue(until { checkout.isEnabled })
        checkout.performClick()
        // Signed out, the sign-in opens first and carries the delivery checkout on.
        val login = started()
        assertEquals(Uri.parse("dispatcher://account"), login.data)
        assertEquals(OrderType.DELIVERY, orderType(login.getParcelableExtra("key.redirect.intent")!!))
        // Signed in, collection goes on to the checkout itself.
        runBlocking {
            AppComponent.get().accountRepository.createAccount(
                Credentials.RegistrationCredentials.GlobalRegistration("ada@example.com", "correct horse", "Ada", "Lovelace", null, false)
            )
        }
        top(activity).findViewById<View>(com.renvalio.menu.R.id.serviceTypeSwitch).performClick()
        assertTrue(until { "Delivery fee" !in activity.basketLines() })
        checkout.performClick()
        val page = started()
        assertEquals(OrderType.COLLECTION, orderType(page))
        assertTrue(page.data.toString(), page.data!!.scheme == "dispatcher" && page.data!!.authority in listOf("checkout", "checkout-customer-details", "intl-zenvovo"))
        // Back from checkout, a finger on the switch takes the basket back to delivery.
        opened.last().pause().stop().restart().start().resume()
        val switch = top(activity).findViewById<View>(com.renvalio.menu.R.id.serviceTypeSwitch)
        val at = IntArray(2).also(switch::getLocationInWindow)
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, at[0] + switch.width / 2f, at[1] + switch.height / 2f, 0))
        }
        assertTrue(until { "Delivery fee" in activity.basketLines() })
    }

    @Test
    fun theSummaryShowsTheSubtotalTheDeliveryBandReachedTheDiscountAndTheTotalWithTheServiceCharge() {
        // Spice Garden takes 20% off from 20.00 of items.
        BackendServer.shared().store().locked {
            it.getAsJsonArray("restaurants")[1].asJsonObject.add("percentOffer", JsonParser.parseString("""{"percent":20,"minimumSpend":20.0}"""))
        }
        // Three Chana Masala (8.95) chosen with the selector's quantity: 26.85 reaches Spice Garden's 25.00 band.
        val activity = openBasket("spice-garden-manchester", "M14 5AB", "Mains", "Chana Masala", quantity = 3)
        val summary = { texts(top(activity)).map { it.replace('\u00a0', ' ').replace(',', '.') } }
        val amounts = listOf("26.85", "0.99", "20% off", "-5.37", "Service charge", "22.97")
        // Delivery 0.99 and the 0.50 service charge (its own row) on top of the items, less the 5.37 discount, make the total.
        val shown = until { amounts.all { a -> summary().any { a in it } } }
        assertTrue(summary().toString(), shown)
        assertEquals(3, BackendServer.shared().store().collection("baskets")[0].asJsonObject.getAsJsonArray("products")[0].asJsonObject["quantity"].asInt)
    }

    @Test
    fun belowAnOffersMinimumSpendTheSummaryNamesTheOffer() {
        // Bella Napoli takes 15% off from 20.00 of items and here has no minimum order: a Margherita (9.50) is below the offer.
        BackendServer.shared().store().locked {
            val restaurant = it.getAsJsonArray("restaurants")[0].asJsonObject
            restaurant.add("percentOffer", JsonParser.parseString("""{"percent":15,"minimumSpend":20.0}"""))
            restaurant.addProperty("minimumOrder", 0.0)
        }
        val activity = openBasket()
        val summary = { activity.basketLines().map { it.replace('\u00a0', ' ').replace(',', '.') } }
        val shown = until { "Margherita" in summary() && summary().any { it.matches(Regex("15% off when you spend \\D?20(\\.00)?\\D*")) } }
        assertTrue(summary().toString(), shown)
    }

    @Test
    fun aCategoryOfferShowsItsDiscountInTheSummary() {
        // Bella Napoli takes 10% off its pizzas.
        BackendServer.shared().store().locked {
            it.getAsJsonArray("restaurants")[0].asJsonObject.add("categoryOffer", JsonParser.parseString("""{"categoryId":"c-10001-1","percent":10}"""))
        }
        val activity = openBasket()
        val list = top(activity).findViewById<RecyclerView>(com.renvalio.menu.R.id.recyclerView)
        assertTrue(until { "Margherita" in activity.basketLines() })
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        val summary = { activity.basketLines().map { it.replace('\u00a0', ' ').replace(',', '.') } }
        // 0.95 off the Margherita's 9.50.
        assertTrue(summary().toString(), until { "Offer discount" in summary() && summary().any { it.startsWith("-0.95") } })
    }

    @Test
    fun aBasketOfOnlyASideAsksForAMainItemAndCheckoutSaysSo() {
        // Garlic Bread is sold only beside a main; with no minimum order nothing else holds the basket back.
        BackendServer.shared().store().locked {
            val restaurant = it.getAsJsonArray("restaurants")[0].asJsonObject
            restaurant.addProperty("minimumOrder", 0.0)
            restaurant.getAsJsonObject("menu").getAsJsonArray("categories")[1].asJsonObject.getAsJsonArray("items")[0].asJsonObject
                .addProperty("requiresOther", true)
        }
        val message = "Add a main item to order"
        // The tray asks for a main item, and so does the basket's title; checkout waits for one.
        val activity = openBasket(category = "Sides", item = "Garlic Bread", position = 1, trayNote = message)
        val checkout = top(activity).findViewById<View>(com.renvalio.menu.R.id.checkoutButton)
        assertTrue(until { "Garlic Bread" in activity.basketLines() && message in activity.basketLines() && !checkout.isEnabled })
        // The summary, the list's last row, says it under the title's.
        val list = top(activity).findViewById<RecyclerView>(com.renvalio.menu.R.id.recyclerView)
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        assertTrue(until { activity.basketLines().count { it == message } == 2 })
        // A tap on the held checkout says why.
        top(activity).findViewById<View>(com.renvalio.menu.R.id.disabledStateClickInterceptor).performClick()
        val snackbar = { top(activity).findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.takeIf { it.isShown }?.text?.toString() }
        assertTrue(until { snackbar() == message })
    }

    @Test
    fun theMissedItemsReminderPointsAtTheRequiredChoiceLeftOut() {
        // The Tikka Masala gets an optional group beside its required spice level: two groups, one still to choose.
        BackendServer.shared().store().locked { root ->
            root.getAsJsonArray("restaurants")[1].asJsonObject.getAsJsonObject("menu").getAsJsonArray("categories")[0].asJsonObject
                .getAsJsonArray("items")[0].asJsonObject.getAsJsonArray("modifierGroups")
                .add(JsonParser.parseString("""{"id":"mg-10002-9","name":"Extras","min":0,"max":2,"modifiers":[{"id":"m-10002-9","name":"Raita","price":0.9}]}"""))
        }
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("dispatcher://menu?restaurantSeoName=spice-garden-manchester"))
            .setPackage(app.packageName).putExtra("area_id", "M14 5AB")
        val activity = Robolectric.buildActivity(MenuActivity::class.java, intent).also { opened += it }.setup().get()
        ShadowChoreographer.setPaused(true)
        val root = { activity.window.decorView }
        val categories = { activity.findViewById<RecyclerView>(com.renvalio.menu.R.id.recyclerView) }
        assertTrue(until { "Mains" in texts(root()) && categories()?.findViewHolderForAdapterPosition(0) != null })
        categories().findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertTrue(until { labelled(root(), "Chicken Tikka Masala") != null })
        var row: View = labelled(root(), "Chicken Tikka Masala")!!
        while (row.id != com.renvalio.menu.R.id.simpleItemContainer) row = row.parent as View
        row.performClick()
        val sheet = { ShadowDialog.getLatestDialog() }
        assertTrue(until { sheet()?.isShowing == true && "Spice level" in texts(sheet().window!!.decorView) })
        val selector = sheet()
        val header = { labelled(selector.window!!.decorView, "Spice level") as TextView? }
        val plain = header()!!.currentTextColor
        // The reminder is the last row of the selector's list.
        val list = selector.findViewById<RecyclerView>(com.renvalio.menu.R.id.itemsRecyclerView)
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        assertTrue(until { labelled(selector.window!!.decorView, "Some choices are still needed") != null })
        labelled(selector.window!!.decorView, "Some choices are still needed")!!.performClick()
        // The list goes back to the spice level, now marked as the choice missing; nothing reaches the basket.
        assertTrue(until { header()?.let { it.isShown && it.currentTextColor != plain } == true })
        assertTrue(selector.isShowing)
        assertTrue(BackendServer.shared().store().collection("baskets").isEmpty)
    }

    @Test
    fun aLineGoneOfflineIsNamedWhenTheServiceChanges() {
        val activity = openBasket()
        assertTrue(until { "Margherita" in activity.basketLines() })
        BackendServer.shared().store().locked { root ->
            root.getAsJsonArray("restaurants")[0].asJsonObject.getAsJsonObject("menu").getAsJsonArray("categories")[0].asJsonObject
                .getAsJsonArray("items")[0].asJsonObject.addProperty("isOffline", true)
        }
        top(activity).findViewById<View>(com.renvalio.menu.R.id.serviceTypeSwitch).performClick()
        val dialog = { ShadowDialog.getLatestDialog()?.window?.decorView?.let(::texts).orEmpty() }
        assertTrue(until { "Not available for collection" in dialog() })
        assertTrue(dialog().toString(), "Margherita" in dialog())
    }

    @Test
    fun aToppingAddedToABasketLineIsSaved() {
        val activity = openBasket()
        assertTrue(until { "Margherita" in activity.basketLines() })
        var row: View = labelled(top(activity), "Margherita")!!
        while (!row.hasOnClickListeners()) row = row.parent as View
        row.performClick()
        val sheet = { ShadowDialog.getLatestDialog() }
        assertTrue(until { sheet()?.isShowing == true && "Olives" in texts(sheet().window!!.decorView) })
        val selector = sheet()
        var topping: View = labelled(selector.window!!.decorView, "Olives")!!
        while (!topping.hasOnClickListeners()) topping = topping.parent as View
        choose(selector, topping)
        selector.findViewById<View>(com.renvalio.menu.R.id.buttonBackground).performClick()
        val line = { BackendServer.shared().store().collection("baskets")[0].asJsonObject.getAsJsonArray("products")[0].asJsonObject }
        // The server keeps the topping and the basket names it under the line.
        assertTrue(until { !selector.isShowing && line().getAsJsonArray("modifierGroups").size() > 0 && activity.basketLines().any { "Olives" in it } })
        // The topping's 0.80 counts towards the 12.00 minimum: 9.50 + 0.80 leaves 1.70 to spend.
        assertTrue(activity.basketLines().toString(), until { activity.basketLines().any { it.startsWith("Spend") && "1.70" in it.replace(',', '.') } })
    }

    @Test
    fun aLineChangedWhileTheRestaurantIsOfflineIsRefused() {
        val activity = openBasket()
        assertTrue(until { "Margherita" in activity.basketLines() })
        val store = BackendServer.shared().store()
        val line = { store.collection("baskets")[0].asJsonObject.getAsJsonArray("products")[0].asJsonObject }
        val before = line().toString()
        store.locked { it.getAsJsonArray("restaurants")[0].asJsonObject.addProperty("isOpen", false) }
        // A tap on the basket line opens it in the item selector, where a topping is added and the line updated.
        var row: View = labelled(top(activity), "Margherita")!!
        while (!row.hasOnClickListeners()) row = row.parent as View
        row.performClick()
        val sheet = { ShadowDialog.getLatestDialog() }
        assertTrue(until { sheet()?.isShowing == true && "Olives" in texts(sheet().window!!.decorView) })
        val selector = sheet()
        var topping: View = labelled(selector.window!!.decorView, "Olives")!!
        while (!topping.hasOnClickListeners()) topping = topping.parent as View
        choose(selector, topping)
        selector.findViewById<View>(com.renvalio.menu.R.id.buttonBackground).performClick()
        val dialog = { sheet()?.takeIf { it !== selector }?.window?.decorView?.let(::texts).orEmpty() }
        assertTrue(until { "Restaurant offline" in dialog() })
        // The refused change leaves the server's line as it was.
        assertEquals(before, line().toString())
    }
}
