package menuscreen

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.checkout.di4.RestaurantDispatcher2
import app.di5.AppComponent
import auth.Credentials.RegistrationCredentials.GlobalRegistration
import backend.BackendServer
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.renvalio.menu.ui.MenuActivity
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

// The menu's pages and sheets beside its categories: the alcohol licence, the delivery fee bands, the
// postcode prompt and the age prompt before checkout, each reached from the menu as a SERP card opens it.
@RunWith(RobolectricTestRunner::class)
@Config(application = LocalApplication::class)
class MenuSheetsTest {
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

    // Steps frames (the item selector's dots keep the Choreographer busy) until [done] holds, up to 10 s.
    private fun until(done: () -> Boolean): Boolean {
        for (i in 0 until 100) {
            frames(6)
            if (done()) return true
            Thread.sleep(100)
        }
        return false
    }

    private fun restaurant(id: String, change: (JsonObject) -> Unit) = BackendServer.shared().store().locked { root ->
        change(root.getAsJsonArray("restaurants").map { it.asJsonObject }.single { it.get("id").asString == id })
    }

    // Opens a restaurant's menu as a SERP card does (no area: a deep link without a location), at the search's point if given.
    private fun openMenu(seoName: String, area: String?, point: Pair<Double, Double>? = null): MenuActivity {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("dispatcher://menu?restaurantSeoName=$seoName")).setPackage(app.packageName)
        if (area != null) intent.putExtra("area_id", area)
        if (point != null) intent.putExtra("latitude", point.first).putExtra("longitude", point.second)
        val activity = Robolectric.buildActivity(MenuActivity::class.java, intent).also { opened += it }.setup().get()
        ShadowChoreographer.setPaused(true)
        return activity
    }

    private fun MenuActivity.categories() = findViewById<RecyclerView>(com.renvalio.menu.R.id.recyclerView)

    // Opens the category at [position] and adds [item] through the item selector; answers the selector.
    private fun MenuActivity.add(position: Int, item: String): android.app.Dialog {
        // a late menu answer rebinds the list, and until its next layout the list has no row to click
        assertTrue(until { categories().findViewHolderForAdapterPosition(position) != null })
        categories().findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        assertTrue(until { labelled(window.decorView, item) != null })
        var row: View = labelled(window.decorView, item)!!
        while (row.id != com.renvalio.menu.R.id.simpleItemContainer) row = row.parent as View
        row.performClick()
        val sheet = { ShadowDialog.getLatestDialog() }
        assertTrue(until { sheet() != null && "Add to basket" in texts(sheet().window!!.decorView) })
        sheet().findViewById<View>(com.renvalio.menu.R.id.buttonBackground).performClick()
        return sheet()
    }

    private fun MenuActivity.top() = supportFragmentManager.fragments.last { it.view != null && it !is androidx.fragment.app.DialogFragment }.requireView()

    private fun dialogTexts() = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let(::texts).orEmpty()

    @Test
    fun theCategoryListsLicenceFooterOpensTheAlcoholLicence() {
        restaurant("10005") { it.addProperty("alcoholLicenseId", "LN/000123") }
        val activity = openMenu("clerkenwell-burger-co", "EC1V 4JJ")
        assertTrue(until { "Drinks" in texts(activity.window.decorView) })
        // The footer follows the two categories.
        assertTrue(until { activity.categories().findViewHolderForAdapterPosition(2) != null })
        activity.categories().findViewHolderForAdapterPosition(2)!!.itemView
            .findViewById<View>(com.renvalio.menu.R.id.alcoholLicenseFooterButton).performClick()
        assertTrue(until { "Alcohol licence" in texts(activity.top()) })
    }

    @Test
    fun theDeliveryFeeInfoShowsTheRestaurantsFeeBands() {
        restaurant("10001") { it.add("deliveryFeeBands", JsonParser.parseString("""[{"minimumAmount":12.0,"fee":1.99},{"minimumAmount":20.0,"fee":0.99}]""")) }
        val activity = openMenu("bella-napoli-islington", "N1 0PQ")
        assertTrue(until { "Pizzas" in texts(activity.window.decorView) })
        // The bands come with the menu's dynamic data, which may follow the categories.
        val moreInfo = activity.findViewById<View>(com.renvalio.menu.R.id.serviceInfoDeliveryMoreInfo)
        assertTrue(until { moreInfo.performClick(); "Delivery fees" in dialogTexts() })
        // The restaurant's bands, as its basket charges them (the app's country formats the money).
        val shown = dialogTexts().map { it.replace('\u00a0', ' ') }
        assertTrue(shown.toString(), shown.containsAll(listOf("Under 20,00 €", "1,99 €", "Over 20,00 €", "0,99 €")))
    }

    @Test
    fun aMenuWithoutAPostcodeAsksForOneAndThenTakesTheItem() {
        val activity = openMenu("bella-napoli-islington", null)
        assertTrue(until { "Pizzas" in texts(activity.window.decorView) })
        val sheet = activity.add(0, "Margherita")
        assertTrue(until { "Where should we deliver?" in dialogTexts() })
        val prompt = ShadowDialog.getLatestDialog()
        // A district alone is not a postcode: the prompt stays and says so.
        prompt.findViewById<EditText>(com.renvalio.menu.R.id.postcodeEditText).setText("n1")
        prompt.findViewById<View>(com.renvalio.widget.R.id.buttonPrimary).performClick()
        assertTrue(prompt.isShowing && prompt.findViewById<EditText>(com.renvalio.menu.R.id.postcodeEditText).error != null)
        prompt.findViewById<EditText>(com.renvalio.menu.R.id.postcodeEditText).setText("n1 0pq")
        prompt.findViewById<View>(com.renvalio.widget.R.id.buttonPrimary).performClick()
        assertTrue(until { !prompt.isShowing })
        // The menu is asked for again at that postcode; the selector, still open, adds the item there.
        sheet.findViewById<View>(com.renvalio.menu.R.id.buttonBackground).performClick()
        val baskets = { BackendServer.shared().store().collection("baskets").toString() }
        assertTrue(baskets(), until { "\"productId\":\"i-10001-1\"" in baskets() })
    }

    @Test
    fun aPostcodeOutsideTheRestaurantsAreaAddsNothing() {
        val activity = openMenu("bella-napoli-islington", null)
        assertTrue(until { "Pizzas" in texts(activity.window.decorView) })
        val sheet = activity.add(0, "Margherita")
        assertTrue(until { "Where should we deliver?" in dialogTexts() })
        val prompt = ShadowDialog.getLatestDialog()
        prompt.findViewById<EditText>(com.renvalio.menu.R.id.postcodeEditText).setText("ls6 3aa")
        prompt.findViewById<View>(com.renvalio.widget.R.id.buttonPrimary).performClick()
        assertTrue(until { !prompt.isShowing })
        // Leeds is outside the London restaurant's area: the basket refuses it and the menu says so.
        sheet.findViewById<View>(com.renvalio.menu.R.id.buttonBackground).performClick()
        assertTrue(until { "We don't deliver there" in dialogTexts() })
        assertEquals("[]", BackendServer.shared().store().collection("baskets").toString())
    }

    @Test
    fun aPointInTheRestaurantsAreaTakesTheItemThoughItsPostcodeIsAnotherDistricts() {
        // beside the Islington restaurant, searched with a Clerkenwell postcode: the basket decides on the point, as the menu does
        val activity = openMenu("bella-napoli-islington", "EC1V 4JJ", 51.537 to -0.1035)
        assertTrue(until { "Pizzas" in texts(activity.window.decorView) })
        activity.add(0, "Margherita")
        val baskets = { BackendServer.shared().store().collection("baskets").toString() }
        assertTrue(baskets(), until { "\"productId\":\"i-10001-1\"" in baskets() })
    }

    @Test
    fun aBasketWithAlcoholAsksForTheCustomersAgeBeforeCheckout() {
        restaurant("10005") { it.addProperty("minimumOrder", 0.0) }
        val activity = openMenu("clerkenwell-burger-co", "EC1V 4JJ")
        assertTrue(until { "Drinks" in texts(activity.window.decorView) })
        activity.add(1, "Craft Lager 330ml")
        val tray = { activity.top().findViewById<View>(com.renvalio.menu.R.id.basketTray) }
        assertTrue(until { tray()?.isShown == true && "1" in texts(tray()) })
        tray().performClick()
        // The button is enabled before the basket comes (with its cross-sells, asked for as it opens), and a click
        // before then has no basket to check: wait for the basket's line.
        val checkout = { activity.top().findViewById<View>(com.renvalio.menu.R.id.checkoutButton) }
        assertTrue(until { checkout()?.isEnabled == true && "Craft Lager 330ml" in texts(activity.top()) })
        checkout().performClick()
        assertTrue(until { "Are you 18 or over?" in texts(activity.top()) })
        activity.top().findViewById<View>(com.renvalio.menu.R.id.continueButton).performClick()
        // Confirmed, the checkout goes on: signed out outside the UK, to sign in first.
        assertTrue(until { shadowOf(activity).peekNextStartedActivity() != null })
        assertEquals(Uri.parse("dispatcher://account"), shadowOf(activity).nextStartedActivity.data)
    }

    @Test
    fun theFavouritesTileShowsThePreviousOrdersItemsToAddAgain() {
        // The signed-in user's two earlier orders at the restaurant (the menu call carries the user's token);
        // the Margheritas had olives (0.80 each), stored as the basket the order was placed from keeps them.
        runBlocking { AppComponent.get().accountRepository.createAccount(GlobalRegistration("ada@example.com", "correct horse", "Ada", "Lovelace", null, false)) }
        val store = BackendServer.shared().store()
        val consumer = store.collection("accounts")[0].asJsonObject["id"].asString
        for ((placed, line) in listOf("2026-11-20" to """{"productId": "i-10001-1", "quantity": 2, "modifierGroups": [{"ModifierGroupId": "mg-10001-1", "Modifiers": [{"ModifierId": "m-10001-1", "Quantity": 1}]}]}""", "2026-11-27" to """{"productId": "i-10001-2", "quantity": 1}""")) {
            store.add("orders", JsonParser.parseString(
                """{"consumerId": "$consumer", "restaurantId": "10001", "status": "DELIVERED", "placedDate": "${placed}T19:00:00Z", "products": [$line]}"""
            ).asJsonObject)
        }
        // The menu as the home screen's favourites tile opens it.
        val intent = RestaurantDispatcher2().createFavouritesIntent(app, "bella-napoli-islington", "N1 0PQ", null, null)
        val activity = Robolectric.buildActivity(MenuActivity::class.java, intent).also { opened += it }.setup().get()
        ShadowChoreographer.setPaused(true)
        assertTrue(until { dialogTexts().containsAll(listOf("2 x Margherita", "1 x Diavola")) })
        val sheet = ShadowDialog.getLatestDialog()
        val add = sheet.findViewById<View>(com.renvalio.menu.R.id.button_favourites_add_to_basket)
        assertFalse(add.isEnabled)
        sheet.findViewById<View>(com.renvalio.menu.R.id.button_favourites_select_all).performClick()
        assertTrue(until { add.isEnabled })
        // The checked lines' total: two Margheritas with olives and a Diavola.
        val total = sheet.findViewById<TextView>(com.renvalio.menu.R.id.total_price_favourites).text.toString()
        assertEquals("32,55 €", total.replace('\u00a0', ' '))
        add.performClick()
        val baskets = { BackendServer.shared().store().collection("baskets").toString() }
        assertTrue(baskets(), until { "\"productId\":\"i-10001-1\",\"quantity\":2" in baskets() && "i-10001-2" in baskets() })
        assertTrue(baskets(), "\"ModifierGroupId\":\"mg-10001-1\",\"Modifiers\":[{\"ModifierId\":\"m-10001-1\",\"Quantity\":1}]" in baskets())
    }
}
