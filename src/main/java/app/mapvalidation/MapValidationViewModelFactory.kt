/*
 * Builds MapValidationViewModel instances for a ViewModelProvider, holding the six dependencies
 * and passing them through unchanged.
 */
package app.mapvalidation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import analytics.location.LocationAnalytics
import app.coroutines.AppScope
import app.geo.CountryBoundsChecker
import app.location.map.MapValidationConfiguration
import map.MapParamsFactory
import cyridor.PinnedConsumerAddressRepository

class MapValidationViewModelFactory (
    private val addressLocationValidator : CountryBoundsChecker,
    private val applicationScope:AppScope,
    private val consumerAddressMapper: MapParamsFactory,
    private val mapValidationTracker:LocationAnalytics,
    private val pinnedConsumerAddressRepository: PinnedConsumerAddressRepository,
    private val mapValidationScreenConfiguration : MapValidationConfiguration

) : ViewModelProvider.Factory {

    /**
     * Whatever modelClass is requested, this returns a new MapValidationViewModel built from the
     * stored dependencies. applicationScope is held as an AppScope and accepted where the view
     * model expects a CoroutineScope.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return MapValidationViewModel(addressLocationValidator,applicationScope,consumerAddressMapper,
            mapValidationTracker,
            pinnedConsumerAddressRepository,
            mapValidationScreenConfiguration) as T
    }
}
