/*
 * Builds LocationViewModel instances for a ViewModelProvider by passing its dependencies straight
 * through and setting geoLookupEnabled from the mobile services check each time create runs.
 */
package app.location2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.coroutines.DispatcherProvider
import app.geo.SavedAddressRepository
import app.injection.MobileServicesChecker
import app.injection.context.GetPostcodeUseCase
import app.injection.context.UserLocationProvider
import app.location.homeinput.HomeInputConfig
import app.location4.LocationSearchAddressHelper
import ui.autocomplete.SourceChecker

class LocationViewModelFactory(
    private val locationService: UserLocationProvider,
    private val getPostcodeUseCase: GetPostcodeUseCase,
    private val recentSearchManager: SavedAddressRepository,
    private val suggestionSourceChecker: SourceChecker,
    private val locationSearchAddressFeatureHandler: LocationSearchAddressHelper,
    private val locationEventTracker: AddressEventTracker,
    private val coroutineContexts: DispatcherProvider,
    private val locationInputConfiguration: HomeInputConfig,
    private val mobileServicesChecker: MobileServicesChecker
) : ViewModelProvider.Factory {

    /**
     * modelClass is never inspected: each call returns a new LocationViewModel cast unchecked to
     * T. Because generic types are erased, requesting another ViewModel type raises no error
     * inside this method, only where the caller uses the result as that type.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = LocationViewModel(
        locationService = locationService,
        getPostcodeUseCase = getPostcodeUseCase,
        recentSearchManager = recentSearchManager,
        sourceChecker = suggestionSourceChecker,
        tracker = locationEventTracker,
        coroutineContexts = coroutineContexts,
        locationInputConfiguration = locationInputConfiguration,
        locationSearchAddressFeatureHandler = locationSearchAddressFeatureHandler,
        geoLookupEnabled = mobileServicesChecker.isAvailable()
    ) as T
}
