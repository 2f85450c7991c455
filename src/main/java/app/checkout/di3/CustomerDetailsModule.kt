/*
 * Dagger provider methods that build the customer details screen's view model factory and its
 * collaborators. The Activity bound in the component builder supplies the launch parameters. The
 * country decides which address selector and feature set are used, and the Google Pay helper is
 * built from a Wallet client plus a Gson copy. None of these methods has a scope annotation, so
 * Dagger calls the provider again each time a type is requested.
 */
package app.checkout.di3

import android.app.Activity
import android.app.Application
import android.content.res.Resources
import app.checkout.CheckoutFeatureFlags
import app.checkout.errordialog.CustomerDetailsErrorHandler
import app.checkout.features.HideTimeOnAsapFeature
import app.checkout.features.MarketingConsentFeature
import app.checkout.features.SatelliteModeFeature
import app.checkout.tracking.CheckoutLogger
import app.checkout.tracking2.CheckoutTracker
import app.checkout.ui.CustomerDetailsViewModelFactory
import app.config.Country
import app.deliverynote.DeliveryNoteDescription
import app.features2.AddressValidationFlags
import app.features2.CheckoutValidatedLocationFeature
import app.features2.DeliveryBasketFlags
import app.features2.PaypalPaymentsFeature
import app.geo.SavedAddressRepository
import app.auth.SessionProvider
import app.consumer.repository.ConsumerRepository
import app.injection.MobileServicesChecker
import app.prefs.AppPreferences
import basket.repository.BasketCache
import basket.repository.BasketRepository
import checkout.address.AddressSelector
import checkout.address.PreferenceAddressSelector
import checkout.address.SearchAddressSelector
import checkout.customerdetails.mapper.DisplayCustomerDetailsErrorMapper
import checkout.customerdetails.mapper.DisplayCustomerDetailsMapper
import checkout.location.LocationResolutionUseCase
import checkout.repository.CheckoutRepository
import com.google.android.gms.wallet.PaymentsClient
import com.google.android.gms.wallet.Wallet
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.renvalio.dispatcher.CheckoutDispatcher
import dagger.Module
import dagger.Provides
import googlepay.GooglePayHelper
import googlepay.PaymentConfig
import java.time.Clock

@Module
object CustomerDetailsModule {

    /**
     * Reads the dispatcher parameters from the Activity intent under EXTRA_DISPATCHER_PARAMS, so
     * the launching code must put them there. If the extras bundle or the parcelable is absent,
     * the !! operators throw NullPointerException during injection.
     */
    @Provides
    fun provideDispatcherData(activity: Activity): CheckoutDispatcher.DispatcherData =
        activity.intent.extras!!.getParcelable("EXTRA_DISPATCHER_PARAMS")!!

    /**
     * Builds this screen's error handler. The CheckoutTracker arrives under the name
     * customerDetailsEventLogger and is passed to the handler as its tracker.
     */
    @Provides
    fun provideCustomerDetailsFormatter(
        resources: Resources,
        customerDetailsEventLogger: CheckoutTracker,
        checkoutLogger: CheckoutLogger,
        countryCode: Country
    ) = CustomerDetailsErrorHandler(
        resources = resources,
        tracker = customerDetailsEventLogger,
        checkoutLogger = checkoutLogger,
        countryCode = countryCode
    )

    /**
     * GooglePayHelper gets its own Gson made through newBuilder(), which keeps the shared
     * instance's settings but forces FieldNamingPolicy.IDENTITY. JSON keys then match field names
     * exactly: a field merchantName serializes as merchantName, not merchant_name. The injected
     * Gson is left unchanged.
     */
    @Provides
    fun provideGooglePayPaymentsUtil(
        paymentsClient: PaymentsClient,
        gson: Gson
    ): GooglePayHelper = GooglePayHelper(
        paymentsClient,
        gson.newBuilder().setFieldNamingPolicy(FieldNamingPolicy.IDENTITY).create()
    )

