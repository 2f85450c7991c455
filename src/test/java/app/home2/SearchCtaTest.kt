/*
 * Checks the "see all restaurants" row on the home feed: which search it opens, what label its
 * analytics event carries and when it is hidden. `showCta` feeds a saved address through
 * `RecentSearchLocationProvider`, builds the row item from it and binds that item in a real
 * `FeedAdapter` inside a Robolectric activity. It then returns the row's button. Clicks land in
 * `launched` through the recording `SerpLauncher`, and analytics events land in `events` through
 * the tracker's consumer. Both lists live for one test.
 */
package app.home2

import address2.RecentSearch
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import app.analytics4.EventConsumer
import app.checkout.di4.SerpLauncher
import app.clock.AnalyticsEvent
import app.feed.ContentList
import app.feed.FeedAdapter
import app.feed.FeedAdapterData
import app.geo.SavedAddressRepository
import app.tracking8.HomeEventTracker
import com.renvalio.home.R
import com.renvalio.location.api.model.domain.AddressType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ui.autocomplete.SourceChecker
import java.lang.reflect.Proxy

// Application is given here until JEApplication is in the build.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SearchCtaTest {

    /**
     * Every search the button opens, in click order.
     */
    private val launched = mutableListOf<SerpLauncher.SerpArgs>()
    private val events = mutableListOf<AnalyticsEvent>()

    private val serpLauncher = object : SerpLauncher {
        override fun launch(context: Context, args: SerpLauncher.SerpArgs) { launched += args }
        override fun createIntent(context: Context, args: SerpLauncher.SerpArgs) = Intent()
    }

    /**
     * A dynamic proxy answers `getSelectedAddress` with the given address and every other method
     * with null.
     */
    private fun savedAddress(address: RecentSearch?) =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(SavedAddressRepository::class.java)) { _, method, _ ->
            if (method.name == "getSelectedAddress") address else null
        } as SavedAddressRepository

    private fun places(googlePlaces: Boolean) = object : SourceChecker {
        override fun isGooglePlaces() = googlePlaces
    }

    /** The location the provider reads, shown by the feed adapter through the search call-to-action row. */
    private fun showCta(address: RecentSearch?, googlePlaces: Boolean): Button {
        // The source checker decides whether the address is read as a Places result with
        // coordinates or as a static address.
        val location = RecentSearchLocationProvider(savedAddress(address), places(googlePlaces)).invoke()
        val description = SearchCtaItem(SearchCtaViewHolderFactory(serpLauncher, HomeEventTracker(EventConsumer { events += it })), location)
            .getContentDescription()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Items are added after the adapter is created, so the adapter reads them from the list it
        // was given rather than from a copy.
        val content = ContentList()
        val adapter = FeedAdapter(activity, FeedAdapterData.Data(content))
        content.addAll(listOf(description))
        // The view type of position 0 picks the search row's view holder, which is then bound to
        // the single item.
        val holder = adapter.onCreateViewHolder(FrameLayout(activity), adapter.getItemViewType(0))
        adapter.onBindViewHolder(holder, 0)
        shadowOf(Looper.getMainLooper()).idle()
        return holder.itemView.findViewById(R.id.home_show_all_restaurants)
    }

    /**
     * The `eventLabel` of each tracked event, in order.
     */
    private val labels get() = events.map { it.data["eventLabel"] }

    @Test
    fun savedPostcodeAddressOpensTheSearchForItsPostcode() {
        // A postcode address with an address line is labelled "valid_saved_static_address", and
        // the search opens by postcode.
        val button = showCta(RecentSearch(addressLine1 = "1 Upper St", city = "London", postcode = "N1 9GU", addressType = AddressType.POSTCODE), googlePlaces = false)

        assertEquals(View.VISIBLE, button.visibility)
        assertEquals("See all restaurants in N1 9GU", button.text.toString())
        button.performClick()
        assertEquals(listOf(SerpLauncher.SerpArgs.PostcodeArgs("N1 9GU")), launched)
        assertEquals(listOf("valid_saved_static_address"), labels)
    }

    @Test
    fun bareSavedPostcodeIsTrackedAsAPostcode() {
        // The same postcode with no other address fields is labelled as a postcode instead.
        showCta(RecentSearch(postcode = "N1 9GU", addressType = AddressType.POSTCODE), googlePlaces = false).performClick()

        assertEquals(listOf("valid_saved_static_postcode"), labels)
    }

    @Test
    fun placesAddressOpensTheSearchAtItsCoordinates() {
        // With Places on, the city becomes the label and the search opens at the coordinates, with
        // an empty second-to-last argument.
        val address = RecentSearch(city = "Leeds", postcode = "LS6 2AA", latitude = 53.8193, longitude = -1.5764, addressType = AddressType.GOOGLE_PLACES)
        val button = showCta(address, googlePlaces = true)

        assertEquals("See all restaurants in Leeds", button.text.toString())
        button.performClick()
        assertEquals(listOf(SerpLauncher.SerpArgs.LatLongArgs(53.8193, -1.5764, "", "Leeds")), launched)
        assertEquals(listOf("valid_saved_static_address"), labels)
    }

    @Test
    fun noOrEmptySavedAddressHidesTheButton() {
        assertEquals(View.GONE, showCta(null, googlePlaces = false).visibility)
        // An address with no fields and an unknown type counts the same as no address, even with
        // Places on.
        assertEquals(View.GONE, showCta(RecentSearch(addressType = AddressType.UNKNOWN), googlePlaces = true).visibility)
        assertTrue(launched.isEmpty())
    }
}
