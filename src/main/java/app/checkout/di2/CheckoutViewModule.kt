/*
 * Builds the view-layer objects of native checkout in three steps. createCheckoutView wraps the
 * layout, the Activity, the fragment and the navigation targets into a NativeCheckoutView.
 * createMapAddressToDisplay builds an AddressValidator from the postcode resolver and the
 * Activity's resources. createNativeCheckoutPresenter then joins that view and that validator with
 * the feature flags, Google Pay helpers, location policy, loggers and country, so the view and
 * validator must exist before the presenter.
 */
package app.checkout.di2

import android.app.Activity
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.checkout.AddressValidator
import app.checkout.CheckoutPresenter
import app.checkout.CheckoutView
import app.checkout.GooglePayAvailabilityListener
import app.checkout.LocationAccuracyPolicy
import app.checkout.CheckoutFeatureFlags
import app.checkout.analytics.CheckoutTracker
import app.checkout.features.PaymentSelectorFeature
import app.checkout.inject.NativeCheckoutView
import app.checkout.tracking.CheckoutLogger
import app.checkout5.BundleEventRouter
import app.checkout.di4.CheckoutLauncher
import app.checkout.di4.OrdersTarget
import app.checkout.di4.SerpLauncher
import app.config.Country
import app.crashlog.CrashReporter
import app.geo.SavedAddressRepository
import app.navigation2.Navigator
import app.tracking6.PostcodeRegexResolver
import app.validation2.ValidationManager
import com.renvalio.checkout.ui.nativecheckout.fragment.NativeCheckoutFragment
import googlepay.GooglePayHelper

internal object CheckoutViewModule {

    /**
     * The second argument is positional after a named one; Kotlin allows that only because
     * validationExpressionProvider is the constructor's first parameter. The Activity contributes
     * nothing but its resources.
     */
    fun createMapAddressToDisplay(validationExpressionProvider: PostcodeRegexResolver, activity: Activity) =
        AddressValidator(
            validationExpressionProvider = validationExpressionProvider,
            activity.resources
        )

    /**
     * Pure forwarding: nativeCheckoutFeatures is passed as features, and every other argument
     * keeps its name.
     */
    fun createNativeCheckoutPresenter(
        view: CheckoutView,
        nativeCheckoutFeatures: CheckoutFeatureFlags,
        crashLogger: CrashReporter,
        checkoutLogger: CheckoutLogger,
        googlePayButtonMonitor: GooglePayAvailabilityListener,
        googlePayPaymentsUtil: GooglePayHelper,
        geolocationRequirement: LocationAccuracyPolicy,
        nativeCheckoutEventLogger: CheckoutTracker,
        countryCode: Country,
        mapAddressToDisplay: AddressValidator
    ): CheckoutPresenter = CheckoutPresenter(
        view = view,
        features = nativeCheckoutFeatures,
        crashLogger = crashLogger,
        checkoutLogger = checkoutLogger,
        googlePayButtonMonitor = googlePayButtonMonitor,
        googlePayPaymentsUtil = googlePayPaymentsUtil,
        geolocationRequirement = geolocationRequirement,
        nativeCheckoutEventLogger = nativeCheckoutEventLogger,
        countryCode = countryCode,
        mapAddressToDisplay = mapAddressToDisplay
    )

    /**
     * The Activity is cast to AppCompatActivity, so any other Activity type throws
     * ClassCastException here. The fragment and the dialog router arrive as Providers, and get()
     * is called once for each during construction. The view therefore keeps whichever instances
     * those providers return at that moment. All arguments are positional in NativeCheckoutView's
     * constructor order.
     */
    fun createCheckoutView(
        layout: View,
        formValidator: ValidationManager,
        activity: Activity,
        fragment: javax.inject.Provider<NativeCheckoutFragment>,
        dialogCallbackDelegate: javax.inject.Provider<BundleEventRouter>,
        serpDispatcher: SerpLauncher,
        navigator: Navigator,
        checkoutDispatcher: CheckoutLauncher,
        ordersDispatcher: OrdersTarget,
        countryCode: Country,
        googlePayPaymentsUtil: GooglePayHelper,
        recentSearchManager: SavedAddressRepository,
        paymentSelectorFeature: PaymentSelectorFeature
    ): CheckoutView = NativeCheckoutView(
        layout,
        formValidator,
        activity as AppCompatActivity,
        fragment.get(),
        dialogCallbackDelegate.get(),
        serpDispatcher,
        navigator,
        checkoutDispatcher,
        ordersDispatcher,
        countryCode,
        googlePayPaymentsUtil,
        recentSearchManager,
        paymentSelectorFeature
    )
}
