/*
 * Runs each geocoding lookup against the repository in a coroutine on the IO dispatcher, wrapping
 * the caller's callback in a CancellableCallback so that results stop once it is cancelled. The
 * repository's Result is mapped: Success goes to onSuccess with its data, and Failure goes to
 * onError with its error. Each call returns at once with a CancellableRequest holding the job and
 * the wrapper.
 */
package app.helpcentre.api

import address2.ForwardGeocodingResult
import address2.ReverseGeocodingResult
import app.config.Country
import app.network.errors.ApiError
import callbacks.Callback
import cancellation.Cancellable
import com.renvalio.location.api.model.domain.SearchAddress
import factory.bot.GeolocationRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.result.Result2 as Result

class GeolocatorClient(
    private val repository: GeolocationRepository
) : Geolocator {

    override fun getGeocodedAddressesFromLatLng(
        latlng: String,
        callback: Callback<ApiError, ReverseGeocodingResult>
    ): Cancellable {

        val cancellableCallback = CancellableCallback(callback)

        // GlobalScope ties the job to no lifecycle, so only cancel on the returned handle stops
        // it. The callback is invoked from an IO thread, not from the caller's thread.
        val job = GlobalScope.launch(Dispatchers.IO) {
            repository.geocodeLatLng(latlng).apply {
                when (this) {
                    is Result.Success -> cancellableCallback.onSuccess(item = this.data)
                    is Result.Failure -> cancellableCallback.onError(error = this.error)
                }
            }
        }

        return CancellableRequest(job, cancellableCallback)
    }

    override fun getGeocodedAddressesFromSearchAddress(
        address: SearchAddress,
        countryCode: Country,
        callback: Callback<ApiError, ForwardGeocodingResult>
    ): Cancellable {

        val cancellableCallback = CancellableCallback(callback)

        val job = GlobalScope.launch(Dispatchers.IO) {
            repository.geocodeSearchAddress(address, countryCode).apply {
                when (this) {
                    is Result.Success -> cancellableCallback.onSuccess(item = this.data)
                    is Result.Failure -> cancellableCallback.onError(error = this.error)
                }
            }
        }

        return CancellableRequest(job, cancellableCallback)
    }
}
