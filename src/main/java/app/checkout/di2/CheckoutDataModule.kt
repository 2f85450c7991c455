/*
 * Builds the data-side objects for native checkout: an address selector chosen by country, the
 * dispatcher parameters read from the launching Activity, an address-confirmation tracker, and a
 * CheckoutViewModelFactory assembled from 25 collaborators. These outputs feed one another. The
 * selector, the tracker and the DispatcherData all become arguments of createCheckoutPresenter, as
 * do CheckoutFeatureFlags from CheckoutFeaturesFactory and CheckoutLocationHelper from
 * CheckoutProvidersModule. provideDispatcherData needs an Activity whose intent carries
 * EXTRA_DISPATCHER_PARAMS. A missing extras bundle, a missing entry or a Parcelable of another
 * type makes the !! or the cast throw.
 */
package app.checkout.di2

import android.app.Activity
import android.os.Parcelable
import app.checkout.CheckoutFeatureFlags
import checkout.address.AddressSelector
import checkout.address.CheckoutLocationHelper
import checkout.address.PreferenceAddressSelector
import checkout.address.SearchAddressSelector
import app.checkout.analytics.ConfirmAddressTracker
import app.checkout.analytics.CheckoutTracker
import app.checkout.features.HideTimeOnAsapFeature
import app.config.AppConfiguration
import app.config.Country
import app.config2.NetworkConfig
import app.consumer.repository.ConsumerRepository
import app.consumer.usecase.GetConsumerConsideringHttpErrorsUseCase
import app.consumer.usecase.UpdateConsumerConsideringHttpErrorsUseCase
import app.analytics4.EventConsumer
import app.auth.SessionProvider
import checkout.repository.CheckoutRepository
import app.crashlog.CrashReporter
import money.CurrencyService
import app.features2.DeliveryTimeBandFlags
import app.features2.CheckoutValidatedLocationFeature
import app.geo.CountryBoundsChecker
import app.geo.SavedAddressRepository
import app.marketing.ShouldCaptureMarketingConsentUseCase
import app.prefs.AppPreferences
import app.time.TimeProvider
import com.renvalio.dispatcher.CheckoutDispatcher
import factory.bot.GeolocationRepository
import checkout.CheckoutViewModelFactory

/**
 * The object holds no state. Three functions construct a new object on every call, while
 * provideDispatcherData returns whatever Parcelable the intent already holds.
 */
@Suppress("unused")
internal object CheckoutDataModule {

    /**
     * Picks the selector with a when on the country. The UK branch uses only recentSearchManager
     * and ignores preferences. Every other country uses only preferences and ignores
     * recentSearchManager.
     */
    fun createBestAddressPicker(
        countryCode: Country,
        preferences: AppPreferences,
        recentSearchManager: SavedAddressRepository
    ): AddressSelector =
        when (countryCode) {
            // Example: countryCode = Country.UK gives SearchAddressSelector(recentSearchManager);
            // any other value reaches the else branch and gets a PreferenceAddressSelector.
            Country.UK -> SearchAddressSelector(recentSearchManager)
            else -> PreferenceAddressSelector(preferences = preferences)
        }

    // The launching intent carries the checkout parameters in its extras.
    fun provideDispatcherData(activity: Activity): CheckoutDispatcher.DispatcherData =
        activity.intent.extras!!.getParcelable<Parcelable>("EXTRA_DISPATCHER_PARAMS")!! as CheckoutDispatcher.DispatcherData

    /**
     * Wraps eventLogger in a new ConfirmAddressTracker each call; createCheckoutPresenter receives
     * the result as checkoutMapTracker.
     */
    fun createCheckoutMapTracker(eventLogger: EventConsumer) =
        ConfirmAddressTracker(eventLogger)

    /**
     * This only forwards its arguments by name. dynamicConfig becomes appConfiguration; every other
     * name stays the same.
     */
    fun createCheckoutPresenter(
        consumerRepository: ConsumerRepository,
        checkoutRepository: CheckoutRepository,
        geolocationRepository: GeolocationRepository,
        countryCode: Country,
        timeProvider: TimeProvider,
        prettyDateFormatter: CurrencyService,
        authStateProvider: SessionProvider,
        dynamicConfig: AppConfiguration,
        networkConfiguration: NetworkConfig,
        preferences: AppPreferences,
        checkoutDispatcherData: CheckoutDispatcher.DispatcherData,
        bestAddressPicker: AddressSelector,
        checkoutDeliveryTimeBandsFeature: DeliveryTimeBandFlags,
        validatedAddressMapperForCheckout: CheckoutLocationHelper,
        checkoutSendValidatedLocationFeature: CheckoutValidatedLocationFeature,
        nativeCheckoutFeatures: CheckoutFeatureFlags,
        recentSearchManager: SavedAddressRepository,
        addressLocationValidator: CountryBoundsChecker,
        checkoutMapTracker: ConfirmAddressTracker,
        nativeCheckoutEventLogger: CheckoutTracker,
        checkoutHideTimeOnAsapFeature: HideTimeOnAsapFeature,
        getConsumerUseCase: GetConsumerConsideringHttpErrorsUseCase,
        updateConsumerUseCase: UpdateConsumerConsideringHttpErrorsUseCase,
        crashLogger: CrashReporter,
        shouldCaptureMarketingConsentUseCase: ShouldCaptureMarketingConsentUseCase
    ): CheckoutViewModelFactory = CheckoutViewModelFactory(
        consumerRepository = consumerRepository,
        checkoutRepository = checkoutRepository,
        geolocationRepository = geolocationRepository,
        countryCode = countryCode,
        timeProvider = timeProvider,
        prettyDateFormatter = prettyDateFormatter,
        authStateProvider = authStateProvider,
        appConfiguration = dynamicConfig,
        networkConfiguration = networkConfiguration,
        preferences = preferences,
        checkoutDispatcherData = checkoutDispatcherData,
        bestAddressPicker = bestAddressPicker,
        checkoutDeliveryTimeBandsFeature = checkoutDeliveryTimeBandsFeature,
        validatedAddressMapperForCheckout = validatedAddressMapperForCheckout,
        checkoutSendValidatedLocationFeature = checkoutSendValidatedLocationFeature,
        nativeCheckoutFeatures = nativeCheckoutFeatures,
        recentSearchManager = recentSearchManager,
        addressLocationValidator = addressLocationValidator,
        checkoutMapTracker = checkoutMapTracker,
        nativeCheckoutEventLogger = nativeCheckoutEventLogger,
        checkoutHideTimeOnAsapFeature = checkoutHideTimeOnAsapFeature,
        getConsumerUseCase = getConsumerUseCase,
        updateConsumerUseCase = updateConsumerUseCase,
        crashLogger = crashLogger,
        shouldCaptureMarketingConsentUseCase = shouldCaptureMarketingConsentUseCase
    )
}
