/*
 * Supplies Android's view-model machinery with a NativeCheckoutViewModel built from checkout
 * dependencies handed in once at construction. The factory keeps each repository, feature flag,
 * tracker, use case and configuration object as a private field and does nothing with them itself.
 * create passes all of them, in a fixed positional order, to the view model's constructor. Every
 * view model this factory creates therefore shares the same dependency instances.
 */
package checkout

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.auth.SessionProvider
import app.checkout.CheckoutFeatureFlags
import app.checkout.analytics.CheckoutTracker
import app.checkout.analytics.ConfirmAddressTracker
import app.checkout.features.HideTimeOnAsapFeature
import app.config.AppConfiguration
import app.config.Country
import app.config2.NetworkConfig
import app.consumer.repository.ConsumerRepository
import app.consumer.usecase.GetConsumerConsideringHttpErrorsUseCase
import app.consumer.usecase.UpdateConsumerConsideringHttpErrorsUseCase
import app.crashlog.CrashReporter
import app.features2.CheckoutValidatedLocationFeature
import app.features2.DeliveryTimeBandFlags
import app.geo.CountryBoundsChecker
import app.geo.SavedAddressRepository
import app.prefs.AppPreferences
import checkout.address.AddressSelector
import checkout.address.CheckoutLocationHelper
import checkout.repository.CheckoutRepository
import com.renvalio.dispatcher.CheckoutDispatcher
import factory.bot.GeolocationRepository
import app.marketing.ShouldCaptureMarketingConsentUseCase
import app.time.TimeProvider
import money.CurrencyService

/**
 * The fields are read only by create. When adding a dependency, add it both here and at the
 * matching position in create's argument list, because the view model receives its arguments by
 * position.
 */
class CheckoutViewModelFactory(private val consumerRepository: ConsumerRepository,
                               private val checkoutRepository: CheckoutRepository,
                               private val geolocationRepository: GeolocationRepository,
                               private val countryCode : Country, private val timeProvider: TimeProvider,
                               private val prettyDateFormatter: CurrencyService,
                               private val authStateProvider: SessionProvider,
                               private val appConfiguration: AppConfiguration,
                               private val networkConfiguration: NetworkConfig,
                               private val preferences: AppPreferences,
                               private val checkoutDispatcherData: CheckoutDispatcher.DispatcherData,
                               private val bestAddressPicker: AddressSelector,
                               private val checkoutDeliveryTimeBandsFeature : DeliveryTimeBandFlags,
                               private val validatedAddressMapperForCheckout : CheckoutLocationHelper,
                               private val checkoutSendValidatedLocationFeature : CheckoutValidatedLocationFeature,
                               private val nativeCheckoutFeatures: CheckoutFeatureFlags,
                               private val recentSearchManager: SavedAddressRepository,
                               private val addressLocationValidator: CountryBoundsChecker,
                               private val checkoutMapTracker: ConfirmAddressTracker,
                               private val nativeCheckoutEventLogger: CheckoutTracker,
                               private val checkoutHideTimeOnAsapFeature: HideTimeOnAsapFeature,
                               private val getConsumerUseCase: GetConsumerConsideringHttpErrorsUseCase,
                               private val updateConsumerUseCase: UpdateConsumerConsideringHttpErrorsUseCase,
                               private val crashLogger: CrashReporter,
                               private val shouldCaptureMarketingConsentUseCase: ShouldCaptureMarketingConsentUseCase)
    : ViewModelProvider.Factory {

    // create ignores modelClass, always builds a NativeCheckoutViewModel and casts it to T
    // unchecked. The cast is erased at runtime, so asking this factory for any other ViewModel
    // type fails with ClassCastException only where the caller uses the result as that type. Each
    // call builds a new instance.
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        NativeCheckoutViewModel(
            consumerRepository, checkoutRepository, geolocationRepository,
            countryCode, timeProvider, prettyDateFormatter, authStateProvider,
            appConfiguration, networkConfiguration, preferences, checkoutDispatcherData, bestAddressPicker,
            checkoutDeliveryTimeBandsFeature, validatedAddressMapperForCheckout,
            checkoutSendValidatedLocationFeature, nativeCheckoutFeatures, recentSearchManager,
            addressLocationValidator, checkoutMapTracker, nativeCheckoutEventLogger,
            checkoutHideTimeOnAsapFeature,
            getConsumerUseCase, updateConsumerUseCase, crashLogger, shouldCaptureMarketingConsentUseCase
        ) as T
}
