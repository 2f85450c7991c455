/*
 * Binds the recommended-cuisines carousel: it sets up scroll tracking for the row and shows or
 * hides a see-more link according to the experiment's destination. A tap on the link records the
 * event and opens the search results screen for the user's location, by coordinates or by
 * postcode. The tracker is created once per holder and reconfigured on each bind.
 */
package app.recommendations

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.carousel.tracking.CarouselEventTracker
import app.carousel.tracking.CarouselScrollTracker
import app.checkout.di4.SerpLauncher
import app.checkout.di4.SerpLauncher.SerpArgs
import app.checkout.di4.SerpLauncherImpl
import app.display.model.DisplayCuisine
import app.display.model.DisplayCuisinesRow
import app.injection.context.LocationQuery
import app.injection.context.LocationQuery.GooglePlacesLocation
import app.injection.context.LocationQuery.PostCodeLocation
import com.renvalio.experiment.fullstack.CuisineSeeAllExperiment
import com.renvalio.home.R
import com.renvalio.jubako.extensions.JubakoRecyclerViewHolder

internal class RecommendedCuisinesViewHolder(
    itemView: View,
    private val userLocation: LocationQuery,
    private val serpDispatcher: SerpLauncherImpl,
    recommendationsTracker: CarouselEventTracker,
    private val cuisineSeeMoreFeature: CuisineSeeAllExperiment
) : JubakoRecyclerViewHolder<DisplayCuisinesRow, DisplayCuisine, CuisineViewHolder>(itemView) {

    private val carousel: RecyclerView = itemView.findViewById(R.id.recommended_cuisines_carousel)
    private val seeMoreView: TextView = itemView.findViewById(R.id.recommended_cuisines_see_more)
    private val carouselTracker: CarouselScrollTracker

    init {
        carouselTracker =
            CarouselScrollTracker(carousel, recommendationsTracker, CURRENT_STREAM_NAME)
        // Stores the tracker on the view's tag so that it can be retrieved from the item view.
        itemView.tag = carouselTracker
    }

    /**
     * A null navTo keeps the default navigation, and bind passes ValnoVioScreen for the
     * filter variant.
     */
    private fun openCuisineList(navTo: String? = null) {
        // Recorded before the location check, so a tap is counted even when the location is
        // neither kind and nothing opens.
        carouselTracker.trackSeeMore(CURRENT_STREAM_NAME)
        val navigation = SerpLauncher.Navigation(navTo)

        // Binding to loc gives a stable value for the smart casts. Coordinates without a postcode
        // send an empty string, and the title is the city or suburb.
        when (val loc = userLocation) {
            is GooglePlacesLocation -> itemView.context.startActivity(
                serpDispatcher.createIntent(
                    itemView.context,
                    SerpArgs.LatLongArgs(
                        latitude = loc.latitude,
                        longitude = loc.longitude,
                        postcode = loc.postCode ?: "",
                        title = loc.cityOrSuburb,
                        navigation = navigation
                    )
                )
            )
            is PostCodeLocation -> itemView.context.startActivity(
                serpDispatcher.createIntent(
                    itemView.context,
                    SerpArgs.PostcodeArgs(
                        postcode = loc.postCode,
                        navigation = navigation
                    )
                )
            )
            else -> {}
        }
    }

    override fun bind(data: DisplayCuisinesRow?) {
        super.bind(data)
        // On null, super.bind still runs, but tracking and the link keep whatever the previous
        // bind set.
        if (data == null) return

        // Positions map to each cuisine's seoName, so the tracker's list size and ids follow
        // data.cuisines.
        carouselTracker.setup(
            componentId = data.cuisineSetId,
            componentTrackingId = data.trackingId,
            listSize = data.cuisines.size,
            getContentId = { position -> data.cuisines[position].seoName }
        )

        // Resolved on every bind, and each visible branch replaces the click listener. DEFAULT
        // only hides the view, leaving any earlier listener attached.
        when (cuisineSeeMoreFeature.resolveDestination()) {
            CuisineSeeAllExperiment.Destination.DEFAULT -> {
                seeMoreView.visibility = View.GONE
            }
            CuisineSeeAllExperiment.Destination.GOTO_SERP -> {
                seeMoreView.visibility = View.VISIBLE
                seeMoreView.setOnClickListener { openCuisineList() }
            }
            CuisineSeeAllExperiment.Destination.GOTO_CUISINE_FILTER -> {
                seeMoreView.visibility = View.VISIBLE
                seeMoreView.setOnClickListener { openCuisineList("ValnoVioScreen") }
            }
        }
    }

    companion object {
        /**
         * Used both when building the tracker and when recording a see-more tap.
         */
        private const val CURRENT_STREAM_NAME = "cuisines"
    }
}
