/*
 * Exposes the checkout screen's feature switches and settings as read-only properties. Each getter
 * reads its injected feature object on every access, so a later change in that object shows up on
 * the next read. Every country property compares countryCode with Country.UK, so they all return
 * the same value. isEnabledFlag is stored as given and not read by any getter here.
 */
package app.checkout

import app.checkout.features.HideTimeOnAsapFeature
import app.checkout.features.MarketingConsentFeature
import app.checkout.features.SatelliteModeFeature
import app.config.Country
import app.deliverynote.DeliveryNoteDescription
import app.features2.AddressValidationFlags
import app.features2.CheckoutValidatedLocationFeature
import app.features2.DeliveryBasketFlags
import app.features2.PaypalPaymentsFeature

class CheckoutFeatureFlags(
    private val payPalFeature: PaypalPaymentsFeature,
    private val geocodableDeliveryBasketFeature: DeliveryBasketFlags,
    private val geocodableAddressValidationFeature: AddressValidationFlags,
    private val deliveryNotesFeature: DeliveryNoteDescription,
    private val mapValidationFeature: SatelliteModeFeature,
    private val marketingConsentFeature: MarketingConsentFeature,
    private val checkoutSendValidatedLocationFeature: CheckoutValidatedLocationFeature,
    private val checkoutHideTimeOnAsapFeature: HideTimeOnAsapFeature,
    private val countryCode: Country,
    val isEnabledFlag: Boolean
) {

    val isAddressValidationEnabled: Boolean
        get() = geocodableAddressValidationFeature.isEnabled

    val isMapValidationEnabled: Boolean
        get() = mapValidationFeature.isEnabled

    /**
     * Reports whether satellite mode has been initialised, not whether it is enabled;
     * isMapValidationEnabled gives that.
     */
    val isMapValidationFallback: Boolean
        get() = mapValidationFeature.isSatelliteModeInitialised()

    val isDeliveryNotesEnabled: Boolean
        get() = deliveryNotesFeature.isEnabled

    val isMarketingConsentEnabled: Boolean
        get() = marketingConsentFeature.isEnabled

    val isDeliveryBasketEnabled: Boolean
        get() = geocodableDeliveryBasketFeature.isEnabled

    /**
     * True only when both values hold: for example, an enabled feature with
     * allowNonGeocodableAddresses false gives false, and a disabled feature gives false whatever
     * the other value is.
     */
    val isDeliveryBasketGeocodable: Boolean
        get() = geocodableDeliveryBasketFeature.isEnabled && geocodableDeliveryBasketFeature.allowNonGeocodableAddresses

    /**
     * Passes through the feature's maximum number of validation attempts unchanged.
     */
    val addressValidationLevel: Int
        get() = geocodableAddressValidationFeature.maximumValidationAttempts

    /**
     * Returns the feature's hint, while deliveryNotesHint below returns its title.
     */
    val deliveryNotesText: String
        get() = deliveryNotesFeature.hint

    val deliveryNotesHint: String
        get() = deliveryNotesFeature.title

    val isHideTimeOnAsap: Boolean
        get() = checkoutHideTimeOnAsapFeature.isEnabled

    // The following are UK specific flags

    val isUkAddressValidation: Boolean
        get() = countryCode == Country.UK

    val isUkMapValidation: Boolean
        get() = countryCode == Country.UK

    val isUkDeliveryNotes: Boolean
        get() = countryCode == Country.UK

    val isUkMarketingConsent: Boolean
        get() = countryCode == Country.UK

    val isUkDeliveryBasket: Boolean
        get() = countryCode == Country.UK

    /**
     * Reads no feature object: like each property in this group, it is true exactly when
     * countryCode is Country.UK.
     */
    val isUkOnly: Boolean
        get() = countryCode == Country.UK

    val isPayPalEnabled: Boolean
        get() = payPalFeature.isEnabled

    val isCheckoutSendValidatedLocationEnabled: Boolean
        get() = checkoutSendValidatedLocationFeature.isEnabled

    val isUkCheckoutSendLocation: Boolean
        get() = countryCode == Country.UK

    val isUkCheckoutHideTime: Boolean
        get() = countryCode == Country.UK
}
