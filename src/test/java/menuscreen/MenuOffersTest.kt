/*
 * Runs MenuActivity in Robolectric under OffersInstall. Before normal startup, OffersInstall adds
 * two feature flags, each fully rolled out, to the bundled Optimizely datafile and saves it where
 * the SDK loads it. setUp resets the shared backend store and waits until the experiment manager
 * reports the free-item feature enabled. Because answers arrive off the main thread, tests move
 * the main looper forward with frames and poll with sleeps through rowAt and waitFor. Every
 * activity opened is closed in end, and the process is ended there too.
 */
package menuscreen

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.di5.AppComponent
import backend.BackendServer
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.optimizely.ab.android.datafile_handler.DefaultDatafileHandler
import com.optimizely.ab.android.shared.DatafileConfig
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

// The menu's free item sheet and offers banner, both behind remote features that are turned on as the app
// gets them: a saved Optimizely datafile rolling them out to everyone (the local flags are on in features.json).
@RunWith(RobolectricTestRunner::class)
@Config(application = MenuOffersTest.OffersInstall::class)
class MenuOffersTest {
    private val app = RuntimeEnvironment.getApplication()

    class OffersInstall : LocalApplication() {
        override fun onCreate() {
            // The bundled datafile is parsed into a JsonObject so flags and rollouts can be
            // appended to it.
            val datafile = JsonParser.parseString(resources.openRawResource(com.renvalio.configuration.api.R.raw.optimizely_datafile).reader().readText()).asJsonObject
            // feature_menu_offers with its redesign variable on, feature_menu_free_item
            listOf("feature_menu_offers" to "menu_offers_redesign_enabled", "feature_menu_free_item" to null).forEachIndexed { i, (key, variable) ->
                val n = "offers_$i"
                // With a variable, the flag declares one boolean that defaults to false; without
                // one, it declares none. For example, i = 0 gives the ids "xoffers_0",
                // "foffers_0", "roffers_0", "eoffers_0" and "voffers_0".
                val variables = variable?.let { """[{ "id": "x$n", "key": "$it", "type": "boolean", "defaultValue": "false" }]""" } ?: "[]"
                // The flag points to its rollout through "r$n" and has no experiments of its own.
                datafile.getAsJsonArray("featureFlags").add(JsonParser.parseString(
                    """{ "id": "f$n", "key": "$key", "rolloutId": "r$n", "experimentIds": [], "variables": $variables }"""
                ))
                // The rollout holds one running experiment with no audiences. Its single
                // allocation ends at 10000, the top of Optimizely's bucketing range, so every user
                // gets the "on" variation, which enables the feature and sets any variable to
                // true.
                datafile.getAsJsonArray("rollouts").add(JsonParser.parseString(
                    """{ "id": "r$n", "experiments": [ { "id": "e$n", "key": "e$n", "layerId": "r$n", "status": "Running",
                      "audienceIds": [], "forcedVariations": {}, "trafficAllocation": [ { "entityId": "v$n", "endOfRange": 10000 } ],
                      "variations": [ { "id": "v$n", "key": "on", "featureEnabled": true,
                        "variables": ${if (variable == null) "[]" else """[{ "id": "x$n", "value": "true" }]"""} } ] } ] }"""
                ))
            }
            // Saved under the SDK id from resources before super.onCreate, so the SDK finds the
            // edited datafile when the app starts it.
            DefaultDatafileHandler().saveDatafile(this, DatafileConfig(null, getString(com.renvalio.configuration.api.R.string.optimizely_sdk_id)), datafile.toString())
            // Normal application startup runs only after the datafile is in place.
            super.onCreate()
        }
    }

