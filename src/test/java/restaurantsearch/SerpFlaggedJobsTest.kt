/*
 * Robolectric tests that run the results screen with four remote features turned on.
 * FlaggedInstall writes a datafile into the Optimizely handler's storage before the app starts.
 * setUp waits until the experiment manager reports every feature enabled, then clears the feature
 * store. Each test opens the results for EC1V 9AA and drives one flagged job: the basket finder
 * indicator and its sheet, dish suggestions in the search overlay, or the view_item_list analytics
 * event that FirebaseEventsShadow captures. The helpers shownWhen and until pump the main looper
 * and sleep briefly, because backend answers arrive on other threads.
 */
package restaurantsearch

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.checkout.di4.SerpLauncher.SerpArgs
import app.checkout.di4.SerpLauncherImpl
import app.basket.api.AddProduct
import app.basket.network.BasketServiceFactory2
import app.checkout.errors.ErrorInfoMapper
import app.checkout.state.ErrorMapper
import app.di5.AppComponent
import basket.repository.BasketCache
import basket.repository.BasketLogger
import basket.repository.BasketRepository
import com.andremion.counterfab.CounterFab
import backend.BackendServer
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.optimizely.ab.android.datafile_handler.DefaultDatafileHandler
import com.optimizely.ab.android.shared.DatafileConfig
import com.renvalio.activebasketfinder.ui.ZalleFenFinderFragment
import com.renvalio.activebasketfinder.ui.ZalleFenFinderIndicatorFragment
import com.renvalio.serp.R
import com.renvalio.serp.cylerex.ui.CyleRexSuggestionsFragment
import com.renvalio.serp.screen.ui.SearchResultsActivity
import com.renvalio.widget.JESearchOverlay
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
import org.robolectric.annotation.Config
import java.time.Clock
import java.time.Duration
import java.time.Instant
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import android.os.Bundle
import telemetry.FirebaseEventsShadow
import result.ServiceResult

// SERP jobs behind remote features: the features are turned on as the app itself would get them,
// through a saved Optimizely datafile that the app's experiment manager starts from.
@RunWith(RobolectricTestRunner::class)
@Config(application = SerpFlaggedJobsTest.FlaggedInstall::class, shadows = [FirebaseEventsShadow::class])
class SerpFlaggedJobsTest {
    private val app = RuntimeEnvironment.getApplication()

    /** The app started with the bundled datafile plus the features, each rolled out to everyone, saved. */
    class FlaggedInstall : LocalApplication() {
        // The datafile has to be saved before super.onCreate, which is where the app's experiment
        // manager is created.
        override fun onCreate() {
            // Starts from the bundled raw datafile so its existing flags and rollouts are kept,
            // then appends one flag and one rollout per feature.
            val raw = resources.openRawResource(com.renvalio.configuration.api.R.raw.optimizely_datafile).reader().readText()
            val datafile = JsonParser.parseString(raw).asJsonObject
            // Ids come from the feature's index. For index 1, n is serp_1, which gives flag
            // fserp_1, rollout rserp_1, rule eserp_1 and variation vserp_1, all tied together by
            // these ids.
            FEATURES.forEachIndexed { i, key ->
                val n = "serp_$i"
                // The flag has no experiments and no variables, so only its rollout decides
                // whether it is on.
                datafile.getAsJsonArray("featureFlags").add(JsonObject().apply {
                    addProperty("id", "f$n"); addProperty("key", key); addProperty("rolloutId", "r$n")
                    add("experimentIds", JsonArray()); add("variables", JsonArray())
                })
                // The rollout has one running rule with no audiences and no forced variations. Its
                // single traffic range points to the variation keyed "on", which has
                // featureEnabled true.
                datafile.getAsJsonArray("rollouts").add(JsonParser.parseString(
                    """{ "id": "r$n", "experiments": [ { "id": "e$n", "key": "e$n", "layerId": "r$n", "status": "Running",
                      "audienceIds": [], "forcedVariations": {}, "trafficAllocation": [ { "entityId": "v$n", "endOfRange": 10000 } ],
                      "variations": [ { "id": "v$n", "key": "on", "featureEnabled": true, "variables": [] } ] } ] }"""
                ))
            }
            val sdkKey = getString(com.renvalio.configuration.api.R.string.optimizely_sdk_id)
            // Stored under a config keyed by the app's SDK key, with a null first argument.
            DefaultDatafileHandler().saveDatafile(this, DatafileConfig(null, sdkKey), datafile.toString())
            super.onCreate()
        }
    }

