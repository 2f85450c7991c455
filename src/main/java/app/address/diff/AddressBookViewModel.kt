/*
 * Holds the address book state for the screen. fetchAddresses loads the consumer's addresses,
 * prepends the last searched address through RecentAddressMerger, and publishes Loading, then
 * Success or Failure, in addresses. User actions become AddressPickerResult values, each wrapped
 * in a new SingleLiveEvent on navigationEvents. addressBookConfig decides whether a tap returns a
 * result and whether edit and new-address requests run in selection mode. Construction starts a
 * fetch and tracks AddressBookOpened.
 */
package app.address.diff

import addressbook.AddressSelection
import addressbook2.AddressBookEvent
import addressbook2.AddressBookTracker
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.address.toAddressDestination
import app.addressbook.AddressPickerResult
import app.addressbook.GeocodeValidation
import app.addressbook.RecentAddressMerger
import app.addressbook.Result2
import app.addressbook.ReturnMode
import app.addressbook.identity
import app.consumer.repository.ConsumerRepository
import app.crashlog.logDebug
import app.result.Result
import app.result.map
import app.livedata.SingleLiveEvent
import com.renvalio.consumer.api.repository.model.ConsumerAddress
import com.renvalio.navigation.destinations.addressbook.AddressDestination
import kotlinx.coroutines.launch

class AddressBookViewModel(
    private val consumerRepository: ConsumerRepository,
    private val addressBookTracker: AddressBookTracker,
    private val addressBookConfig: AddressSelection,
    private val validatedAddressMapper: RecentAddressMerger
) :
    ViewModel(), () -> String by LogTagProvider {

    val addresses = MutableLiveData<Result2<List<ConsumerAddress>>>()

    val navigationEvents = MutableLiveData<SingleLiveEvent<AddressPickerResult>>()

    init {
        fetchAddresses()
        trackEvent(AddressBookEvent.AddressBookOpened)
    }

    /**
     * Loading is set before the repository call on every fetch, retries included. Result.map runs
     * the merge only on success, and a failure becomes Result2.Failure without its error detail.
     */
    fun fetchAddresses() {
        viewModelScope.launch {
            addresses.value = Result2.Loading
            val result = consumerRepository
                .getAddresses()
                .map { consumer ->
                    validatedAddressMapper.prependLastSearchedAddress(consumer.addresses, addressBookConfig.address)
                }
            when (result) {
                is Result.Failure -> addresses.value = Result2.Failure
                is Result.Success -> addresses.value = Result2.Success(result.value)
            }
        }
    }

    /**
     * Cancelled carries whether the last loaded list was empty. Success(emptyList()) gives true,
     * Success with one address gives false, and Loading, Failure or no value yet give false.
     */
    fun emitEmptyState() {
        postNavigation(
            AddressPickerResult.Cancelled(
                when (val state = addresses.value) {
                    is Result2.Success -> state.data.isEmpty()
                    Result2.Loading, Result2.Failure, null -> false
                }
            )
        )
    }

    /**
     * In ReturnOnSelect the address becomes an AddressDestination with action SELECT. In Browse
     * the tap is only logged and nothing is posted, so the screen stays open.
     */
    fun onAddressSelected(selectedAddress: ConsumerAddress) {
        when (addressBookConfig.onSelectAction) {
            ReturnMode.ReturnOnSelect -> {
                postNavigation(
                    AddressPickerResult.OnActivityResultOk(
                        selectedAddress.toAddressDestination(),
                        AddressDestination.AddressAction.SELECT
                    )
                )
            }
            ReturnMode.Browse -> {
                logDebug { "We don't want to leave this screen if the user clicks an address" }
            }
        }.identity
    }

    fun emitEditAddress(address: ConsumerAddress) {
        postNavigation(AddressPickerResult.OnEditAddress(address, isSelectionMode()))
    }

    fun requestSelectionMode() {
        postNavigation(AddressPickerResult.OnNewAddress(isSelectionMode()))
    }

    fun trackEvent(trackingEvent: AddressBookEvent) {
        addressBookTracker.track(trackingEvent)
    }

    /**
     * GeocodeValidation.Enabled maps to selection mode true and Disabled to false.
     */
    private fun isSelectionMode(): Boolean {
        return when (addressBookConfig.geocodeAction) {
            GeocodeValidation.Enabled -> true
            GeocodeValidation.Disabled -> false
        }
    }

    /**
     * LiveData.value must be set on the main thread; a new SingleLiveEvent wraps every result.
     */
    private fun postNavigation(result: AddressPickerResult) {
        navigationEvents.value = SingleLiveEvent(result)
    }
}
