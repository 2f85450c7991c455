/*
 * Gathers the checkout feature objects, the country and a mobile-services check into one
 * CheckoutFeatureFlags value. CheckoutPresenter, LocationAccuracyPolicy and
 * CheckoutViewModelFactory in this package take that value as their features input.
 */
package app.checkout.di2

import app.checkout.CheckoutFeatureFlags
import app.checkout.features.HideTimeOnAsapFeature
import app.checkout.features.MarketingConsentFeature
import app.checkout.features.SatelliteModeFeature
import app.config.Country
import app.deliverynote.DeliveryNoteDescription
import app.features2.AddressValidationFlags
import app.features2.CheckoutValidatedLocationFeature
import app.features2.DeliveryBasketFlags
import app.features2.PaypalPaymentsFeature
import app.injection.MobileServicesChecker

/**
 * mobileServicesChecker itself is not passed on. check() runs once during
 * createNativeCheckoutFeatures, and only its result goes into the flags, so a later change in that
 * result is not seen until the function runs again.
 */
internal object CheckoutFeaturesFactory {

    /**
     * countryCode comes first here but is passed near the end. Arguments are positional, so their
     * order must follow the CheckoutFeatureFlags constructor.
     */
    fun createNativeCheckoutFeatures(
        countryCode: Country,
        payPalFeature: PaypalPaymentsFeature,
        geocodableDeliveryBasketFeature: DeliveryBasketFlags,
        geocodableAddressValidationFeature: AddressValidationFlags,
        deliveryNotesFeature: DeliveryNoteDescription,
        mapValidationFeature: SatelliteModeFeature,
        marketingConsentFeature: MarketingConsentFeature,
        checkoutSendValidatedLocationFeature: CheckoutValidatedLocationFeature,
        mobileServicesChecker: MobileServicesChecker,
        checkoutHideTimeOnAsapFeature: HideTimeOnAsapFeature
    ) = CheckoutFeatureFlags(
        payPalFeature,
        geocodableDeliveryBasketFeature,
        geocodableAddressValidationFeature,
        deliveryNotesFeature,
        mapValidationFeature,
        marketingConsentFeature,
        checkoutSendValidatedLocationFeature,
        checkoutHideTimeOnAsapFeature,
        countryCode,
        mobileServicesChecker.check()
    )
}
