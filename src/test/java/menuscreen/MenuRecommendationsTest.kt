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
import com.renvalio.dispatcher.MenuDispatcher
import com.renvalio.links.GlobalDeepLinkDispatcherActivity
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

// The basket's "goes well with" recommendations, as the stand-in's cross-sell service picks them for the basket,
// and the dine-in menu that a table's link opens.
@RunWith(RobolectricTestRunner::class)
@Config(application = LocalApplication::class)
class MenuRecommendationsTest {
    private val app = RuntimeEnvironment.getApplication()

    /** The app started with feature_menu_dine_in rolled out to everyone in a saved datafile (the local flag is on in features.json). */
    class DineInInstall : LocalApplication() {
        override fun onCreate() {
            val datafile = JsonParser.parseString(resources.openRawResource(com.renvalio.configuration.api.R.raw.optimizely_datafile).reader().readText()).asJsonObject
            datafile.getAsJsonArray("featureFlags").add(JsonParser.parseString(
                """{ "id": "fp08d", "key": "feature_menu_dine_in", "rolloutId": "rp08d", "experimentIds": [], "variables": [] }"""
            ))
            datafile.getAsJsonArray("rollouts").add(JsonParser.parseString(
                """{ "id": "rp08d", "experiments": [ { "id": "ep08d", "key": "ep08d", "layerId": "rp08d", "status": "Running",
                  "audienceIds": [], "forcedVariations": {}, "trafficAllocation": [ { "entityId": "vp08d", "endOfRange": 10000 } ],
                  "variations": [ { "id": "vp08d", "key": "on", "featureEnabled": true, "variables": [] } ] } ] }"""
            ))
            DefaultDatafileHandler().saveDatafile(this, DatafileConfig(null, getString(com.renvalio.configuration.api.R.string.optimizely_sdk_id)), datafile.toString())
            super.onCreate()
        }
    }

    /** The app started in the UK, whose local flags have menu_dish_showcase_api on. */
    class UkInstall : LocalApplication() {
        override fun onCreate() {
            AppPreferences.getInstance(this).edit().setCountryCode("UK").commit()
            super.onCreate()
        }
    }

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

    private fun MenuActivity.top() = supportFragmentManager.fragments.last { it.view != null && it !is androidx.fragment.app.DialogFragment }.requireView()

    private val sheet get() = ShadowDialog.getLatestDialog()

    // Taps the row labelled [text] under [root] (or the nearest clickable view around it).
    private fun tap(root: View, text: String) {
        var row: View = labelled(root, text)!!
        while (!row.hasOnClickListeners()) row = row.parent as View
        row.performClick()
    }

    private fun baskets() = BackendServer.shared().store().collection("baskets").toString()

