/*
 * Switches location input behaviour on a single feature flag. When the flag is on, addresses are
 * built from full parts and the input is single-line, with no current-location option and no
 * forced focus. The recent-search provider then validates input. When the flag is off, only the
 * postcode text is used, the input is multi-line, the other validator is used, and the validated
 * location is saved as the selected address. Callers pass both candidate values, and each method
 * picks one by the flag.
 */
package app.location4

import app.features2.LocationSearchAddressFeature
import app.geo.SavedAddressRepository
import app.location.homeinput.HomeInputConfig
import app.location.search.LocationSearchSource
import app.location.search.LocationValidationResult
import app.location.search.RecentSearchLocationProvider
import app.location2.LocationInputData
import com.renvalio.location.widget.input.LocationInputView

class LocationSearchAddressHelper(locationSearchAddressFeature: LocationSearchAddressFeature,
                                           private val validator: LocationSearchSource,
                                           private val locationSearchAddressValidator: RecentSearchLocationProvider) {

    /**
     * Read once at construction, so this instance keeps the value it saw then.
     */
    private val enabled = locationSearchAddressFeature.isEnabled

    fun isLocationSearchEnabled() = enabled

    fun buildAddress(postCode: String,
                     city: String,
                     basicAddress1: String,
                     basicAddress2: String,
                     basicAddress3: String,
                     format: String): LocationInputData {
        return if (enabled) {
            if (basicAddress3.isEmpty()) {
                LocationInputData.fromFullAddress(
                        postCode,
                        city,
                        basicAddress2,
                        basicAddress1,
                        format
                )
            } else {
                LocationInputData.fromFullAddressWithFlat(
                        postCode,
                        city,
                        basicAddress3,
                        basicAddress2,
                        basicAddress1,
                        format
                )
            }
        } else {
            // With the feature off, only the postcode becomes the input text; city and address
            // lines are ignored.
            LocationInputData.fromText(postCode)
        }
    }

    fun selectInputContent(
            locationSearchAddressInputBoxContent: String,
            inputBoxContent: String
    ) = if (enabled) locationSearchAddressInputBoxContent else inputBoxContent

    /**
     * When enabled, the two-argument pattern formats arguments A and B as "A, B, ".
     */
    fun configureBuilder(builder: HomeInputConfig.HomeInputConfigBuilder): HomeInputConfig.HomeInputConfigBuilder =
            if (enabled) {
                builder
                        .setMultiLine(false)
                        .setUseCurrentLocation(false)
                        .setFocusRequired(false)
                        .setFormatPattern(
                                "%1\$s, %2\$s, "
                        )
            } else {
                builder
                        .setMultiLine(true)
                        .setUseCurrentLocation(true)
                        .setFocusRequired(true)
                        .setTrailingRes(8)
            }

    fun applyLocationValidator(inputView: LocationInputView) {
        if (enabled) {
            // The enabled path uses the RecentSearchLocationProvider and the disabled path the
            // LocationSearchSource, matching the constructor fields as named.
            inputView.setLocationValidator(locationSearchAddressValidator)
        } else {
            inputView.setLocationValidator(validator)
        }
    }

    fun disableInputFocus(inputView: LocationInputView) {
        if (enabled) {
            // Making the view non-focusable as well as clearing focus stops it from taking focus
            // again, unlike clearInputFocus.
            inputView.isFocusable = false
            inputView.clearFocus()
        }
    }

    fun clearInputFocus(inputView: LocationInputView) {
        if (enabled) {
            inputView.clearFocus()
        }
    }

    fun saveRecentSearch(recentSearchManager: SavedAddressRepository,
                         validationResult: LocationValidationResult) {
        // Only when disabled: the address is selected again only if none is selected or the stored
        // postcode differs from the validated location.
        if (!enabled) {
            val recentSearch = recentSearchManager.getSelectedAddress()
            if (recentSearch == null || !recentSearch.postcode.contentEquals(validationResult.location)) {
                recentSearchManager.selectAddress(validationResult.location)
            }
        }
    }

    /**
     * Returns the postcode only when the feature is off and the postcode is non-null; in every
     * other case it returns an empty string.
     */
    fun getNonNullContent(addressPostcode: String?) =
            if (!enabled && addressPostcode != null) addressPostcode else ""
}
