/*
 * Checks the header text that buildFilterSummary makes from a result count, the active filters and
 * the subscriber status, and checks that its clear link calls back. The summary helper fills
 * RestaurantFilters from named arguments and counts callback runs in cleared.
 */
package filters

import android.app.Application
import android.text.Spanned
import android.text.style.ClickableSpan
import app.filter.RestaurantFilter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FilterSummaryTest {

    private val resources get() = RuntimeEnvironment.getApplication().resources
    /**
     * The clear callback increments this on each click of the link, so a test can count clicks.
     */
    private var cleared = 0

    private fun summary(count: Int, cuisines: List<String> = emptyList(), global: Set<RestaurantFilter> = emptySet(), dish: String = "", name: String = "", subscriber: Boolean = false) =
        buildFilterSummary(resources, count, RestaurantFilters(cuisines, global, dish, name), subscriber) { cleared++ }

    @Test
    fun theHeaderNamesASingleFilterCountsSeveralAndOffersToClearThem() {
        // The wording follows the count: 1 gives "restaurant", other counts give "restaurants".
        assertEquals("4 restaurants open", summary(4).toString())
        assertEquals("1 restaurant open with Open now Clear filter", summary(1, global = setOf(RestaurantFilter.OPEN_NOW)).toString())
        assertEquals("2 restaurants open with Sushi Clear filter", summary(2, cuisines = listOf("Sushi")).toString())
        assertEquals("3 restaurants open with curry Clear filter", summary(3, dish = "curry").toString())
        // Subscribers see the free-delivery header instead of the filter's name.
        assertEquals("2 restaurants with free delivery for you Clear filter", summary(2, global = setOf(RestaurantFilter.FREE_DELIVERY), subscriber = true).toString())
        // Each cuisine and global filter counts, and each non-empty query once.
        assertEquals("2 restaurants open with your filters Clear 4 filters", summary(2, listOf("Sushi", "Pizza"), setOf(RestaurantFilter.GOOD_HYGIENE), dish = "curry").toString())

        // A single global filter gives a header with exactly one clickable span, and clicking it
        // runs the callback once.
        val withLink = summary(1, global = setOf(RestaurantFilter.NEW_RESTAURANTS)) as Spanned
        withLink.getSpans(0, withLink.length, ClickableSpan::class.java).single().onClick(android.view.View(RuntimeEnvironment.getApplication()))
        assertEquals(1, cleared)
        // With no filters the result is either not Spanned or has no clickable span at its start,
        // so there is nothing to clear.
        assertTrue((summary(4) as CharSequence) !is Spanned || (summary(4) as Spanned).getSpans(0, 1, ClickableSpan::class.java).isEmpty())
    }
}