    /**
     * Arguments are passed by position, so this order must follow the CheckoutFeatureFlags
     * constructor. Mobile service availability is read once here through isAvailable() and stored
     * as a plain Boolean, so the flags reflect the state when this provider ran.
     */
    @Provides
    fun provideNativeCheckoutFeatures(
        countryCode: Country,
        payPalFeature: PaypalPaymentsFeature,
        geocodableDeliveryBasketFeature: DeliveryBasketFlags,
        geocodableAddressValidationFeature: AddressValidationFlags,
        deliveryNotesFeature: DeliveryNoteDescription,
        mapValidationFeature: SatelliteModeFeature,
        marketingConsentFeature: MarketingConsentFeature,
        mobileServicesChecker: MobileServicesChecker,
        checkoutSendValidatedLocationFeature: CheckoutValidatedLocationFeature,
        checkoutHideTimeOnAsapFeature: HideTimeOnAsapFeature,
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
        mobileServicesChecker.isAvailable()
    )

    /**
     * Passes every repository, mapper, flag set and logger to CustomerDetailsViewModelFactory by
     * name. The AddressSelector is the country-dependent one chosen by provideBestAddressPicker.
     */
    @Provides
    fun provideCustomerDetailsInteractor(
        basketRepository: BasketRepository,
        checkoutRepository: CheckoutRepository,
        consumerRepository: ConsumerRepository,
        checkoutDispatcherData: CheckoutDispatcher.DispatcherData,
        nativeCheckoutFeatures: CheckoutFeatureFlags,
        displayCustomerDetailsMapper: DisplayCustomerDetailsMapper,
        bestAddressPicker: AddressSelector,
        locationResolutionUseCase: LocationResolutionUseCase,
        googlePayPaymentsUtil: GooglePayHelper,
        displayCustomerDetailsErrorMapper: DisplayCustomerDetailsErrorMapper,
        authStateProvider: SessionProvider,
        customerDetailsEventLogger: CheckoutTracker,
        checkoutLogger: CheckoutLogger,
        basketCache: BasketCache,
        countryCode: Country
    ) = CustomerDetailsViewModelFactory(
        basketRepository = basketRepository,
        checkoutRepository = checkoutRepository,
        consumerRepository = consumerRepository,
        checkoutDispatcherData = checkoutDispatcherData,
        nativeCheckoutFeatures = nativeCheckoutFeatures,
        displayCustomerDetailsMapper = displayCustomerDetailsMapper,
        bestAddressPicker = bestAddressPicker,
        locationResolutionUseCase = locationResolutionUseCase,
        googlePayPaymentsUtil = googlePayPaymentsUtil,
        displayCustomerDetailsErrorMapper = displayCustomerDetailsErrorMapper,
        authStateProvider = authStateProvider,
        customerDetailsEventLogger = customerDetailsEventLogger,
        checkoutLogger = checkoutLogger,
        basketCache = basketCache,
        countryCode = countryCode
    )

    @Provides
    fun provideBestAddressPicker(
        countryCode: Country,
        preferences: AppPreferences,
        recentSearchManager: SavedAddressRepository
    ): AddressSelector =
        when (countryCode) {
            // Only Country.UK uses SearchAddressSelector, backed by the saved address repository;
            // every other country falls through to PreferenceAddressSelector, which reads
            // AppPreferences.
            Country.UK -> SearchAddressSelector(recentSearchManager)
            else -> PreferenceAddressSelector(preferences)
        }

    /**
     * Creates the Wallet client from the Application context rather than the Activity, with the
     * environment taken from PaymentConfig.apiVersion.
     */
    @Provides
    fun providePaymentsClient(application: Application): PaymentsClient =
        Wallet.getPaymentsClient(
            application,
            Wallet.WalletOptions.Builder().setEnvironment(PaymentConfig.apiVersion).build()
        )

    /**
     * Binds Clock to the system clock in the UTC zone.
     */
    @Provides
    fun provideClock(): Clock = Clock.systemUTC()

}
