/*
 * Turns the saved selected address into a location query, choosing the query kind from the
 * checker's address source.
 */
package app.home2

import address2.hasBasicAddress
import address2.isEmptyAddress
import app.geo.SavedAddressRepository
import app.injection.context.LocationQuery
import app.injection.context.toAddressSource
import com.renvalio.location.AddressSource
import ui.autocomplete.SourceChecker

/**
 * Provides location information from the most recently selected address.
 */
class RecentSearchLocationProvider(
        private val recentSearchManager: SavedAddressRepository,
        private val sourceChecker: SourceChecker
) : LocationProvider {

    override fun invoke(): LocationQuery {
        val recentSearch = recentSearchManager.getSelectedAddress()
        // A missing or empty saved address maps to the loading query, which the home builder
        // treats as having no location.
        return if (recentSearch == null || recentSearch.isEmptyAddress()) {
            LocationQuery.LoadingQuery
        } else when (sourceChecker.toAddressSource()) {
            AddressSource.POST_CODE -> {
                LocationQuery.PostCodeLocation(recentSearch.postcode, recentSearch.hasBasicAddress())
            }
            AddressSource.GOOGLE_PLACES -> {
                LocationQuery.GooglePlacesLocation(recentSearch.latitude, recentSearch.longitude, recentSearch.city, recentSearch.postcode)
            }
        }
    }
}
