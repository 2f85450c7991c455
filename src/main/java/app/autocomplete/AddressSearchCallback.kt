/*
 * Passes a successful forward geocoding result to the listener's onAddressFound, but only when
 * listenerRef still returns a listener.
 */
package app.autocomplete

import com.renvalio.location.ui.autocomplete.SearchCallback
import address2.ForwardGeocodingResult

class AddressSearchCallback(listener: SearchCallback.Listener) :
    SearchCallback<ForwardGeocodingResult>(listener) {

    override fun onSuccess(result: ForwardGeocodingResult) {
        listenerRef.get()?.onAddressFound(result)
    }
}