    // Opens the menu as a SERP card does.
    private fun openMenu(): MenuActivity {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("dispatcher://menu?restaurantSeoName=bella-napoli-islington"))
            .setPackage(app.packageName).putExtra("area_id", "N1 0PQ")
        val activity = Robolectric.buildActivity(MenuActivity::class.java, intent).also { opened += it }.setup().get()
        ShadowChoreographer.setPaused(true)
        return activity
    }

    // Opens the menu, adds a Margherita through the item selector and opens the basket from the tray.
    private fun openBasket(): MenuActivity {
        val activity = openMenu()
        val categories = { activity.findViewById<RecyclerView>(com.renvalio.menu.R.id.recyclerView) }
        assertTrue(until { "Pizzas" in texts(activity.window.decorView) && categories()?.findViewHolderForAdapterPosition(0) != null })
        categories().findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertTrue(until { labelled(activity.window.decorView, "Margherita") != null })
        tap(activity.window.decorView, "Margherita")
        assertTrue(until { sheet?.isShowing == true && "Add to basket" in texts(sheet.window!!.decorView) })
        sheet.findViewById<View>(com.renvalio.menu.R.id.buttonBackground).performClick()
        val tray = { activity.top().findViewById<View>(com.renvalio.menu.R.id.basketTray) }
        assertTrue(until { tray()?.isShown == true && "1" in texts(tray()) })
        tray().performClick()
        return activity
    }

    @Test
    fun theBasketRecommendsItemsFromOtherCategoriesAndATapAddsOne() {
        val activity = openBasket()
        // A pizza in the basket: the sides and drinks go well with it.
        assertTrue(until { texts(activity.top()).containsAll(listOf("Margherita", "Goes well with", "Garlic Bread", "San Pellegrino 330ml")) })
        assertTrue(texts(activity.top()).toString(), "Diavola" !in texts(activity.top()))
        // A tap on a recommendation opens it in the item selector, which adds it.
        tap(activity.top(), "Garlic Bread")
        assertTrue(until { sheet?.isShowing == true && texts(sheet.window!!.decorView).containsAll(listOf("Garlic Bread", "Add to basket")) })
        sheet.findViewById<View>(com.renvalio.menu.R.id.buttonBackground).performClick()
        assertTrue(baskets(), until { "\"productId\":\"i-10001-3\"" in baskets() })
    }

    @Test
    fun aPromotedRecommendationShowsInTheBrandedCarousel() {
        BackendServer.shared().store().locked { root ->
            root.getAsJsonArray("restaurants")[0].asJsonObject.getAsJsonObject("menu").getAsJsonArray("categories")[1].asJsonObject
                .getAsJsonArray("items")[0].asJsonObject.addProperty("isPromoted", true)
        }
        val activity = openBasket()
        val carousel = { activity.top().findViewById<RecyclerView>(com.renvalio.menu.R.id.branded_cross_sell_container_carousel) }
        // The promoted Garlic Bread leaves the plain list for the carousel under the banner title.
        assertTrue(until { carousel() != null && texts(carousel()).map { it.replace('\u00a0', ' ') } == listOf("Garlic Bread", "4,25 €") })
        val shown = texts(activity.top()).map { it.replace('\u00a0', ' ') }
        assertTrue(shown.toString(), shown.containsAll(listOf("Goes well with", "San Pellegrino 330ml", "Complete your meal")) && shown.count { it == "Garlic Bread" } == 1)
        tap(carousel(), "Garlic Bread")
        assertTrue(until { sheet?.isShowing == true && texts(sheet.window!!.decorView).containsAll(listOf("Garlic Bread", "Add to basket")) })
    }

    @Test
    @Config(application = UkInstall::class)
    fun theMenuShowsTheRecommendedDishesAndATapOpensOneInTheItemSelector() {
        val activity = openMenu()
        val dishes = { activity.top().findViewById<RecyclerView>(com.renvalio.menu.R.id.dishRecyclerView) }
        // With no orders placed yet the stand-in recommends the first dish of each category, as popular.
        assertTrue(until { texts(dishes()).containsAll(listOf("Pizzas", "Margherita", "Sides", "Garlic Bread")) })
        tap(dishes(), "Garlic Bread")
        assertTrue(until { sheet?.isShowing == true && texts(sheet.window!!.decorView).containsAll(listOf("Garlic Bread", "Add to basket")) })
    }

    // Opens a table's link for the stand-in's Bella Napoli with feature_menu_dine_in on, and the menu it starts.
    private fun openTableLink(): MenuActivity {
        // The experiment manager starts from the saved datafile on its own thread.
        val component = AppComponent.get()
        for (i in 0 until 200) if (component.experimentManager.isFeatureEnabled2("feature_menu_dine_in")) break else { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }
        component.featureStore.clear()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://renvalio.it/dine-in-bella-napoli-islington/menu?utm_campaign=table4"))
            .addCategory(Intent.CATEGORY_BROWSABLE).setPackage(app.packageName)
        assertEquals(GlobalDeepLinkDispatcherActivity::class.java.name, app.packageManager.resolveActivity(link, 0)!!.activityInfo.name)
        Robolectric.buildActivity(GlobalDeepLinkDispatcherActivity::class.java, link).setup()
        shadowOf(Looper.getMainLooper()).idle()
        val menu = shadowOf(app).nextStartedActivity
        assertEquals(Uri.parse("dispatcher://menu?restaurantSeoName=bella-napoli-islington"), menu.data)
        assertEquals(MenuDispatcher.EntryPoint.DINE_IN, menu.getSerializableExtra("origin"))
        assertEquals("table4", menu.getStringExtra("utm_campaign"))
        return Robolectric.buildActivity(MenuActivity::class.java, menu).also { opened += it }.setup().get().also { ShadowChoreographer.setPaused(true) }
    }

    @Test
    @Config(application = DineInInstall::class)
    fun aTablesLinkOpensTheMenuForDineIn() {
        BackendServer.shared().store().locked { root ->
            root.getAsJsonArray("restaurants")[0].asJsonObject.add("serviceTypes", JsonParser.parseString("""["delivery", "collection", "dineIn"]"""))
        }
        val activity = openTableLink()
        assertTrue(until { "Pizzas" in texts(activity.window.decorView) })
        // At the table: no menu search, no cuisines line and no delivery or collection info.
        listOf(com.renvalio.menu.R.id.searchTextView, com.renvalio.menu.R.id.cuisinesTextView, com.renvalio.menu.R.id.serviceInfoCardView).forEach {
            assertEquals(View.GONE, activity.findViewById<View>(it).visibility)
        }
    }

    @Test
    @Config(application = DineInInstall::class)
    fun aTablesLinkToARestaurantWithoutDineInShowsItClosed() {
        val activity = openTableLink()
        // Dine-in is required: the delivery menu open now does not stand in for it.
        assertTrue(until { "Closed right now" in texts(activity.window.decorView) })
        assertTrue("Pizzas" !in texts(activity.window.decorView))
    }
}