    @Before
    fun setUp() {
        // Clears baskets and deal edits left by an earlier test.
        BackendServer.shared().store().reset()
        val component = AppComponent.get()
        // Waits up to 200 rounds, 50 ms each, idling the main looper so queued startup work can
        // run, until the free-item feature reads as enabled.
        for (i in 0 until 200) {
            if (component.experimentManager.isFeatureEnabled2("feature_menu_free_item")) break
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        component.featureStore.clear()
    }

    // the menus opened, closed at the end so that answers arriving late touch no view of an ended test
    private val opened = mutableListOf<ActivityController<MenuActivity>>()

    @After
    fun end() {
        // runCatching makes sure one failing close does not stop the others from closing.
        opened.forEach { runCatching { it.close() } }
        LocalApplication.endProcess()
    }

    /**
     * Collects every TextView's text depth-first, in child order.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Returns the first TextView, depth-first, whose text matches exactly, or null if none does.
     */
    private fun labelled(view: View, text: String): View? = when (view) {
        is TextView -> view.takeIf { it.text.toString() == text }
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { labelled(view.getChildAt(it), text) }
        else -> null
    }

    /**
     * Opens the menu through a deep link with the restaurant's seo name and an area_id extra. The
     * controller is added to opened before setup, so end closes it even if setup throws.
     */
    private fun openMenu(seoName: String): MenuActivity = Robolectric.buildActivity(MenuActivity::class.java,
        Intent(Intent.ACTION_VIEW, Uri.parse("dispatcher://menu?restaurantSeoName=$seoName")).setPackage(app.packageName).putExtra("area_id", "N1 0PQ")
    ).also { opened += it }.setup().get()

    /**
     * Each frame moves the main looper's clock 17 ms forward and runs what is due by then.
     */
    private fun frames(n: Int) = repeat(n) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17)) }

    // Idles until [text] shows under [root] (up to 20 s) and returns the texts shown.
    private fun RecyclerView.rowAt(position: Int): View {
        // a late menu answer rebinds the list: its rows are back after the next layout
        for (i in 0 until 100) { findViewHolderForAdapterPosition(position)?.let { return it.itemView }; frames(6); Thread.sleep(50) }
        // After 100 tries the !! fails the test if the row is still not bound.
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Up to 100 rounds, each of 6 frames and a 100 ms sleep. root is evaluated again each round
     * because the dialog or view may be replaced. Whatever was shown last is returned even when
     * text never appeared, so the caller's assertion reports it.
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
    fun spendingEnoughOffersAFreeItemAndTheChosenOneGoesIntoTheBasket() {
        // Bella Napoli gives a side or a drink once £10 of other items is in the basket: a Diavola (11.95)
        val activity = openMenu("bella-napoli-islington")
        waitFor("Pizzas") { activity.window.decorView }
        // Clicking the first row, the Pizzas category, shows its items.
        activity.findViewById<RecyclerView>(com.renvalio.menu.R.id.recyclerView).rowAt(0).performClick()
        waitFor("Diavola") { activity.window.decorView }
        // Walks up from the "Diavola" label to the item's clickable container.
        var row: View = labelled(activity.window.decorView, "Diavola")!!
        while (row.id != com.renvalio.menu.R.id.simpleItemContainer) row = row.parent as View
        ShadowChoreographer.setPaused(true)
        row.performClick()
        frames(10)
        // The latest dialog is the item selector that the click opened.
        val selector = ShadowDialog.getLatestDialog()
        waitFor("Add to basket") { selector.window!!.decorView }
        selector.findViewById<View>(com.renvalio.menu.R.id.buttonBackground).performClick()

        // Waits for a new dialog to replace the selector; that dialog is the free item sheet.
        for (i in 0 until 100) if (ShadowDialog.getLatestDialog() !== selector) break else { frames(6); Thread.sleep(100) }
        val sheet = ShadowDialog.getLatestDialog()
        val offered = waitFor("San Pellegrino 330ml") { sheet.window!!.decorView }
        assertTrue(offered.toString(), offered.containsAll(listOf("A free side or drink", "Garlic Bread", "San Pellegrino 330ml")))
        // Choosing the drink must come before the add button is pressed.
        labelled(sheet.window!!.decorView, "San Pellegrino 330ml")!!.performClick()
        frames(6)
        sheet.findViewById<View>(com.renvalio.menu.R.id.freeItemAddToOrderButton).performClick()

        // Reads every basket's product list again on each call, as JSON text.
        val lines = { BackendServer.shared().store().collection("baskets").joinToString { it.asJsonObject.getAsJsonArray("products").toString() } }
        for (i in 0 until 100) if ("i-10001-4" in lines()) break else { frames(6); Thread.sleep(100) }
        // The basket must hold i-10001-4 with quantity 1, and must not hold i-10001-3.
        assertTrue(lines(), "\"productId\":\"i-10001-4\",\"quantity\":1" in lines() && "i-10001-3" !in lines())
    }

    @Test
    fun theOffersBannerListsEveryOfferInASheetAndTheStampCardLinkOpensItsInfo() {
        // Sushi Kaizen's offers: its 20% off, two more and a stamp card
        BackendServer.shared().store().locked { root ->
            val sushi = root.getAsJsonArray("restaurants").map { it.asJsonObject }.first { it["id"].asString == "10004" }
            // The three deals are added to restaurant 10004 under the store's lock, before the
            // menu is opened, so the menu's fetch sees them.
            listOf("Free miso soup over £20" to "FreeItem", "10% off your first order" to "FirstTimeCustomer", "Collect stamps" to "StampCard").forEach { (text, type) ->
                sushi.getAsJsonArray("deals").add(JsonObject().apply { addProperty("description", text); addProperty("type", type) })
            }
        }
        val activity = openMenu("sushi-kaizen-clerkenwell")
        // The banner shows two offers and sums up the rest as "+1 more offer".
        val banner = waitFor("+1 more offer") { activity.window.decorView }
        assertTrue(banner.toString(), banner.containsAll(listOf("20% off when you spend £25", "Free miso soup over £20")))
        frames(6)
        // The stamp card is reached through a visible "More info" link, not through the banner
        // text.
        val stampCardLink = labelled(activity.window.decorView, "More info")!!
        assertEquals(View.VISIBLE, stampCardLink.visibility)

        labelled(activity.window.decorView, "+1 more offer")!!.performClick()
        // While no dialog is showing, an empty View stands in, so the texts come back empty and
        // polling goes on.
        val sheet = waitFor("10% off your first order") { ShadowDialog.getLatestDialog()?.window?.decorView ?: View(activity) }
        // The sheet lists the offers but leaves out the stamp card.
        assertTrue(sheet.toString(), sheet.containsAll(listOf("20% off when you spend £25", "Free miso soup over £20")) && "Collect stamps" !in sheet)
        ShadowDialog.getLatestDialog().dismiss()

        stampCardLink.performClick()
        // Polls for the stamp card fragment's view, using an empty View until it appears.
        val info = waitFor("Stamp cards") { activity.findViewById(com.renvalio.menu.R.id.stampCardMoreInfoFragment) ?: View(activity) }
        assertTrue(info.toString(), "Collect a stamp with each order and get a reward once the card is full." in info)
    }
}
