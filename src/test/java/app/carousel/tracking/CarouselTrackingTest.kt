/*
 * Checks how the carousel scroll tracker turns what a horizontal list shows into analytics events.
 * Each test lays out a real RecyclerView, and the tracker reads visible positions from it once
 * setup has supplied the conversation and component ids, the item count and an id lookup. Events
 * go into a list through an EventConsumer lambda, so each test asserts on exactly what was sent.
 */
package app.carousel.tracking

import android.app.Application
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics4.EventConsumer
import app.clock.AnalyticsEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

// Application is given here until JEApplication is in the build.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CarouselTrackingTest {

    /**
     * A new list for each test instance, so single() sees only this test's events.
     */
    private val events = mutableListOf<AnalyticsEvent>()

    /** A carousel 250 px wide of 100 px items, so items 0 to 2 are on screen. */
    private fun carousel(itemCount: Int): RecyclerView {
        val context = RuntimeEnvironment.getApplication()
        val recyclerView = RecyclerView(context)
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(View(parent.context).apply { layoutParams = RecyclerView.LayoutParams(100, 100) }) {}

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = Unit
            override fun getItemCount() = itemCount
        }
        // The layout manager places no children until the list is measured and laid out, and the
        // tracker needs them to find a visible item.
        recyclerView.measure(MeasureSpec.makeMeasureSpec(250, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY))
        recyclerView.layout(0, 0, 250, 100)
        return recyclerView
    }

    private fun tracker(recyclerView: RecyclerView) =
        CarouselScrollTracker(recyclerView, CarouselEventTracker(EventConsumer { events += it }), "favourites")

    @Test
    fun impressionReportsTheRightMostVisibleItemOnceWithItsComponent() {
        val restaurants = listOf("10001", "10002", "10003", "10004", "10005")
        val tracker = tracker(carousel(restaurants.size))
        // The lambda maps a position to its restaurant id.
        tracker.setup("conversation-1", "top-rated", "home-top-rated", restaurants.size) { restaurants[it] }

        tracker.trackImpression()
        // The repeated call sends nothing more, so single() holds.
        tracker.trackImpression()

        val impression = events.single()
        assertEquals("Carousel", impression.type)
        assertEquals("impression", impression.data["actionType"])
        assertEquals("favourites", impression.data["listType"])
        // The right-most visible item is index 2, reaching from 200 to 250 px, and is reported
        // 1-based as 3 with id 10003.
        assertEquals("3", impression.data["content_position"])
        assertEquals("10003", impression.data["content_id"])
        assertEquals("top-rated", impression.data["componentId"])
        assertEquals("home-top-rated", impression.data["componentTrackingId"])
        assertEquals("conversation-1", impression.data["conversationId"])
    }

    @Test
    fun noImpressionUntilTheVisibleItemHasContentAndSetupKeepsTheFirstComponent() {
        val tracker = tracker(carousel(3))
        // With zero items, the visible position has no content, so no impression is sent.
        tracker.setup("conversation-1", "top-rated", "home-top-rated", 0)
        tracker.trackImpression()
        assertTrue(events.isEmpty())

        // The same component id again changes nothing, so the list still counts as empty.
        tracker.setup("conversation-1", "top-rated", "home-top-rated", 3) { "id-$it" }
        tracker.trackImpression()
        assertTrue(events.isEmpty())

        // A new component id is taken up, and index 2, the right-most visible of three items,
        // gives id-2.
        tracker.setup("conversation-2", "open-now", "home-open-now", 3) { "id-$it" }
        tracker.trackImpression()
        assertEquals("id-2", events.single().data["content_id"])
    }

    @Test
    fun seeMoreClickCarriesTheGivenTypeAsListType() {
        val tracker = tracker(carousel(1))
        tracker.setup("conversation-1", "top-rated", "home-top-rated", 1) { "10001" }

        tracker.trackSeeMore("recommended_restaurants")

        val click = events.single()
        assertEquals("seemore", click.data["actionType"])
        assertEquals("recommended_restaurants", click.data["listType"])
        // A see-more click carries no item, so the id is sent as the string null.
        assertEquals("null", click.data["content_id"])
    }
}
