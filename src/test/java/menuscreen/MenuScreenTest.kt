package menuscreen

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.di5.AppComponent
import app.prefs.AppPreferences
import backend.BackendServer
import com.google.gson.JsonParser
import com.optimizely.ab.android.datafile_handler.DefaultDatafileHandler
import com.optimizely.ab.android.shared.DatafileConfig
import com.renvalio.widget.JESearchOverlay
import com.renvalio.menu.ui.MenuActivity
import host.LocalApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.annotation.Config
import org.robolectric.android.controller.ActivityController
import java.time.Duration

// The restaurant menu as SERP cards and deep links open it: dispatcher://menu?restaurantSeoName=...
@RunWith(RobolectricTestRunner::class)
@Config(application = LocalApplication::class)
class MenuScreenTest {
    /**
     * The Robolectric application, used for the package name that the intents are pinned to and
     * for resolving intents against the manifest.
     */
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Runs before every test, so edits that one test makes inside locked blocks never reach the
     * next test.
     */
    @Before
    fun setUp() = BackendServer.shared().store().reset()

    // the menus opened, closed at the end so that answers arriving late touch no view of an ended test
    private val opened = mutableListOf<ActivityController<MenuActivity>>()

    @After
    fun end() {
        // Each close is wrapped in runCatching, so a controller that throws on close does not stop
        // the others from closing or skip the process end.
        opened.forEach { runCatching { it.close() } }
        // Runs only after every recorded controller has been closed.
        LocalApplication.endProcess()
    }

    /**
     * Depth-first, in child order, with no visibility check, so a hidden TextView's text is still
     * listed. For example, a group holding "A" and a subgroup holding "B" yields ["A", "B"].
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Returns the first TextView in depth-first order whose trimmed text equals text, or null.
     * Only the view's text is trimmed, not the argument. Callers receive the TextView itself and
     * climb its parents to reach the clickable row.
     */
    private fun labelled(view: View, text: String): View? = when (view) {
        is TextView -> view.takeIf { it.text.toString().trim() == text }
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { labelled(view.getChildAt(it), text) }
        else -> null
    }

    // Opens the menu as a SERP card does (dispatcher://menu with the restaurant and area).
    private fun openMenu(seoName: String = "bella-napoli-islington"): MenuActivity {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("dispatcher://menu?restaurantSeoName=$seoName"))
            .setPackage(app.packageName).putExtra("area_id", "N1 0PQ")
        // buildActivity below does not go through intent resolution. Checking here that the
        // manifest routes this intent to MenuActivity makes a broken intent filter fail the test.
        assertEquals(MenuActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        // setup() takes the activity through create, start, resume and visible. Recording the
        // controller in opened lets end() close it.
        return Robolectric.buildActivity(MenuActivity::class.java, intent).also { opened += it }.setup().get()
    }

    // The menu loads off the main thread: idles until [text] shows (up to 20 s) and returns the texts shown.
    private fun MenuActivity.waitFor(text: String) = waitFor(text) { window.decorView }

