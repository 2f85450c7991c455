package restaurantsearch

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.checkout.di4.SerpLauncher.SerpArgs
import app.checkout.di4.SerpLauncherImpl
import backend.BackendServer
import com.renvalio.serp.R
import com.renvalio.serp.screen.ui.SearchResultsActivity
import com.renvalio.widget.JESearchOverlay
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
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import java.time.Duration

// SERP → toolbar "Filter by name" → the search field over the results; SERP → cuisines carousel.
@RunWith(RobolectricTestRunner::class)
@Config(application = LocalApplication::class)
class SerpSearchAndCuisinesTest {
    private val app = RuntimeEnvironment.getApplication()

    // Back sends the overlay's close (its flag written on an io thread) and the cleared name (a list
    // refresh on another io thread that copies the flag): on parallel threads a refresh that read
    // the flag before the close landed after it and opened the overlay again. The app's io work runs
    // here in the order it is handed out, the order the screen's events are sent in.
    @Before
    fun setUp() {
        BackendServer.shared().store().reset()
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.single() }
    }

    @After
    fun end() {
        RxJavaPlugins.setIoSchedulerHandler(null)
        LocalApplication.endProcess()
    }

    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun open() = Robolectric.buildActivity(
        SearchResultsActivity::class.java,
        SerpLauncherImpl().createIntent(app, SerpArgs.PostcodeArgs("EC1V 9AA")).setPackage(app.packageName),
    ).setup().get()

    // The texts of the list with id once done holds for them (or after 50 s).
    private fun shownWhen(activity: SearchResultsActivity, id: Int, done: (List<String>) -> Boolean): List<String> {
        val list = activity.findViewById<RecyclerView>(id)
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

    private fun openSearchField(activity: SearchResultsActivity): JESearchOverlay {
        shownWhen(activity, R.id.recycler_serp) { "Clerkenwell Burger Co" in it }
        activity.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.menu_filter_by_name, 0)
        val overlay = activity.findViewById<JESearchOverlay>(com.renvalio.piewidgets.R.id.jet_search_overlay)
        // the overlay opens once the view model's flag comes back from its io thread
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (overlay.isOpen()) break
            Thread.sleep(50)
        }
        return overlay
    }

    // "Filter by name" opens the search field; typed text leaves only the restaurants whose name holds it.
    @Test
    fun typedNameNarrowsTheCards() {
        val activity = open()
        val overlay = openSearchField(activity)
        assertTrue(overlay.isOpen())
        overlay.searchView.setQuery("sushi", false)
        val shown = shownWhen(activity, R.id.recycler_serp) { "Clerkenwell Burger Co" !in it }
        assertTrue(shown.toString(), "Sushi Kaizen" in shown && "Clerkenwell Burger Co" !in shown)
    }

    // Back from the search field closes it and clears the typed name: every card shows again.
    @Test
    fun backFromTheSearchFieldRestoresTheCards() {
        val activity = open()
        val overlay = openSearchField(activity)
        overlay.searchView.setQuery("sushi", false)
        shownWhen(activity, R.id.recycler_serp) { "Clerkenwell Burger Co" !in it }
        assertTrue("overlay open before back", overlay.isOpen())
        activity.onBackPressedDispatcher.onBackPressed()
        assertFalse("finishing", activity.isFinishing)
        // the cards and the overlay's close are rendered apart: wait for both
        val shown = shownWhen(activity, R.id.recycler_serp) { "Clerkenwell Burger Co" in it && !overlay.isOpen() }
        assertTrue(shown.toString(), "Sushi Kaizen" in shown && "Clerkenwell Burger Co" in shown)
        assertFalse(overlay.isOpen())
        assertFalse(activity.isFinishing)
    }

    // An open restaurant's card gives its distance from the searched postcode (its restaurants' middle) in the country's km.
    @Test
    fun cardsShowTheirDistanceFromTheSearch() {
        val shown = shownWhen(open(), R.id.recycler_serp) { it.count { t -> t.endsWith(" km") } >= 3 }
        assertEquals(listOf("0.1 km", "0.3 km", "0.3 km"), shown.filter { it.endsWith(" km") }.sorted())
    }

    // The carousel lists the results' cuisines; tapping one leaves only its restaurants.
    @Test
    fun cuisineCardNarrowsTheCards() {
        val activity = open()
        shownWhen(activity, R.id.recycler_serp) { "Clerkenwell Burger Co" in it }
        val carousel = activity.findViewById<RecyclerView>(R.id.cuisines_carousel)
        assertTrue(shownWhen(activity, R.id.cuisines_carousel) { "Japanese" in it }.toString(), "Japanese" in texts(carousel))
        (0 until carousel.childCount).map { carousel.getChildAt(it) }.first { "Japanese" in texts(it) }
            .findViewById<View>(R.id.top_cuisine_card).performClick()
        val shown = shownWhen(activity, R.id.recycler_serp) { "Clerkenwell Burger Co" !in it }
        assertTrue(shown.toString(), "Sushi Kaizen" in shown && "Clerkenwell Burger Co" !in shown)
    }

    // The carousel's last card opens the cuisine filters; a ticked cuisine narrows the cards behind them.
    @Test
    fun cuisineFiltersScreenNarrowsTheCards() {
        val activity = open()
        shownWhen(activity, R.id.recycler_serp) { "Clerkenwell Burger Co" in it }
        shownWhen(activity, R.id.cuisines_carousel) { "Japanese" in it }
        val carousel = activity.findViewById<RecyclerView>(R.id.cuisines_carousel)
        (0 until carousel.childCount).map { carousel.getChildAt(it) }.first { it.findViewById<View>(R.id.seeMoreCard) != null }
            .findViewById<View>(R.id.seeMoreCard).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val cuisines = shownWhen(activity, R.id.serp_refine_list_cuisines) { "Japanese" in it }
        assertTrue(cuisines.toString(), "Japanese" in cuisines && "Pizza" in cuisines)
        val list = activity.findViewById<RecyclerView>(R.id.serp_refine_list_cuisines)
        (0 until list.childCount).map { list.getChildAt(it) }.first { "Japanese" in texts(it) }
            .let { it.findViewById<View>(R.id.cuisine_filter_layout) ?: it.findViewById(R.id.top_cuisine_card) }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<View>(R.id.serp_refine_view_restaurants_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val shown = shownWhen(activity, R.id.recycler_serp) { "Clerkenwell Burger Co" !in it }
        assertTrue(shown.toString(), "Sushi Kaizen" in shown && "Clerkenwell Burger Co" !in shown)
    }

    private fun reads(view: TextView, text: String): Boolean {
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (view.text.toString() == text) return true
            Thread.sleep(50)
        }
        return false
    }

    // The cuisine filters count the results a tick leaves; their reset clears the ticks and the cards come back.
    @Test
    fun resetInTheCuisineFiltersClearsTheTicks() {
        val activity = open()
        shownWhen(activity, R.id.recycler_serp) { "Clerkenwell Burger Co" in it }
        shownWhen(activity, R.id.cuisines_carousel) { "Japanese" in it }
        activity.onCuisinesFilterClicked()
        shadowOf(Looper.getMainLooper()).idle()
        shownWhen(activity, R.id.serp_refine_list_cuisines) { "Japanese" in it }
        val list = activity.findViewById<RecyclerView>(R.id.serp_refine_list_cuisines)
        (0 until list.childCount).map { list.getChildAt(it) }.first { "Japanese" in texts(it) }
            .let { it.findViewById<View>(R.id.cuisine_filter_layout) ?: it.findViewById(R.id.top_cuisine_card) }.performClick()
        val button = activity.findViewById<android.widget.Button>(R.id.serp_refine_view_restaurants_button)
        assertTrue(button.text.toString(), reads(button, "View 1 restaurant"))
        val refine = activity.supportFragmentManager.findFragmentByTag(com.renvalio.serp.cuisinesfilters.ui.RefineFragment::class.java.simpleName)!!
        refine.requireView().findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.menu_apply_filters, 0)
        assertTrue(button.text.toString(), reads(button, "View 3 restaurants"))
        button.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val shown = shownWhen(activity, R.id.recycler_serp) { "Clerkenwell Burger Co" in it && "Sushi Kaizen" in it }
        assertTrue(shown.toString(), "Sushi Kaizen" in shown && "Clerkenwell Burger Co" in shown)
    }

    // A card tap tells the restaurant tracker which restaurant the results led to (its menu view).
    @Test
    fun cardTapRecordsTheMenuView() {
        val activity = open()
        shownWhen(activity, R.id.recycler_serp) { "Sushi Kaizen" in it }
        val list = activity.findViewById<RecyclerView>(R.id.recycler_serp)
        (0 until list.childCount).map { list.getChildAt(it) }.first { "Sushi Kaizen" in texts(it) }.performClick()
        var views = BackendServer.shared().store().collection("menuViews")
        for (i in 0 until 100) {
            if (views.size() > 0) break
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(100)
            views = BackendServer.shared().store().collection("menuViews")
        }
        assertTrue(views.toString(), views.any { it.asJsonObject["restaurantId"].asString == "10004" })
    }
}
