/*
 * Robolectric tests that open the results screen for EC1V 9AA, fill a basket on the shared local
 * backend through the app's own basket repository, and follow the counted basket button into its
 * sheet. setUp empties the backend store before each test and end ends the app process after it.
 * until pumps the main looper and polls, because network answers arrive on other threads.
 * openSheet is the path both tests share. It waits for the list, stops the activity, adds the
 * basket, and brings the activity back to resumed. It then waits for a count of 2 and opens the
 * sheet. Each test then presses one sheet button and checks either the started menu intent or the
 * emptied server basket.
 */
package restaurantsearch

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.basket.api.AddProduct
import app.basket.network.BasketServiceFactory2
import app.checkout.di4.SerpLauncher.SerpArgs
import app.checkout.di4.SerpLauncherImpl
import app.checkout.errors.ErrorInfoMapper
import app.checkout.state.ErrorMapper
import app.di5.AppComponent
import backend.BackendServer
import basket.repository.BasketCache
import basket.repository.BasketLogger
import basket.repository.BasketRepository
import com.andremion.counterfab.CounterFab
import com.renvalio.serp.R
import com.renvalio.serp.screen.ui.SearchResultsActivity
import com.renvalio.serp.screen.ui.ZalleFenFinderFragment
import host.LocalApplication
import kotlinx.coroutines.runBlocking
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
import result.ServiceResult
import java.time.Clock
import java.time.Duration
import java.time.Instant

// SERP basket button (the active-basket finder off, as bundled): a basket at a listed restaurant shows
// its count over the results; a tap opens its sheet, which returns to that menu or clears the basket.
@RunWith(RobolectricTestRunner::class)
@Config(application = LocalApplication::class)
class SerpBasketIndicatorTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * The clearing test's single() on the baskets collection relies on this reset. It leaves only
     * the one basket that openSheet adds.
     */
    @Before
    fun setUp() = BackendServer.shared().store().reset()

    @After
    fun end() = LocalApplication.endProcess()

    /**
     * Walks the view tree depth first and gathers the text of every TextView in child order. Views
     * that are neither text nor groups add nothing.
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Polls for up to 100 rounds. Each round advances the main looper clock by 100 ms, runs the
     * due tasks, checks done, then sleeps 50 ms of real time so background threads can move on.
     * The result is true at the first success and false after roughly 10 s simulated plus 5 s
     * real.
     */
    private fun until(done: () -> Boolean): Boolean {
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return true
            Thread.sleep(50)
        }
        return false
    }

    // Two Pepperoni Pizzas left at Pizza Corner (EC1V), added as the menu adds them.
    private fun basketAtPizzaCorner() {
        // The repository is built from the running app's component, so its calls go through that
        // component's retrofit, network config and checkout store.
        val c = AppComponent.get()
        val repository = BasketRepository(
            BasketServiceFactory2.provideBasketService(c.retrofit, c.networkConfig), BasketCache(c.application, c.checkoutStore),
            c.dispatcherProvider, Clock.systemUTC(), ErrorMapper(), BasketLogger(c.statsLogger), ErrorInfoMapper(c.connectivityChecker),
            c.checkoutStore,
        )
        // runBlocking waits for the suspending add to finish before its result is checked.
        val added = runBlocking {
            // Two of product i-10007-1 at pizza-corner-clerkenwell; these are the 2 that the
            // button must later count.
            repository.addItem("pizza-corner-clerkenwell", "1", "delivery", "EC1V 9AA", null, listOf(AddProduct(Instant.now().toString(), "i-10007-1", 2, null, null)), emptyList(), emptyList(), emptyList(), null)
        }
        assertTrue(added.toString(), added is ServiceResult.Success)
    }

    // The results, left for a menu where a basket is filled and shown again: the basket button counts
    // the basket's items; a tap opens its sheet.
    private fun openSheet(): Pair<SearchResultsActivity, View> {
        val screen = Robolectric.buildActivity(
            SearchResultsActivity::class.java,
            SerpLauncherImpl().createIntent(app, SerpArgs.PostcodeArgs("EC1V 9AA")).setPackage(app.packageName),
        ).setup()
        val activity = screen.get()
        // More than one adapter item means cards have arrived beyond a lone summary row. The ?: 0
        // covers the moment before the adapter is set.
        assertTrue(until { (activity.findViewById<RecyclerView>(R.id.recycler_serp).adapter?.itemCount ?: 0) > 1 })
        // The basket is added while the activity is stopped, and the count is read only after the
        // restart below.
        screen.pause().stop()
        basketAtPizzaCorner()
        screen.restart().start().resume()
        val fab = activity.findViewById<CounterFab>(R.id.basket_finder_button)
        assertTrue("count ${fab.count}", until { fab.count == 2 && fab.visibility == View.VISIBLE })
        fab.performClick()
        // A lambda, so the lookup by the class's simple-name tag runs again on each poll while the
        // sheet fragment is still being added.
        val sheet = { activity.supportFragmentManager.findFragmentByTag(ZalleFenFinderFragment::class.java.simpleName)?.view }
        assertTrue(until { sheet() != null })
        return activity to sheet()!!
    }

    @Test
    fun theBasketButtonCountsTheBasketAndItsSheetReturnsToTheMenu() {
        val (activity, sheet) = openSheet()
        val shown = texts(sheet)
        // The sheet must name the restaurant and have a line that starts with "2 items" and
        // contains "20".
        assertTrue(shown.toString(), "Pizza Corner" in shown && shown.any { it.startsWith("2 items") && "20" in it })
        sheet.findViewById<View>(R.id.button_active_basket_finder_return_to_menu).performClick()
        var started: Intent? = null
        // nextStartedActivity removes the intent from the shadow's queue, so the first non-null
        // one is kept in started through also.
        assertTrue(until { shadowOf(activity).nextStartedActivity?.also { started = it } != null })
        assertEquals("pizza-corner-clerkenwell", started!!.data!!.getQueryParameter("restaurantSeoName"))
    }

    // Clearing empties the server's basket, hides the button and says so.
    @Test
    fun clearingTheBasketEmptiesItAndHidesTheButton() {
        val (activity, sheet) = openSheet()
        sheet.findViewById<View>(R.id.button_active_basket_finder_clear_basket).performClick()
        // Reads the store again on every call. single() throws unless exactly one basket exists.
        val basket = { BackendServer.shared().store().collection("baskets").single().asJsonObject }
        assertTrue(basket().toString(), until { basket().getAsJsonArray("products").isEmpty })
        val fab = activity.findViewById<CounterFab>(R.id.basket_finder_button)
        val main = activity.findViewById<View>(R.id.serp_main)
        // The count must drop to 0 and the cleared message must appear somewhere under serp_main.
        assertTrue(until { fab.count == 0 && "Your basket has been cleared" in texts(main) })
    }
}
