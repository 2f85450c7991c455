/*
 * Builds the location suggestion source from a source checker and the saved-address repository.
 */
package app.home.di

import app.home2.LocationProvider
import app.home2.RecentSearchLocationProvider
import app.geo.SavedAddressRepository
import ui.autocomplete.SourceChecker

internal object SearchModule {
    fun provideSearchSuggestions(
        suggestionChecker: SourceChecker,
        recentSearchManager: SavedAddressRepository
    ): LocationProvider {
        // The constructor takes the repository first and the checker second, the reverse of this
        // method's parameters.
        return RecentSearchLocationProvider(
            recentSearchManager,
            suggestionChecker
        )
    }
}
