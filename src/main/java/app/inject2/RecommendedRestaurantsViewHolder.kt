/*
 * Holds the outer carousel card, which has header text, the inner restaurant list and an optional
 * see-more link. bind sets up scroll tracking with the row's ids and a lookup from position to
 * item id. It then fills the title and subtitle and wires see-more only when the feature flag is
 * on and the row has a see-more action. Tapping see-more tracks the tap, then builds a search
 * results intent from the user's location and starts it.
 */
package app.inject2

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.carousel.tracking.CarouselEventTracker
import app.carousel.tracking.CarouselScrollTracker
import app.checkout.di4.SerpLauncher
import app.checkout.di4.SerpLauncherImpl
import app.display.model.DisplayRestaurant
import app.display.model.DisplayRestaurantsRow
import app.display.model.DisplayViewSearchTarget
import app.features2.RecommendedRestaurantsSeeAllFeature
import app.injection.context.LocationQuery

import com.renvalio.home.R
import com.renvalio.jubako.extensions.JubakoRecyclerViewHolder

import views.setGone

class RecommendedRestaurantsViewHolder(
    itemView: View,
    private val serpDispatcher: SerpLauncherImpl,
    private val userLocation: LocationQuery,
    recommendationsTracker: CarouselEventTracker,
    private val recommendedRestaurantsSeeAllFeature: RecommendedRestaurantsSeeAllFeature
) : JubakoRecyclerViewHolder<DisplayRestaurantsRow, DisplayRestaurant, RecommendedRestaurantViewHolder>(itemView) {

    private val carousel = itemView.findViewById<RecyclerView>(R.id.recommended_restaurants_carousel)
    private val titleView = itemView.findViewById<TextView>(R.id.recommended_restaurants_title)
    private val subtitleView = itemView.findViewById<TextView>(R.id.recommended_restaurants_subtitle)
    private val seeMoreView = itemView.findViewById<TextView>(R.id.recommended_restaurants_see_more)
    /**
     * The tracker is also stored as the item view's tag in init, so it can be retrieved from the
     * view alone.
     */
    private val carouselAdapter = CarouselScrollTracker(carousel, recommendationsTracker, "restaurants")

    init {
        itemView.tag = carouselAdapter
    }

    /**
     * Postcode locations produce PostcodeArgs. Google Places locations produce LatLongArgs, with a
     * null postcode sent as an empty string and the city or suburb as the title. Both carry the
     * target's cuisines, filters and sort order. For any other location type both branches yield
     * null and no activity starts.
     */
    private fun launchRestaurantList(target: DisplayViewSearchTarget) {
        (userLocation.takeIf { it is LocationQuery.PostCodeLocation }
            ?.let {
                // The cast cannot fail, because takeIf has already checked the type.
                val polygonLocation = it as LocationQuery.PostCodeLocation

                serpDispatcher.createIntent(
                    itemView.context, SerpLauncher.SerpArgs.PostcodeArgs(
                        postcode = polygonLocation.postCode,
                        sortAndFiltersArgs = SerpLauncher.SortAndFiltersArgs(
                            cuisines = target.cuisines, filters = target.filters, sortOrder = target.sortOrder
                        )
                    )
                )
            }
            ?: userLocation.takeIf { it is LocationQuery.GooglePlacesLocation }?.let {
                val googlePlacesLocation = it as LocationQuery.GooglePlacesLocation

                serpDispatcher.createIntent(
                    itemView.context, SerpLauncher.SerpArgs.LatLongArgs(
                        latitude = googlePlacesLocation.latitude,
                        longitude = googlePlacesLocation.longitude,
                        postcode = googlePlacesLocation.postCode.orEmpty(),
                        title = googlePlacesLocation.cityOrSuburb,
                        sortAndFiltersArgs = SerpLauncher.SortAndFiltersArgs(
                            cuisines = target.cuisines, filters = target.filters, sortOrder = target.sortOrder
                        )
                    )
                )
            })
            ?.let(itemView.context::startActivity)
    }

    override fun bind(data: DisplayRestaurantsRow?) {
        super.bind(data)
        // A null row only reaches super.bind, and the views keep whatever they showed before.
        data?.let {
            // The lookup turns a position into that restaurant's id string, e.g. position 2 gives
            // restaurants[2].id; the list size is passed along with it.
            carouselAdapter.setup(data.conversationId, data.componentId, data.trackingId, data.restaurants.size) {
                data.restaurants[it].id.toString()
            }

            titleView.text = data.title

            subtitleView.text = data.subtitle
            // The subtitle is gone when it is null, empty or only whitespace.
            subtitleView.setGone(data.subtitle.isNullOrBlank())

            // Both branches set the visibility, so a recycled holder never keeps the link from an
            // earlier row.
            if (recommendedRestaurantsSeeAllFeature.isEnabled && data.seeMoreAction != null) {
                seeMoreView.visibility = View.VISIBLE
                seeMoreView.setOnClickListener {
                    // The tap is tracked before the search screen is launched.
                    carouselAdapter.trackSeeMore("restaurants")
                    launchRestaurantList(data.seeMoreAction!!)
                }
            } else {
                seeMoreView.visibility = View.GONE
            }
        }
    }
}
