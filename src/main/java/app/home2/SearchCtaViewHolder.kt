/*
 * Binds one "show all restaurants" button to a LocationQuery and routes taps to the search-results
 * launcher. By location kind, bind sets the button's text and handler: a postcode location
 * searches by postcode, a places location by coordinates, and any other kind hides the button.
 * Each handler records a tracking event, then launches with the held view's context.
 */
package app.home2

import android.view.View
import android.widget.Button
import app.checkout.di4.SerpLauncher
import app.feed.ContentViewHolder
import app.injection.context.LocationQuery
import app.tracking8.HomeEventTracker
import com.renvalio.home.R

class SearchCtaViewHolder(
    private val searchCtaView: View,
    private val serpDispatcher: SerpLauncher,
    private val homeTracker: HomeEventTracker
) : ContentViewHolder<LocationQuery>(searchCtaView) {

    /**
     * A null item changes nothing.
     */
    override fun bind(item: LocationQuery?) {
        item?.let {
            val showAllRestaurantsButton: Button =
                searchCtaView.findViewById(R.id.home_show_all_restaurants)

            when (it) {
                is LocationQuery.PostCodeLocation -> {
                    showAllRestaurantsButton.visibility = View.VISIBLE
                    showAllRestaurantsButton.text =
                        searchCtaView.context.getString(R.string.home_all_restaurants_fmt, it.postCode)
                    showAllRestaurantsButton.setOnClickListener {
                        // Passes item rather than the smart-cast it, so the handler casts back to
                        // PostCodeLocation; the cast holds because this listener is set only in
                        // this branch.
                        onCurrentLocationClick(item, this)
                    }
                }
                is LocationQuery.GooglePlacesLocation -> {
                    showAllRestaurantsButton.visibility = View.VISIBLE
                    showAllRestaurantsButton.text =
                        searchCtaView.context.getString(R.string.home_all_restaurants_fmt, it.cityOrSuburb)
                    showAllRestaurantsButton.setOnClickListener {
                        onSavedLocationClick(this, item)
                    }
                }
                else -> {
                    showAllRestaurantsButton.visibility = View.GONE
                }
            }
        }
    }

    private fun onCurrentLocationClick(locationQuery: LocationQuery, v: SearchCtaViewHolder) {
        with(locationQuery as LocationQuery.PostCodeLocation) {
            // A full address counts as a saved static address, anything else as a saved postcode;
            // both then search by postcode.
            if (isFullAddress) v.homeTracker.trackValidSavedStaticAddress() else v.homeTracker.trackValidSavedStaticPostcode()
            serpDispatcher.launch(
                v.searchCtaView.context,
                SerpLauncher.SerpArgs.PostcodeArgs(postCode)
            )
        }
    }

    private fun onSavedLocationClick(v: SearchCtaViewHolder, locationQuery: LocationQuery) {
        // Always tracked as a saved address before searching at the place's coordinates.
        v.homeTracker.trackValidSavedStaticAddress()
        with(locationQuery as LocationQuery.GooglePlacesLocation) {
            serpDispatcher.launch(
                v.searchCtaView.context,
                SerpLauncher.SerpArgs.LatLongArgs(latitude, longitude, "", cityOrSuburb)
            )
        }
    }
}
