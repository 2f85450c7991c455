/*
 * Decides from feature flags alone whether the saved-address count is over the allowed limit.
 */
package address3

class AddressLimitChecker(private val addressScreenFeatures: AddressFeatureFlags) {

    /**
     * An enabled and active delivery basket gives EXCEEDED for any count. Otherwise the count must
     * be strictly above the validation level: with level 3, a count of 4 is EXCEEDED and 3 is not.
     */
    fun checkLimit(addressCount: Int): AddressLimitStatus {
        return if (addressScreenFeatures.isGeocodableDeliveryBasketEnabled && addressScreenFeatures.isGeocodableDeliveryBasketActive) {
            AddressLimitStatus.EXCEEDED
        } else {
            if (addressScreenFeatures.isGeocodableAddressValidationEnabled) {
                if (addressCount > addressScreenFeatures.geocodableAddressValidationLevel) {
                    AddressLimitStatus.EXCEEDED
                } else {
                    AddressLimitStatus.NOT_EXCEEDED
                }
            } else {
                AddressLimitStatus.NOT_EXCEEDED
            }
        }
    }
}
