/*
 * Declares reverse geocoding from a lat/lng string and forward geocoding from a search address and
 * country as callback-based calls, each returning a Cancellable handle for the pending request.
 */
package app.helpcentre.api

import address2.ForwardGeocodingResult
import address2.ReverseGeocodingResult
import app.config.Country
import app.network.errors.ApiError
import callbacks.Callback
import cancellation.Cancellable
import com.renvalio.location.api.model.domain.SearchAddress

interface Geolocator {
    fun getGeocodedAddressesFromLatLng(latlng: String, callback: Callback<ApiError, ReverseGeocodingResult>): Cancellable
    fun getGeocodedAddressesFromSearchAddress(address: SearchAddress, countryCode: Country, callback: Callback<ApiError, ForwardGeocodingResult>): Cancellable
}
