/*
 * Drives CuisineViewHolder on a hand-built tile. Binding shows the cuisine name and loads its
 * image. A click builds search arguments from the location through SerpLauncher, starts the
 * resulting intent and tracks the click through CarouselEventTracker. A postcode searches by
 * postcode and a places location by latitude and longitude. A location that is still loading opens
 * nothing, yet its click is still tracked.
 */
package app.recommendations

import android.app.Application
import android.content.Context
import android.content.Intent
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.analytics4.EventConsumer
import app.carousel.tracking.CarouselEventTracker
import app.checkout.di4.SerpLauncher
import app.clock.AnalyticsEvent
import app.display.model.DisplayCuisine
import app.display.model.DisplayCuisinesRow
import app.imageloading.ImageLoader
import app.injection.context.LocationQuery
import com.renvalio.home.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy

// Application is given here until JEApplication is in the build.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CuisineViewHolderTest {

    /**
     * Every SerpArgs passed to createIntent, so the test can check which search the click asked
     * for.
     */
    private val searches = mutableListOf<SerpLauncher.SerpArgs>()
    private val events = mutableListOf<AnalyticsEvent>()
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    /**
     * createIntent records the arguments and returns an intent with action "serp", which the test
     * later finds among the activity's started activities.
     */
    private val serpLauncher = object : SerpLauncher {
        override fun launch(context: Context, args: SerpLauncher.SerpArgs) = Unit
        override fun createIntent(context: Context, args: SerpLauncher.SerpArgs): Intent {
            searches += args
            return Intent("serp")
        }
    }

    /** Images always load, so no placeholder is needed. */
    private val imageLoader = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ImageLoader::class.java)) { _, method, args ->
        if (method.name == "loadImageWithCallback") {
            // The last argument is the completion callback; calling it with true reports a
            // successful load.
            @Suppress("UNCHECKED_CAST")
            (args.last() as (Boolean) -> Unit)(true)
        }
        null
    } as ImageLoader

    /**
     * A one-cuisine row; the click event reports its cuisineSetId as componentId and the cuisine's
     * id as content_id.
     */
    private val row = DisplayCuisinesRow(
        cuisineSetId = "popular-cuisines",
        cuisines = listOf(DisplayCuisine("Pizza", "pizza")),
        trackingId = "home-popular-cuisines",
        conversationId = "conversation-1"
    )

    /**
     * Builds a tile holding the two child views the holder looks up by id. It then binds the row's
     * single cuisine with a new holder, clicks the tile and returns the name the holder wrote. The
     * recorded searches and events are shared across calls in one test.
     */
    private fun clickPizza(location: LocationQuery): String {
        val tile = FrameLayout(activity).apply {
            addView(TextView(activity).apply { id = R.id.recommended_cuisine_name })
            addView(ImageView(activity).apply { id = R.id.recommended_cuisine_image })
        }
        val holder = CuisineViewHolder(tile, serpLauncher, imageLoader, CarouselEventTracker(EventConsumer { events += it }), location)
        holder.bind(row, row.cuisines.single())
        tile.performClick()
        return tile.findViewById<TextView>(R.id.recommended_cuisine_name).text.toString()
    }

    @Test
    fun pickingACuisineOpensTheSearchFilteredByItAndTracksTheClick() {
        assertEquals("Pizza", clickPizza(LocationQuery.PostCodeLocation("N1 9GU")))

        val filters = SerpLauncher.SortAndFiltersArgs(cuisines = listOf("Pizza"))
        // The cuisine's display name, not its id, goes into the filters.
        assertEquals(listOf(SerpLauncher.SerpArgs.PostcodeArgs("N1 9GU", sortAndFiltersArgs = filters)), searches)
        assertEquals("serp", shadowOf(activity).nextStartedActivity.action)
        val click = events.single().data
        assertEquals("click", click["actionType"])
        assertEquals("cuisines", click["listType"])
        assertEquals("popular-cuisines", click["componentId"])
        assertEquals("pizza", click["content_id"])
    }

    @Test
    fun placesLocationsSearchByCoordinatesAndUnknownLocationsOpenNothing() {
        clickPizza(LocationQuery.GooglePlacesLocation(53.8193, -1.5764, "Leeds", null))
        assertEquals(
            SerpLauncher.SerpArgs.LatLongArgs(53.8193, -1.5764, "", "Leeds", SerpLauncher.SortAndFiltersArgs(cuisines = listOf("Pizza"))),
            searches.single()
        )

        // Drains the intent started by the previous click, so the null check below sees only what
        // the loading location starts.
        shadowOf(activity).nextStartedActivity
        clickPizza(LocationQuery.LoadingQuery)
        assertNull(shadowOf(activity).nextStartedActivity)
        // The click is tracked even when no search opens.
        assertEquals(2, events.size)
    }
}
