/*
 * Switches the basket's service type through the repository and mirrors the outcome into two
 * LiveData holders owned by the caller. invoke marks the sync as started, converts the optional
 * coordinates, then awaits the repository. On success it stops the sync and publishes the new
 * basket. On failure it maps the error to a sync state. The repository result is rewrapped and
 * returned so callers can branch on it too.
 */
package app.menu.basket

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.basket.event.BasketErrorMapper
import app.basket.event.BasketSwipeType
import app.basket.event.SyncState
import app.basket6.Basket
import basket.repository.BasketError
import basket.repository.BasketRepository
import com.renvalio.menu.domain.model.ServiceType
import pay.extensions.CoordinateConverter
import result.ServiceResult

class SwitchServiceTypeUseCase(private val basketRepository: BasketRepository,
                               private val geoLocationMapper: CoordinateConverter) {

    suspend operator fun invoke(
        params: Params,
        basket: MediatorLiveData<Basket?>,
        syncState: MutableLiveData<SyncState>
    ): ServiceResult<BasketError, Basket> {
        // Set before the suspending call so observers see the sync running while the request is
        // pending.
        syncState.value = SyncState.SyncStarted(BasketSwipeType.SWITCH_SERVICE)

        val switchServiceType = params.serviceType.rawValue
        val basketAreaId = params.areaId
        val latLng = geoLocationMapper.toLatLng(params.latitude, params.longitude)
        val switchServiceResult = basketRepository.switchServiceType(
            switchServiceType,
            basketAreaId,
            latLng
        )
        return when (switchServiceResult) {
            is ServiceResult.Success -> {
                syncState.value = SyncState.SyncStopped
                basket.value = switchServiceResult.value
                ServiceResult.Success(switchServiceResult.value)
            }
            is ServiceResult.Failure -> {
            // A network error leaves no basket to show
            if (switchServiceResult.value == BasketError.NetworkBasketError) {
                basket.value = null
            }
            // The basket is cleared before this state is posted, so observers reacting to the
            // error already see the null basket.
            syncState.value = BasketErrorMapper.toSyncState(switchServiceResult.value)
            ServiceResult.Failure(switchServiceResult.value)
        }
        }
    }

    data class Params(
        val serviceType: ServiceType,
        val areaId: String,
        val latitude: Double?,
        val longitude: Double?
    )

}
