package restaurantsearch

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.checkout.di4.SerpLauncherImpl
import backend.BackendServer
import com.renvalio.serp.R
import com.renvalio.serp.restaurantslist.ui.SearchResultListFragment
import com.renvalio.serp.screen.ui.SearchResultsActivity
import filters.RestaurantCardFilters
import filters.RestaurantListAdapter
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import app.checkout.di4.SerpLauncher.SerpArgs
import java.time.Duration

// Home → location → SERP: the launcher's dispatcher://serp link opens the results with restaurant cards.
@RunWith(RobolectricTestRunner::class)
@Config(application = LocalApplication::class)
class SearchResultsScreenTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = BackendServer.shared().store().reset()

    @After
    fun end() = LocalApplication.endProcess()

    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun open() = Robolectric.buildActivity(
        SearchResultsActivity::class.java,
        SerpLauncherImpl().createIntent(app, SerpArgs.PostcodeArgs("EC1V 9AA")).setPackage(app.packageName),
    ).setup().get()

    // The card texts once the list shows name (or after 50 s).
    private fun shownWhen(activity: SearchResultsActivity, name: String) = shownWhen(activity) { name in it }

    private fun shownWhen(activity: SearchResultsActivity, done: (List<String>) -> Boolean): List<String> {
        val list = activity.findViewById<RecyclerView>(R.id.recycler_serp)
        var shown = emptyList<String>()
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 4000)
            shown = texts(list)
            if (done(shown)) break
            Thread.sleep(100)
        }
        return shown
    }

    @Test
    fun postcodeSearchShowsRestaurantCards() {
        val intent = SerpLauncherImpl().createIntent(app, SerpArgs.PostcodeArgs("EC1V 9AA")).setPackage(app.packageName)
        assertEquals(SearchResultsActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        val shown = shownWhen(open(), "Sushi Kaizen")
        assertTrue(shown.toString(), "Sushi Kaizen" in shown && "Clerkenwell Burger Co" in shown)
    }

    // A closed restaurant without preorder stays off the list; a swipe refresh searches again and shows it once open.
    @Test
    fun swipeRefreshSearchesAgain() {
        val activity = open()
        assertFalse("Pho Real" in shownWhen(activity, "Sushi Kaizen"))
        BackendServer.shared().store().update("restaurants", "10006") { it.addProperty("isOpen", true) }
        (activity.supportFragmentManager.findFragmentByTag("SearchResultListFragment") as SearchResultListFragment).onRefresh()
        assertTrue("Pho Real" in shownWhen(activity, "Pho Real"))
    }

    // A new search over the open results (SINGLE_TOP|CLEAR_TOP: onNewIntent) shows its own results under its title.
    @Test
    fun aNewSearchOverTheResultsShowsItsResults() {
        val screen = Robolectric.buildActivity(
            SearchResultsActivity::class.java,
            SerpLauncherImpl().createIntent(app, SerpArgs.PostcodeArgs("EC1V 9AA")).setPackage(app.packageName),
        ).setup()
        shownWhen(screen.get(), "Sushi Kaizen")
        screen.newIntent(SerpLauncherImpl().createIntent(app, SerpArgs.PostcodeArgs("M14 5AL")).setPackage(app.packageName))
        val shown = shownWhen(screen.get()) { "Spice Garden" in it && "Sushi Kaizen" !in it }
        assertTrue(shown.toString(), "Spice Garden" in shown && "Sushi Kaizen" !in shown)
        assertEquals("M14 5AL", screen.get().supportActionBar!!.title)
    }

    // Tapping a card opens that restaurant's menu (dispatcher://menu) with the search's postcode.
    @Test
    fun restaurantClickOpensMenu() {
        val activity = open()
        shownWhen(activity, "Sushi Kaizen")
        val list = activity.findViewById<RecyclerView>(R.id.recycler_serp)
        (0 until list.childCount).map { list.getChildAt(it) }.first { "Sushi Kaizen" in texts(it) }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals("sushi-kaizen-clerkenwell", started.data!!.getQueryParameter("restaurantSeoName"))
        assertEquals("Sushi Kaizen", started.getStringExtra("restaurant_name"))
    }

    // The toolbar's sort menu reorders the cards: best match puts Sushi Kaizen first, minimum order Pizza Corner (8).
    @Test
    fun sortMenuReordersCards() {
        val activity = open()
        val before = shownWhen(activity, "Clerkenwell Burger Co")
        assertTrue(before.toString(), before.indexOf("Sushi Kaizen") in 0 until before.indexOf("Clerkenwell Burger Co"))
        val menu = activity.findViewById<Toolbar>(R.id.toolbar).menu
        assertTrue(menu.findItem(R.id.menu_sort).isVisible)
        menu.performIdentifierAction(R.id.menu_sort_submenu_min_order, 0)
        val after = shownWhen(activity) { it.indexOf("Pizza Corner") in 0 until it.indexOf("Clerkenwell Burger Co") }
        assertTrue(after.toString(), after.indexOf("Pizza Corner") in 0 until after.indexOf("Clerkenwell Burger Co"))
        assertEquals("Minimum order", activity.supportActionBar!!.subtitle)
    }

    // A link with a dish opens the results of that dish search only, each card with its matching dish under a label.
    @Test
    fun dishLinkShowsTheDishSearch() {
        val link = Intent(Intent.ACTION_VIEW, android.net.Uri.parse("dispatcher://serp?postcode=EC1V%209AA&title=EC1V%209AA&dish=katsu"))
        val activity = Robolectric.buildActivity(SearchResultsActivity::class.java, link.setPackage(app.packageName)).setup().get()
        val shown = shownWhen(activity, "Sushi Kaizen")
        assertTrue(shown.toString(), "Sushi Kaizen" in shown && "Clerkenwell Burger Co" !in shown)
        val list = activity.findViewById<RecyclerView>(R.id.recycler_serp)
        val card = (0 until list.childCount).map { list.getChildAt(it) }.first { "Sushi Kaizen" in texts(it) }
        val label = card.findViewById<TextView>(R.id.basedOnYourSearchLabel)
        assertEquals(View.VISIBLE to "Based on your search", label.visibility to label.text.toString())
        assertEquals("Chicken Katsu Curry", card.findViewById<TextView>(R.id.basedOnYourSearchDishName).text.toString())
    }

    // Refine opens the filters overlay; ticking free delivery and going back leaves only free-delivery cards.
    @Test
    fun refineFiltersTheCards() {
        val activity = open()
        shownWhen(activity, "Clerkenwell Burger Co")
        val menu = activity.findViewById<Toolbar>(R.id.toolbar).menu
        assertTrue(menu.findItem(R.id.menu_refine).isVisible)
        menu.performIdentifierAction(R.id.menu_refine, 0)
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<View>(R.id.globalFilterFreeDelivery).performClick()
        activity.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        val shown = shownWhen(activity) { "Sushi Kaizen" in it && "Clerkenwell Burger Co" !in it }
        assertTrue(shown.toString(), "Sushi Kaizen" in shown && "Clerkenwell Burger Co" !in shown)
    }

    // A second tap on a ticked filter takes its tick away again.
    @Test
    fun aSecondTapUnticksTheFilter() {
        val activity = open()
        shownWhen(activity, "Clerkenwell Burger Co")
        val menu = activity.findViewById<Toolbar>(R.id.toolbar).menu
        menu.performIdentifierAction(R.id.menu_refine, 0)
        shadowOf(Looper.getMainLooper()).idle()
        val filter = activity.findViewById<ViewGroup>(R.id.globalFilterFreeDelivery)
        for (ticked in listOf(View.VISIBLE, View.GONE)) {
            filter.performClick()
            shownWhen(activity) { filter.getChildAt(0).visibility == ticked }
            assertEquals(ticked, filter.getChildAt(0).visibility)
        }
    }

    // In Italy (the country when none is stored) branded delivery is on: refine shows who delivers as two more filters.
    @Test
    fun refineShowsTheBrandedDeliveryFilters() {
        val activity = open()
        shownWhen(activity, "Clerkenwell Burger Co")
        activity.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.menu_refine, 0)
        shadowOf(Looper.getMainLooper()).idle()
        val banner = listOf(R.id.globalFilterDeliveryMenuLog, R.id.globalFilterDeliveryRestaurant).map { activity.findViewById<View>(it) }
        assertTrue(banner.all { it.isShown })
        assertEquals(listOf("Delivered by us", "Delivered by the restaurant"), banner.flatMap { texts(it) })
    }

    // Ticking "Delivered by us" in Italy leaves the restaurants the search tags branded-delivery (Clerkenwell Burger Co).
    @Test
    fun deliveredByUsLeavesTheBrandedDeliveries() {
        val activity = open()
        shownWhen(activity) { "Clerkenwell Burger Co" in it && "Sushi Kaizen" in it }
        activity.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.menu_refine, 0)
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<View>(R.id.globalFilterDeliveryMenuLog).performClick()
        activity.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        val shown = shownWhen(activity) { "Clerkenwell Burger Co" in it && "Sushi Kaizen" !in it }
        assertTrue(shown.toString(), "Clerkenwell Burger Co" in shown && "Sushi Kaizen" !in shown)
    }

    // A link with a position searches around it and titles the results with the link's title.
    @Test
    fun positionLinkShowsNearbyRestaurantsUnderItsTitle() {
        val link = Intent(Intent.ACTION_VIEW, android.net.Uri.parse("dispatcher://serp?postcode=&title=Old%20Street&latitude=51.5265&longitude=-0.0887"))
        val activity = Robolectric.buildActivity(SearchResultsActivity::class.java, link.setPackage(app.packageName)).setup().get()
        val shown = shownWhen(activity, "Sushi Kaizen")
        assertTrue(shown.toString(), "Sushi Kaizen" in shown && "Spice Garden" !in shown)
        assertEquals("Old Street", activity.supportActionBar!!.title)
    }

    // The text over the list once it reads text (or after 50 s).
    private fun emptyOrErrorWhen(activity: SearchResultsActivity, text: String): String {
        val view = activity.findViewById<TextView>(R.id.serp_empty_or_error_text)
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            if (view.isShown && view.text.toString() == text) break
            Thread.sleep(100)
        }
        return view.text.toString()
    }

    // An area no restaurant delivers to says so instead of a list.
    @Test
    fun anAreaWithoutRestaurantsSaysSo() {
        val activity = Robolectric.buildActivity(
            SearchResultsActivity::class.java,
            SerpLauncherImpl().createIntent(app, SerpArgs.PostcodeArgs("ZE2 9AA")).setPackage(app.packageName),
        ).setup().get()
        assertEquals("No restaurants found", emptyOrErrorWhen(activity, "No restaurants found"))
        assertFalse(activity.findViewById<View>(R.id.swipe_container).isShown)
    }

    // A link without a place is refused by the search service: the results say the server failed.
    @Test
    fun aRefusedSearchSaysTheServerFailed() {
        val link = Intent(Intent.ACTION_VIEW, android.net.Uri.parse("dispatcher://serp?postcode=&title=Nowhere"))
        val activity = Robolectric.buildActivity(SearchResultsActivity::class.java, link.setPackage(app.packageName)).setup().get()
        assertEquals("Something went wrong on our side. Please try again.", emptyOrErrorWhen(activity, "Something went wrong on our side. Please try again."))
    }

    // With the backend gone the search cannot connect: the results say there is no connection.
    @Test
    fun offlineTheResultsSayThereIsNoConnection() {
        val backend = BackendServer.shared()
        backend.stop()
        try {
            val activity = open()
            assertEquals("No connection. Check your network and try again.", emptyOrErrorWhen(activity, "No connection. Check your network and try again."))
        } finally {
            backend.start()
        }
    }

    // Up with no overlay open leaves the results.
    @Test
    fun upLeavesTheResults() {
        val activity = open()
        activity.onOptionsItemSelected(org.robolectric.fakes.RoboMenuItem(android.R.id.home))
        assertTrue(activity.isFinishing)
    }

    // Results submitted over the laid-out loading placeholders lay out (no restaurants: the summary row alone), no crash.
    @Test
    fun resultsOverThePlaceholdersLayOut() {
        val activity = open()
        shownWhen(activity, "Sushi Kaizen")
        val list = activity.findViewById<RecyclerView>(R.id.recycler_serp)
        val adapter = list.adapter as RestaurantListAdapter
        adapter.showLoadingPlaceholders()
        shownWhen(activity) { adapter.currentList.isEmpty() }
        adapter.submitRestaurants(emptyList(), RestaurantCardFilters("", "", emptyList(), emptySet(), false, false), true, activity)
        shownWhen(activity) { adapter.currentList.isNotEmpty() }
        assertEquals(1, list.childCount)
    }
}