    @Before
    fun setUp() {
        BackendServer.shared().store().reset()
        // The experiment manager starts from the saved datafile on its own thread.
        val component = AppComponent.get()
        // Checks up to 200 times, idling the main looper and sleeping 50 ms between checks, which
        // is about 10 s of real time. The loop ends as soon as all of FEATURES report enabled.
        for (i in 0 until 200) {
            if (FEATURES.all { component.experimentManager.isFeatureEnabled2(it) }) break
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        // The component's feature store is emptied after the wait and before each test body.
        component.featureStore.clear()
    }

    @After
    fun end() = LocalApplication.endProcess()

    /**
     * Gathers every TextView's text under v, depth first in child order; any other leaf view adds
     * nothing.
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun open() = Robolectric.buildActivity(
        SearchResultsActivity::class.java,
        SerpLauncherImpl().createIntent(app, SerpArgs.PostcodeArgs("EC1V 9AA")).setPackage(app.packageName),
    ).setup().get()

    /**
     * Each of up to 100 rounds advances the main looper by 500 ms. It then measures and lays out
     * the view at exactly 1080 by 4000, so a list binds rows for that area before its texts are
     * read. The last texts are returned even if done never held.
     */
    private fun shownWhen(activity: SearchResultsActivity, id: Int, done: (List<String>) -> Boolean): List<String> {
        var shown = emptyList<String>()
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            // Until the list is there, wait too: it comes after answers on other threads.
            val list = activity.findViewById<View>(id)
            if (list != null) {
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
                list.layout(0, 0, 1080, 4000)
                shown = texts(list)
                if (done(shown)) break
            }
            Thread.sleep(100)
        }
        return shown
    }

    // A basket left at a restaurant, made as the menu makes it, with the searched address the SERP came from.
    private fun basketAt(seoName: String, productId: String, quantity: Int) {
        val c = AppComponent.get()
        // The latch lets the test wait for the address repository's callback, which may run on
        // another thread.
        val saved = CountDownLatch(1)
        // Saves the address 1 Old Street, London, EC1V 9AA, with its latitude and longitude.
        c.savedAddressRepository.addAddress(null, "1 Old Street", null, null, "London", "EC1V 9AA", 51.5265, -0.0887) { saved.countDown() }
        // Waits up to 5 s; the boolean that await returns is not checked.
        saved.await(5, TimeUnit.SECONDS)
        val cache = BasketCache(c.application, c.checkoutStore)
        val repository = BasketRepository(
            BasketServiceFactory2.provideBasketService(c.retrofit, c.networkConfig), cache, c.dispatcherProvider, Clock.systemUTC(),
            ErrorMapper(), BasketLogger(c.statsLogger), ErrorInfoMapper(c.connectivityChecker), c.checkoutStore,
        )
        val added = runBlocking {
            // The basket's own postcode is N1 0PQ, while the saved address is at EC1V 9AA.
            repository.addItem(seoName, "1", "delivery", "N1 0PQ", null, listOf(AddProduct(Instant.now().toString(), productId, quantity, null, null)), emptyList(), emptyList(), emptyList(), null)
        }
        assertTrue(added.toString(), added is ServiceResult.Success)
    }

