/*
 * Gathers the address-related feature switches behind one read-only facade. Every property is a
 * getter, so nothing is stored here and each read goes back to its source. Most values come from
 * the injected feature objects. Only the postcode-help switch goes through the generic flag
 * checker with a flag constant.
 */
package address3

import app.dagger.order.FeatureFlagChecker
import app.features2.AddressValidationFlags
import app.features2.DeliveryAddressPostcodeFeature
import app.features2.DeliveryBasketFlags
import app.features2.PrepopulateNewAddressesFeature
import app.flags.FeatureFlag2 as FeatureFlag

class AddressFeatureFlags(
    private val featureFlagManager: FeatureFlagChecker,
    private val geocodableDeliveryBasketFeature: DeliveryBasketFlags,
    private val geocodableAddressValidationFeature: AddressValidationFlags,
    private val prepopulateNewAddressesFeature: PrepopulateNewAddressesFeature,
    private val deliveryAddressPostcodeOptionalFeature: DeliveryAddressPostcodeFeature
) {

    val isGeocodableAddressValidationEnabled: Boolean
        get() = geocodableAddressValidationFeature.isEnabled

    val isGeocodableDeliveryBasketEnabled: Boolean
        get() = geocodableDeliveryBasketFeature.isEnabled

    /**
     * Reports the basket feature's allowNonGeocodableAddresses setting, which is separate from its
     * isEnabled switch above.
     */
    val isGeocodableDeliveryBasketActive: Boolean
        get() = geocodableDeliveryBasketFeature.allowNonGeocodableAddresses

    val isGeocodableAddressValidationActive: Boolean
        get() = geocodableAddressValidationFeature.shouldValidateNewAndEditedAddresses

    /**
     * Returns the validation feature's maximumValidationAttempts count as an Int.
     */
    val geocodableAddressValidationLevel: Int
        get() = geocodableAddressValidationFeature.maximumValidationAttempts

    val isAddressBookPostcodeHelpEnabled: Boolean
        get() = featureFlagManager.isEnabled(FeatureFlag.ADDRESS_BOOK_POSTCODE_HELP)

    val isDeliveryAddressPostcodeOptional: Boolean
        get() = deliveryAddressPostcodeOptionalFeature.isEnabled

    val isPrepopulateNewAddressesEnabled: Boolean
        get() = prepopulateNewAddressesFeature.isEnabled
}
