/*
 * Turns each address-search step, choice and error into a fixed analytics label and passes it
 * through the track extension to the injected consumer, so every method here sends exactly one
 * event. Only the two recent-address methods attach a number, which is the list position. Several
 * pairs send the same label: trackGeolocateError and trackGeolocateFailed, trackGeolocate and
 * trackGeolocateRequest, and trackValidGeolocate and trackValidGeolocateResult.
 */
package app.location2

import app.analytics4.EventConsumer

class AddressEventTracker(private val eventLogger: EventConsumer) {

    fun trackValidSelectedAddress() = eventLogger.track("valid_selected_address")

    fun trackValidSelectedPostcode() = eventLogger.track("valid_selected_postcode")

    fun trackFullAddressFetchFailed() = eventLogger.track("error_api_full_address_fetch_failed")

    fun trackAddressMissing() = eventLogger.track("error_address_missing")

    fun trackNoAddressSuggestions() = eventLogger.track("error_api_no_address_suggestions")

    fun trackGeolocateError() = eventLogger.track("error_geolocate")

    fun trackGeolocate() = eventLogger.track("geolocate")

    fun trackValidGeolocate() = eventLogger.track("valid_geolocate")

    fun trackOnRequestBeMoreSpecific() = eventLogger.track("error_onrequestbemorespecific")

    fun trackOnNoSuggestions() = eventLogger.track("error_onnosuggestions")

    fun trackOnRequestMissingComponents() = eventLogger.track("error_onrequestmissingcomponents")

    fun trackCancel() = eventLogger.track("cancel")

    fun trackClickAddress() = eventLogger.track("click_address")

    fun trackClickEnterManually() = eventLogger.track("click_enter_manually")

    fun trackClickPostcode() = eventLogger.track("click_postcode")

    /**
     * The position goes out as the event's eventValue field, and every method here without a
     * position leaves that field off.
     */
    fun trackClickRecentAddress(position: Int) = eventLogger.track("click_recent_address", position)

    fun trackClickPostcodeUnrecognised() = eventLogger.track("click_postcode_unrecognised")

    fun trackDeleteRecentAddress(position: Int) = eventLogger.track("delete_recent_address", position)

    fun trackDisplayPostcodeUnrecognised() = eventLogger.track("display_postcode_unrecognised")

    fun trackErrorInvalidPostcode() = eventLogger.track("error_invalid_postcode")

    /**
     * Sends the same label as trackGeolocateError, so the two calls can't be told apart in the
     * recorded events.
     */
    fun trackGeolocateFailed() = eventLogger.track("error_geolocate")

    /**
     * Same label as trackGeolocate, and trackValidGeolocateResult below likewise matches
     * trackValidGeolocate.
     */
    fun trackGeolocateRequest() = eventLogger.track("geolocate")

    fun trackValidGeolocateResult() = eventLogger.track("valid_geolocate")

    fun trackNoPostcodeSuggestions() = eventLogger.track("error_api_no_postcode_suggestions")

    fun trackLocationUnavailable() = eventLogger.track("error_location_unavailable")

    fun trackStart() = eventLogger.track("start")

    fun trackValidAutocomplete() = eventLogger.track("valid_autocomplete")

    fun trackValidSavedAddress() = eventLogger.track("valid_saved_address")

    fun trackValidSavedPostcode() = eventLogger.track("valid_saved_postcode")
}