    /**
     * Up to 100 rounds of a 100 ms looper advance followed by a 50 ms sleep. The result is true at
     * the first success and false if done never holds.
     */
    private fun until(done: () -> Boolean): Boolean {
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return true
            Thread.sleep(50)
        }
        return false
    }

    /**
     * The non-null cast fails if no fragment carries the indicator class's simple name as its tag.
     */
    private fun indicatorOf(activity: SearchResultsActivity) =
        activity.supportFragmentManager.findFragmentByTag(ZalleFenFinderIndicatorFragment::class.java.simpleName) as ZalleFenFinderIndicatorFragment

    /**
     * Null while the indicator has no view. The id comes from the basket finder module's
     * R.ViewIds.
     */
    private fun fabOf(indicator: ZalleFenFinderIndicatorFragment) =
        indicator.view?.findViewById<CounterFab>(com.renvalio.activebasketfinder.R.ViewIds.basket_finder_indicator)

    /**
     * The sheet is looked up in the indicator's child fragment manager, not the activity's, and
     * the result may be null.
     */
    private fun sheetOf(indicator: ZalleFenFinderIndicatorFragment) =
        indicator.childFragmentManager.findFragmentByTag(ZalleFenFinderFragment::class.java.simpleName) as ZalleFenFinderFragment?

    // With a basket at another restaurant, the SERP's finder counts its items; a tap opens its sheet, which goes back to that menu.
    @Test
    fun theFinderShowsTheBasketAndReturnsToItsMenu() {
        // The basket is made before the screen opens: two of i-10001-1 at bella-napoli-islington.
        basketAt("bella-napoli-islington", "i-10001-1", 2)
        val activity = open()
        val indicator = indicatorOf(activity)
        // The indicator fragment must sit in the screen's basket_finder_container.
        assertEquals(R.id.basket_finder_container, indicator.id)
        // A lambda, so each poll reads the indicator's current view.
        val fab = { fabOf(indicator) }
        assertTrue(until { fab()?.count == 2 && fab()!!.isShown })
        fab()!!.performClick()
        assertTrue(until { sheetOf(indicator)?.view != null })
        val sheet = sheetOf(indicator)!!.requireView()
        val shown = texts(sheet)
        // The sheet must name Bella Napoli and have a line that starts with "2 items" and contains
        // "19".
        assertTrue(shown.toString(), "Bella Napoli" in shown && shown.any { it.startsWith("2 items") && "19" in it })
        sheet.findViewById<View>(com.renvalio.activebasketfinder.R.ViewIds.button_active_basket_finder_return_to_menu).performClick()
        // Each call removes one intent from the shadow's queue, so the first non-null one is kept
        // in started.
        val menu = { shadowOf(activity).nextStartedActivity }
        var started: Intent? = null
        assertTrue(until { menu()?.also { started = it } != null })
        assertEquals("menu", started!!.data?.host)
        assertTrue(started!!.data.toString(), started!!.data.toString().contains("bella-napoli-islington"))
    }

    // With dish search on, the dish search box opens the search field; typed text lists its dish suggestions.
    @Test
    fun typedTextListsDishSuggestions() {
        val activity = open()
        shownWhen(activity, R.id.recycler_serp) { "Clerkenwell Burger Co" in it }
        // The dish search view has to be visible before it is tapped.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.dish_search_view).visibility)
        activity.findViewById<View>(R.id.dish_search_view).performClick()
        val overlay = activity.findViewById<JESearchOverlay>(com.renvalio.piewidgets.R.id.jet_search_overlay)
        // The field opens once the screen's state comes back from its worker thread.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (overlay.isOpen()) break
            Thread.sleep(50)
        }
        overlay.searchView.requestFocus()
        shadowOf(Looper.getMainLooper()).idle()
        // The query is typed in two steps, first one letter and then the full word, and neither is
        // submitted.
        overlay.searchView.setQuery("c", false)
        overlay.searchView.setQuery("cheese", false)
        val shown = shownWhen(activity, R.id.dish_suggestions_list) { "Cheeseburger" in it }
        val fragment = activity.supportFragmentManager.findFragmentByTag(CyleRexSuggestionsFragment::class.java.simpleName)
        // The failure message reports the overlay's state and the looked-up suggestions fragment.
        assertTrue("overlay ${overlay.isOpen()} suggestions $fragment", fragment != null)
        assertTrue(shown.toString(), "Cheeseburger" in shown)
    }

    // With impressions data on, a search's result goes to analytics as the list of its restaurants in the order shown.
    @Test
    fun theResultIsSentAsAnItemList() {
        // The shadow's log is shared, so it is cleared first; that way only events from this
        // screen are inspected.
        FirebaseEventsShadow.logged.clear()
        val activity = open()
        val shown = shownWhen(activity, R.id.recycler_serp) { "Clerkenwell Burger Co" in it }
        var items: List<Bundle>? = null
        // Polls for the first view_item_list event with a non-empty items list. The failure
        // message lists every logged event name.
        assertTrue(FirebaseEventsShadow.logged.map { it.first }.toString(), until {
            items = FirebaseEventsShadow.named("view_item_list").mapNotNull { it.getParcelableArrayList<Bundle>("items") }.firstOrNull { it.isNotEmpty() }
            items != null
        })
        // Indexes start at 1 and follow the order shown. For three items they must read [1, 2, 3].
        assertEquals((1..items!!.size).toList(), items!!.map { it.getInt("index") })
        // Sushi Kaizen (10004) is the best match, shown first
        assertTrue(shown.toString(), shown.indexOf("Sushi Kaizen") in 0 until shown.indexOf("Clerkenwell Burger Co"))
        // The first item's id must be that of the restaurant shown first.
        assertEquals("10004", items!!.first().getString("item_id"))
    }

    companion object {
        /**
         * The list's order sets the serp_i ids in FlaggedInstall, and setUp waits for every entry.
         */
        val FEATURES = listOf(
            "jet_feature_management", "feature_active_basket_finder_on_serp", "feature_serp_predictive_dish_search",
            "feature_serp_impressions_analytics_data",
        )
    }
}
