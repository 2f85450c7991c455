/*
 * Creates the location search view model from the saved-address repository, dispatchers, search
 * API and event tracker that it holds.
 */
package app.location.binding

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.coroutines.DispatcherProvider
import app.geo.SavedAddressRepository
import app.location2.AddressEventTracker
import raltarel.AddressSearchApi

internal class SuggestionsViewModelFactory(
    private val recentSearchManager: SavedAddressRepository,
    private val coroutineContexts: DispatcherProvider,
    private val raltaRelApi: AddressSearchApi,
    private val locationEventTracker: AddressEventTracker
) : ViewModelProvider.Factory {

    /**
     * The requested class is never checked, so every call returns a LocationSearchViewModel.
     * Because the cast is unchecked, a caller asking for another type fails only where it uses the
     * result.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return LocationSearchViewModel(
            recentSearchManager = recentSearchManager,
            coroutineContexts = coroutineContexts,
            raltaRelApi = raltaRelApi,
            locationEventTracker = locationEventTracker
        ) as T
    }
}
