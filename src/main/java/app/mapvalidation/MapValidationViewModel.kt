/*
 * Holds the state of a map validation screen: the address, pin location, map mode and zoom copied
 * from a configuration, plus observable pin and load states. The screen can change location,
 * radius and zoom directly. verifyLocation then reads them and saves them through the repository,
 * but only when the point lies inside the country. The tracking methods pass straight through to
 * the analytics object.
 */
package app.mapvalidation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import address2.ForwardGeocodingResult
import analytics.location.LocationAnalytics
import app.accessibility.ScopedViewModel
import app.geo.CountryBoundsChecker
import app.livedata.SingleLiveEvent
import app.location.map.LocationPermissionState
import app.location.map.MapLoadState
import app.location.map.MapValidationConfiguration
import location.map.MapType
import com.google.android.gms.maps.model.LatLng
import com.renvalio.dispatcher.model.ConsumerAddress
import com.renvalio.location.api.model.domain.Location
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import map.MapParamsFactory
import cyridor.PinnedConsumerAddressRepository

class MapValidationViewModel(
    private val addressLocationValidator: CountryBoundsChecker,
    private val applicationScope: CoroutineScope,
    private val consumerAddressMapper: MapParamsFactory,
    private val mapTracker: LocationAnalytics,
    private val pinnedConsumerAddressRepository: PinnedConsumerAddressRepository,
    mapValidationScreenConfiguration: MapValidationConfiguration
) : ScopedViewModel() {
    /**
     * This is created as a MutableLiveData but exposed only as read-only LiveData, and nothing in
     * this class sets a value on it.
     */
    val validationResult: LiveData<SingleLiveEvent<ForwardGeocodingResult>> = MutableLiveData()
    val consumerAddress = mapValidationScreenConfiguration.consumerAddress
    var location = mapValidationScreenConfiguration.initialLocation
    /**
     * radius starts as the configuration's mapMode, and verifyLocation passes it to createParams
     * alongside zoom.
     */
    var radius = mapValidationScreenConfiguration.mapMode
    var zoom = mapValidationScreenConfiguration.zoomLevel

    init {
        // Read but not used
        mapValidationScreenConfiguration.preferDeviceLocation
    }

    /**
     * The pin state starts as Denied, and clearPinState sets it to Granted.
     */
    val pinState: MutableLiveData<LocationPermissionState> = MutableLiveData(LocationPermissionState.Denied)
    val validationState: MutableLiveData<MapLoadState> = MutableLiveData(MapLoadState.Idle)
    var currentStep = 0

    fun verifyLocation(){
       // For a point outside the country, nothing is saved and no state changes.
       if(addressLocationValidator.isInCountry(Location(location.latitude,location.longitude))){
            // launch returns at once, so verifyLocation finishes before the save completes; the
            // save runs in the injected applicationScope.
            applicationScope.launch {
                pinnedConsumerAddressRepository.save(
                    consumerAddressMapper.createParams(consumerAddress,zoom,radius,location)
                )
            }
       }
    }

    /**
     * Assigning value rather than posting it means this must be called on the main thread.
     */
    fun setValidationState(state : MapLoadState){
        validationState.value = state
    }

    fun trackScreenView() {
        mapTracker.trackPermissionAccepted()
    }

    fun trackModeSelected(mode: MapType) {
        mapTracker.trackMapLayerChange(mode)
    }

    fun trackConfirm() {
        mapTracker.trackGeolocateClick()
    }

    fun trackDismiss() {
        mapTracker.trackPermissionRejected()
    }

    fun trackError() {
        mapTracker.trackSettingsClick()
    }

    fun clearPinState(){
        pinState.value = LocationPermissionState.Granted
    }
}
