/*
 * Supplies checkout helpers: a new ValidationManager and BundleEventRouter, a
 * LocationAccuracyPolicy built from CheckoutFeatureFlags, and a CheckoutLocationHelper.
 * CheckoutDataModule receives that CheckoutLocationHelper as validatedAddressMapperForCheckout.
 */
package app.checkout.di2

import app.checkout.LocationAccuracyPolicy
import app.checkout.CheckoutFeatureFlags
import checkout.address.CheckoutLocationHelper
import app.checkout5.BundleEventRouter
import app.crashlog.CrashReporter
import app.features2.CheckoutValidatedLocationFeature
import app.features2.LocationSearchAddressFeature
import app.geo.CountryBoundsChecker
import app.geo.SavedAddressRepository
import app.validation2.ValidationManager

internal object CheckoutProvidersModule {

    fun createFormValidator() = ValidationManager()

    fun createGeolocationRequirement(
        features: CheckoutFeatureFlags,
    ) = LocationAccuracyPolicy(features)

    /**
     * CheckoutViewModule receives this router through a Provider and calls get() once while
     * building the view.
     */
    fun createDialogCallbackDelegate() = BundleEventRouter()

    /**
     * Arguments are positional, so their order must follow the CheckoutLocationHelper constructor,
     * including the two feature parameters that sit next to each other.
     */
    fun createValidatedAddressMapper(
        recentSearchManager: SavedAddressRepository,
        locationSearchAddressFeature: LocationSearchAddressFeature,
        checkoutSendValidatedLocationFeature: CheckoutValidatedLocationFeature,
        crashLogger: CrashReporter,
        addressLocationValidator: CountryBoundsChecker,
    ) = CheckoutLocationHelper(
        recentSearchManager,
        locationSearchAddressFeature,
        checkoutSendValidatedLocationFeature,
        crashLogger,
        addressLocationValidator,
    )
}
