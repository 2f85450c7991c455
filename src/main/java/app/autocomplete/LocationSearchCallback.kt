/*
 * Passes the searchAddress from a successful reverse geocoding result to the listener, but only
 * when listenerRef still returns one.
 */
package app.autocomplete

import com.renvalio.location.ui.autocomplete.SearchCallback
import address2.ReverseGeocodingResult

class LocationSearchCallback(listener: SearchCallback.Listener) :
    SearchCallback<ReverseGeocodingResult>(listener) {

    override fun onSuccess(result: ReverseGeocodingResult) {
        listenerRef.get()?.onSearchAddressFound(result.searchAddress)
    }
}