    /**
     * Each step advances the main looper's clock by 17 ms and runs whatever falls due, so
     * frames(6) moves it 102 ms and frames(120) about 2 s.
     */
    private fun frames(n: Int) = repeat(n) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17)) }

    /**
     * Makes up to 100 tries, each with frames(6) and a 50 ms real sleep, for about 5 s of wall
     * time before the final lookup.
     */
    private fun RecyclerView.rowAt(position: Int): View {
        // a late menu answer rebinds the list: its rows are back after the next layout
        for (i in 0 until 100) { findViewHolderForAdapterPosition(position)?.let { return it.itemView }; frames(6); Thread.sleep(50) }
        // If the row never laid out, the !! fails the test here with a NullPointerException.
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    // Taps the item selector's row labelled [text]: its list lays out a few rows at a time, so it scrolls until the row is there.
    private fun tapInSelector(sheet: android.app.Dialog, text: String) {
        val list = sheet.findViewById<RecyclerView>(com.renvalio.menu.R.id.itemsRecyclerView)
        // Checks for the label first and only then scrolls to the next position, so a row already
        // on screen needs no scroll. After the last adapter position the loop ends without
        // failing, and the lookup below decides.
        for (i in 0 until list.adapter!!.itemCount) if (labelled(sheet.window!!.decorView, text) != null) break else { list.scrollToPosition(i); frames(6) }
        // The !! fails the test if no scroll brought the label into the sheet.
        var view: View = labelled(sheet.window!!.decorView, text)!!
        // Climbs to the nearest ancestor with a click listener. Past the decor view the parent is
        // no longer a View, so the cast throws.
        while (!view.hasOnClickListeners()) view = view.parent as View
        view.performClick()
        // Gives the selector 170 ms of looper time to react to the choice before the next tap or
        // the add button.
        frames(10)
    }

    /**
     * root is a lambda, so every try reads the current tree, for example a dialog that has only
     * just opened. Each of the 100 tries advances 102 ms of looper time and sleeps 100 ms. The
     * last snapshot is returned even when text never showed, so callers must assert on it.
     */
    private fun waitFor(text: String, root: () -> View): List<String> {
        var shown = emptyList<String>()
        for (i in 0 until 100) {
            frames(6)
            shown = texts(root())
            if (text in shown) break
            Thread.sleep(100)
        }
        return shown
    }

    @Test
    fun menuShowsTheRestaurantsCategories() {
        // Sets a note on the first restaurant's menu. The header is expected to show it with a
        // "Note: " prefix.
        BackendServer.shared().store().locked { root ->
            root.getAsJsonArray("restaurants")[0].asJsonObject.getAsJsonObject("menu").addProperty("note", "Pizzas are cut into eight slices.")
        }
        // "Pizzas" marks that the categories have loaded. The header texts are checked in that
        // same snapshot.
        val shown = openMenu().waitFor("Pizzas")
        // The header: name, cuisines, the menu's note and the switch to the other service.
        assertTrue(shown.toString(), shown.containsAll(listOf("Bella Napoli", "Pizza • Italian", "Note: Pizzas are cut into eight slices.", "Switch to collection", "Pizzas", "Sides", "Drinks")))
    }

    @Test
    fun categoryShowsItsItems() {
        val activity = openMenu()
        activity.waitFor("Pizzas")
        val list = activity.findViewById<RecyclerView>(com.renvalio.menu.R.id.recyclerView)
        // Position 0 is the Pizzas category. Its items are treated as loaded once "Diavola" shows.
        list.rowAt(0).performClick()
        val shown = activity.waitFor("Diavola")
        assertTrue(shown.toString(), shown.containsAll(listOf("Margherita", "Tomato, mozzarella and basil", "Diavola")))
    }

    @Test
    fun searchFindsMenuItems() {
        val activity = openMenu()
        activity.waitFor("Pizzas")
        activity.findViewById<View>(com.renvalio.menu.R.id.searchTextView).performClick()
        // Runs the pending work from the click so that the search overlay and its field are in
        // place before the field is read.
        shadowOf(Looper.getMainLooper()).idle()
        // The user types into the field the search page shows.
        val field = activity.findViewById<JESearchOverlay>(com.renvalio.menu.R.id.searchOverlay).findViewById<TextView>(androidx.appcompat.R.id.search_src_text)
        assertTrue(field.isShown)
        // Setting the text starts the query. The results must include Garlic Bread and leave
        // Margherita out.
        field.text = "garlic"
        val shown = activity.waitFor("Garlic Bread")
        assertTrue(shown.toString(), "Garlic Bread" in shown && "Margherita" !in shown)
        // A result goes into the basket through the item selector, and the search page's tray counts it.
        var row: View = labelled(activity.window.decorView, "Garlic Bread")!!
        while (!row.hasOnClickListeners()) row = row.parent as View
        // Paused before the tap that opens the item selector, as in the selector tests below.
        ShadowChoreographer.setPaused(true)
        row.performClick()
        frames(10)
        // The latest dialog is the selector sheet opened by this tap.
        val sheet = ShadowDialog.getLatestDialog()
        waitFor("Add to basket") { sheet.window!!.decorView }
        sheet.findViewById<View>(com.renvalio.menu.R.id.buttonBackground).performClick()
        // The tray is looked up inside MenuSearchFragment's view, because the search page shows
        // its own tray. The lambda fetches it again on every call.
        val tray = { activity.supportFragmentManager.findFragmentByTag("MenuSearchFragment")!!.requireView().findViewById<View>(com.renvalio.menu.R.id.basketTray) }
        // Polls up to 100 times. The assertion that follows reports the tray's texts if the count
        // never appeared.
        for (i in 0 until 100) if (tray().isShown && "1" in texts(tray())) break else { frames(6); Thread.sleep(100) }
        assertTrue(texts(tray()).toString(), tray().isShown && "1" in texts(tray()))
    }

    @Test
    fun itemSelectorAddsTheItemToTheBasket() {
        val activity = openMenu()
        activity.waitFor("Pizzas")
        activity.findViewById<RecyclerView>(com.renvalio.menu.R.id.recyclerView).rowAt(0).performClick()
        activity.waitFor("Diavola")
        var row: View = labelled(activity.window.decorView, "Margherita")!!
        // Climbs to the item row's container by id rather than to the nearest click listener.
        while (row.id != com.renvalio.menu.R.id.simpleItemContainer) row = row.parent as View
        // The selector's progress dots cycle for as long as it is open, and frames that move the clock on
        // by themselves would keep one idle() going for ever: here frames wait for idleFor.
        ShadowChoreographer.setPaused(true)
        row.performClick()
        frames(10)
        val sheet = ShadowDialog.getLatestDialog()
        // Waits for "Olives", a topping option, so that the option groups have loaded before the
        // title, the group header and the add button are checked.
        assertTrue(waitFor("Olives") { sheet.window!!.decorView }.containsAll(listOf("Margherita", "Extra toppings", "Add to basket")))
        sheet.findViewById<View>(com.renvalio.menu.R.id.buttonBackground).performClick()
        val baskets = { BackendServer.shared().store().collection("baskets").toString() }
        for (i in 0 until 100) if ("i-10001-1" in baskets()) break else { frames(6); Thread.sleep(100) }
        // A substring match on the store's JSON, so it needs productId and quantity to be adjacent
        // and in this order. Quantity 1 shows that one tap adds exactly one item.
        assertTrue(baskets(), "\"productId\":\"i-10001-1\",\"quantity\":1" in baskets())
    }

    @Test
    fun choosingASizeKeepsTheSelectorOpen() {
        // The stand-in restaurant's Diavola in two named sizes.
        BackendServer.shared().store().locked { root ->
            val diavola = root.getAsJsonArray("restaurants")[0].asJsonObject.getAsJsonObject("menu").getAsJsonArray("categories")[0].asJsonObject
                .getAsJsonArray("items")[1].asJsonObject
            // Adds two variations to item 1 of category 0, the Diavola tapped below.
            diavola.add("variations", com.google.gson.JsonParser.parseString(
                """[{"id": "v-10001-2-1", "name": "Regular", "price": 11.95}, {"id": "v-10001-2-2", "name": "Large", "price": 14.95}]"""
            ))
        }
        val activity = openMenu()
        activity.waitFor("Pizzas")
        activity.findViewById<RecyclerView>(com.renvalio.menu.R.id.recyclerView).rowAt(0).performClick()
        activity.waitFor("Diavola")
        var row: View = labelled(activity.window.decorView, "Diavola")!!
        while (row.id != com.renvalio.menu.R.id.simpleItemContainer) row = row.parent as View
        ShadowChoreographer.setPaused(true)
        row.performClick()
        frames(10)
        val sheet = ShadowDialog.getLatestDialog()
        assertTrue(waitFor("Large") { sheet.window!!.decorView }.contains("Regular"))
        var large: View = labelled(sheet.window!!.decorView, "Large")!!
        // Climbs to the nearest clickable ancestor of the "Large" label.
        while (!large.isClickable) large = large.parent as View
        large.performClick()
        // Gives the sheet about 2 s of looper time after the size is chosen, before checking that
        // it is still showing.
        frames(120)
        assertTrue(sheet.isShowing)
    }

    @Test
    fun anOptionGroupAskingForSeveralChoicesSpellsTheNumberOutInItsHeader() {
        // The Margherita's toppings as an unnamed group that asks for two to three choices.
        BackendServer.shared().store().locked { root ->
            val group = root.getAsJsonArray("restaurants")[0].asJsonObject.getAsJsonObject("menu").getAsJsonArray("categories")[0].asJsonObject
                .getAsJsonArray("items")[0].asJsonObject.getAsJsonArray("modifierGroups")[0].asJsonObject
            // An empty name, so the expected header text comes from the choice count instead.
            group.addProperty("name", "")
            group.addProperty("min", 2)
            // With min 2 and max 3, the header is expected to read "Choose two", the minimum
            // spelled out.
            group.addProperty("max", 3)
        }
        val activity = openMenu()
        activity.waitFor("Pizzas")
        activity.findViewById<RecyclerView>(com.renvalio.menu.R.id.recyclerView).rowAt(0).performClick()
        activity.waitFor("Diavola")
        var row: View = labelled(activity.window.decorView, "Margherita")!!
        while (row.id != com.renvalio.menu.R.id.simpleItemContainer) row = row.parent as View
        ShadowChoreographer.setPaused(true)
        row.performClick()
        frames(10)
        val sheet = ShadowDialog.getLatestDialog()
        assertTrue(waitFor("Olives") { sheet.window!!.decorView }.contains("Choose two"))
    }

    @Test
    fun theHeaderShowsTheRatingAndItsTapsOpenTheReviewsAndTheRestaurantInfo() {
        // Sushi Kaizen has 412 ratings; with a stamp card its header shows the info icon.
        BackendServer.shared().store().locked { root ->
            root.getAsJsonArray("restaurants").map { it.asJsonObject }.first { it["id"].asString == "10004" }.getAsJsonArray("deals")
                .add(com.google.gson.JsonParser.parseString("""{"description": "Collect stamps", "type": "StampCard"}"""))
        }
        val activity = openMenu("sushi-kaizen-clerkenwell")
        assertTrue(activity.waitFor("(412)").toString(), "Sushi Kaizen" in texts(activity.window.decorView))
        activity.findViewById<View>(com.renvalio.menu.R.id.reviewsButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // nextStartedActivity removes and returns the last started intent, so the next call sees
        // only later starts.
        val reviews = shadowOf(activity).nextStartedActivity
        assertEquals("com.renvalio.reviews.ui.ReviewsActivity", app.packageManager.resolveActivity(reviews, 0)!!.activityInfo.name)
        assertEquals("10004", reviews.getStringExtra("restaurantId"))
        // Compared with the Long 412L because the extra is read back as a boxed Long, and an Int
        // 412 would not be equal to it.
        assertEquals(412L, reviews.getSerializableExtra("numberOfRatings"))

        val info = activity.findViewById<View>(com.renvalio.menu.R.id.restaurantInfoImageView)
        // The info icon appears only after the menu has loaded, so this polls until it is shown.
        for (i in 0 until 100) if (info.isShown) break else { frames(6); Thread.sleep(100) }
        info.performClick()
        val infoIntent = shadowOf(activity).nextStartedActivity
        assertEquals("com.renvalio.restaurantinfo.ui.RestaurantInfoActivity", app.packageManager.resolveActivity(infoIntent, 0)!!.activityInfo.name)
        assertEquals(Uri.parse("dispatcher://restaurantinfo?restaurantSeoName=sushi-kaizen-clerkenwell&restaurantId=10004"), infoIntent.data)
    }

    @Test
    fun aRestaurantWithoutRatingsHasNoReviewsToOpen() {
        // Removes the first restaurant's reviews before the menu opens.
        BackendServer.shared().store().locked { root -> root.getAsJsonArray("restaurants")[0].asJsonObject.remove("reviews") }
        val activity = openMenu()
        activity.waitFor("Pizzas")
        activity.findViewById<View>(com.renvalio.menu.R.id.reviewsButton).performClick()
        assertTrue(activity.waitFor("No reviews available at this moment").contains("No reviews available at this moment"))
        // Tapping reviews with no ratings only shows a message, so no activity was started.
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun theAllergyInformationOffersTheRestaurantsAllergenPage() {
        val activity = openMenu()
        activity.waitFor("Pizzas")
        activity.findViewById<View>(com.renvalio.menu.R.id.allergyInformation).performClick()
        val dialog = { ShadowDialog.getLatestDialog() }
        // Before the dialog exists, the fallback is a new, detached View whose texts are empty, so
        // waitFor keeps polling instead of failing on null.
        assertTrue(waitFor("Allergen information") { dialog()?.window?.decorView ?: View(activity) }.contains("Allergies and intolerances"))
        dialog().findViewById<View>(com.renvalio.widget.R.id.buttonPrimary).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val page = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, page.action)
        // The primary button opens the restaurant's allergen page with a plain ACTION_VIEW intent.
        assertEquals(Uri.parse("https://static.example.com/allergens/10001"), page.data)
    }

    @Test
    fun theHeadersServiceSwitchShowsTheMenuForCollection() {
        val activity = openMenu()
        activity.waitFor("Switch to collection")
        activity.findViewById<View>(com.renvalio.menu.R.id.serviceInfoTypeSwitchTextView).performClick()
        val shown = activity.waitFor("Switch to delivery")
        // After the switch, the header offers delivery instead of collection, and the categories
        // stay shown.
        assertTrue(shown.toString(), "Switch to delivery" in shown && "Switch to collection" !in shown && "Pizzas" in shown)
        // Collection asks for no minimum order.
        assertTrue(activity.waitFor("No minimum order").contains("No minimum order"))
    }

    /**
     * The app started in the UK (menu_etas and menu_show_restaurant_address on in features.json) with the menu ETA
     * (its menu_eta_enabled variable on) and the restaurant address rolled out to everyone in a saved datafile.
     */
    class UkHeaderInstall : LocalApplication() {
        override fun onCreate() {
            // commit() writes the country synchronously, before super.onCreate starts the app.
            AppPreferences.getInstance(this).edit().setCountryCode("UK").commit()
            val datafile = JsonParser.parseString(resources.openRawResource(com.renvalio.configuration.api.R.raw.optimizely_datafile).reader().readText()).asJsonObject
            // Each pair is a flag key and an optional boolean variable. Index i gives n, so i = 0
            // yields the ids fmenu_0, rmenu_0, emenu_0, vmenu_0 and xmenu_0, which keeps the two
            // flags' ids distinct.
            listOf("feature_menu_etas_inc_marketplace" to "menu_eta_enabled", "feature_menu_show_restaurant_address" to null).forEachIndexed { i, (key, variable) ->
                val n = "menu_$i"
                // The variable is declared with a default of "false", and the variation below sets
                // it to "true". The address flag has no variable, so it gets an empty list.
                val variables = variable?.let { """[{ "id": "x$n", "key": "$it", "type": "boolean", "defaultValue": "false" }]""" } ?: "[]"
                datafile.getAsJsonArray("featureFlags").add(JsonParser.parseString(
                    """{ "id": "f$n", "key": "$key", "rolloutId": "r$n", "experimentIds": [], "variables": $variables }"""
                ))
                // A rollout with one running experiment and no audiences, whose only variation,
                // "on", has the feature enabled.
                datafile.getAsJsonArray("rollouts").add(JsonParser.parseString(
                    """{ "id": "r$n", "experiments": [ { "id": "e$n", "key": "e$n", "layerId": "r$n", "status": "Running",
                      "audienceIds": [], "forcedVariations": {}, "trafficAllocation": [ { "entityId": "v$n", "endOfRange": 10000 } ],
                      "variations": [ { "id": "v$n", "key": "on", "featureEnabled": true,
                        "variables": ${if (variable == null) "[]" else """[{ "id": "x$n", "value": "true" }]"""} } ] } ] }"""
                ))
            }
            // Saved under the SDK id from resources before super.onCreate, so the experiment
            // manager finds this datafile when the app starts.
            DefaultDatafileHandler().saveDatafile(this, DatafileConfig(null, getString(com.renvalio.configuration.api.R.string.optimizely_sdk_id)), datafile.toString())
            super.onCreate()
        }
    }

    @Test
    @Config(application = UkHeaderInstall::class)
    fun inTheUkTheHeaderShowsTheDeliveryTimeAndTheRestaurantsAddress() {
        // The experiment manager starts from the saved datafile on its own thread.
        val component = AppComponent.get()
        // Up to 200 tries, each running the main looper and sleeping 50 ms, for about 10 s of wall
        // time while the address flag is read back as on.
        for (i in 0 until 200) if (component.experimentManager.isFeatureEnabled2("feature_menu_show_restaurant_address")) break else { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }
        // Cleared only after the flag reads on, and before the menu opens.
        component.featureStore.clear()
        val activity = openMenu()
        activity.waitFor("12 Upper Street, London, N1 0PQ")
        // the ETA may come after the address: waits for it too
        val shown = activity.waitFor("Delivers in 30–45 min")
        // Both texts are checked in the final snapshot, so the address must still be shown once
        // the ETA has arrived.
        assertTrue(shown.toString(), shown.containsAll(listOf("12 Upper Street, London, N1 0PQ", "Delivers in 30–45 min")))
    }

    @Test
    fun aDealIsChosenGroupByGroupAndGoesIntoTheBasketAsADeal() {
        // Bella Napoli's meal deal: a pizza and a drink.
        BackendServer.shared().store().locked { root ->
            root.getAsJsonArray("restaurants")[0].asJsonObject.getAsJsonObject("menu").getAsJsonArray("categories")[0].asJsonObject
                .getAsJsonArray("items").add(JsonParser.parseString(
                    """{"id": "i-10001-9", "name": "Pizza and drink", "price": 12.5, "dealGroups": [
                       {"id": "dg-10001-1", "name": "Your pizza", "items": ["i-10001-1", "i-10001-2"]},
                       {"id": "dg-10001-2", "name": "Your drink", "items": ["i-10001-4"]}]}"""
                ))
        }
        val activity = openMenu()
        activity.waitFor("Pizzas")
        activity.findViewById<RecyclerView>(com.renvalio.menu.R.id.recyclerView).rowAt(0).performClick()
        activity.waitFor("Pizza and drink")
        var row: View = labelled(activity.window.decorView, "Pizza and drink")!!
        while (row.id != com.renvalio.menu.R.id.simpleItemContainer) row = row.parent as View
        ShadowChoreographer.setPaused(true)
        row.performClick()
        frames(10)
        val sheet = ShadowDialog.getLatestDialog()
        assertTrue(waitFor("Your pizza") { sheet.window!!.decorView }.toString(), "Your pizza" in texts(sheet.window!!.decorView))
        // Each choice goes through tapInSelector, which scrolls the selector's list until the row
        // shows: Diavola in the first group, the drink in the second.
        tapInSelector(sheet, "Diavola")
        tapInSelector(sheet, "San Pellegrino 330ml")
        sheet.findViewById<View>(com.renvalio.menu.R.id.buttonBackground).performClick()
        // Joins the deals arrays of every basket in the store into one string.
        val deals = { BackendServer.shared().store().collection("baskets").joinToString { it.asJsonObject.getAsJsonArray("deals").toString() } }
        // Polls until the deal shows up. The check below then wants the deal's id, Diavola's
        // i-10001-2 and the drink's i-10001-4, and no i-10001-1, which shows that the first
        // group's other pizza was not chosen.
        for (i in 0 until 100) if ("i-10001-9" in deals()) break else { frames(6); Thread.sleep(100) }
        // One deal line, with the pizza and the drink chosen in its groups.
        assertTrue(deals(), "\"productId\":\"i-10001-9\"" in deals() && "i-10001-2" in deals() && "i-10001-4" in deals() && "i-10001-1" !in deals())
    }
}
