/*
 * Builds the customer details and native checkout object graphs by hand from an AppComponent and
 * an Activity. Each component instance builds a few pieces lazily and shares them: the auth-aware
 * Retrofit, the logger, the tracker, the basket cache, the consumer repository and the checkout
 * feature set. The private factory functions build new repositories and helpers on every call.
 * Builder collects the activity and the app component before build. The inject overrides fill the
 * fields of the customer details and age verification fragments. Each companion inject function
 * creates a fresh component, so none of the lazy pieces are shared across those calls.
 */
package app.checkout.di3

import address.FeatureMapper
import address.GeocodeMapper
import address.GoogleGeolocationServiceClient
import address.JetGeolocationServiceClient
import android.app.Activity
import app.basket.di.JetGeocodingApi
import app.checkout.di.CheckoutServiceFactory
import app.checkout.di4.AppSettingsDispatcher
import app.checkout.di4.CheckoutLauncher
import app.checkout.injection.MapModeController
import app.checkout.injection.MapValidationFragmentInjector
import app.injection.context.AndroidLocationWrapper
import app.injection.context.LocationErrorHandler
import app.injection.context.LocationServiceProd
import app.location3.ErrorHandlerFactory
import com.renvalio.checkout.ui.mapvalidation.MapValidationFragment
import app.checkout.di4.RestaurantDispatcher2
import app.checkout.di4.SerpLauncherImpl
import app.checkout.errordialog.CustomerDetailsErrorHandler
import app.checkout.features.HideTimeOnAsapFeature
import app.checkout.features.MarketingConsentFeature
import app.checkout.features.SatelliteModeFeature
import app.checkout.flags.CheckoutOrderInflightStatusFeature
import app.checkout.flags.CheckoutPaymentOptionsFeature
import app.checkout.module.CheckoutMapper
import app.checkout.module.ErrorMapper
import app.checkout.tracking.CheckoutLogger
import app.checkout.tracking2.CheckoutTracker
import app.checkout.analytics.CheckoutTracker as NativeCheckoutTracker
import app.checkout.NativeCheckoutInjector
import app.checkout.GooglePayAvailabilityListener
import app.checkout.inject.NativeCheckoutInjector as NativeCheckoutFragmentInjector
import app.checkout.di2.CheckoutEventsFactory
import app.checkout.di2.CheckoutNavigatorFactory
import app.checkout.di2.CheckoutRepositoryFactory
import app.checkout.di2.CheckoutSingletonFactory
import app.checkout.di2.CheckoutViewModule
import app.checkout.di2.ViewStateSingletonFactory
import app.checkout.di4.OrdersDispatcher
import app.checkout.features.PaymentSelectorFeature
import app.checkout5.AddressResultHandler
import app.checkout5.PaymentResultHandler
import app.checkout5.SheetResultHandler
import android.view.View
import com.renvalio.checkout.ui.nativecheckout.fragment.NativeCheckoutFragment
import app.checkout.di2.CheckoutDataModule
import app.consumer.usecase.GetConsumerConsideringHttpErrorsUseCase
import app.consumer.usecase.UpdateConsumerConsideringHttpErrorsUseCase
import app.features2.DeliveryTimeBandFlags
import app.time.TimeProvider
import com.renvalio.checkout.ui.nativecheckout.NativeCheckoutActivity
import app.checkout.ui.CustomerDetailsViewModelFactory
import app.checkout.errors.ErrorInfoMapper
import app.consumer2.ConsumerClientFactory
import app.consumer2.ConsumerServiceFactory
import app.consumer.repository.ConsumerRepository
import app.dagger.gson.ErrorBodyParser
import app.deliverynote.DeliveryNoteDescription
import app.di5.AppComponent
import com.renvalio.network.UserAuthInterceptor
import app.di7.GsonFactory
import app.di7.RetrofitFactory
import app.features2.CheckoutValidatedLocationFeature
import app.features2.ConsumerPreferencesKongFeature
import app.features2.LocationSearchAddressFeature
import app.features2.NewCustomerDetailsAnzFlags
import app.features2.NewCustomerDetailsFlags
import app.features2.PaypalPaymentsFeature
import app.geo.CountryBoundsChecker
import app.injection.MobileServicesChecker
import consumer.AddressesKongFeature
import consumer.ConsumerKongFeature
import app.checkout.state.ErrorMapper as BasketErrorMapper
import app.marketing.ShouldCaptureMarketingConsentUseCase
import app.payment2.PaymentOptionMapper
import app.provider.ApiLogReporter
import app.quavovio.FormEventTracker
import app.tracking6.PostcodeRegexResolver
import basket.repository.BasketCache
import basket.repository.BasketLogger
import basket.repository.BasketRepository
import com.renvalio.basketapi.network.api.BasketService
import checkout.address.CheckoutLocationHelper
import checkout.customerdetails.mapper.DisplayCustomerDetailsErrorMapper
import checkout.customerdetails.mapper.DisplayCustomerDetailsMapper
import checkout.location.LocationResolutionUseCase
import checkout.repository.CheckoutRepository
import com.renvalio.checkout.ui.customerdetails.view.AgeVerificationFragment
import com.renvalio.checkout.ui.customerdetails.view.CustomerDetailsActivity
import com.renvalio.checkout.ui.customerdetails.view.CustomerDetailsFragment
import com.renvalio.dispatcher.CheckoutDispatcher
import com.renvalio.location.api.geo.service.GoogleGeolocationService
import com.renvalio.location.api.geo.service.JetGeolocationService
import factory.bot.GeolocationRepository
import com.google.gson.Gson
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.time.Clock

/**
 * The customer details component (CustomerDetailsComponent) written by hand: the checkout page's
 * view model factory and the fragments' collaborators, built from the app component over
 * CustomerDetailsModule's providers and the activity the builder is given.
 */
class CheckoutComponentImpl private constructor(
    private val activity: Activity,
    private val app: AppComponent
) : CustomerDetailsComponent {

    /**
     * Both are getters, so every use reads the app component again instead of keeping a copy.
     */
    private val features get() = app.featureFactory
    private val country get() = app.country
    /**
     * The checkout services read their JSON with Gson's default field names; the calls they mark
     * "Requires-User-Auth: true" (the order the customer places, among others) carry the signed-in user's token.
     */
    private val retrofit: Retrofit by lazy {
        // One interceptor is built per Retrofit, and requests reach it only through the header
        // check below.
        val userAuth = UserAuthInterceptor(app.sessionProvider)
        // newBuilder starts from the app client's configuration and appends this interceptor. Only
        // a Requires-User-Auth header whose value is exactly "true" goes through userAuth. A
        // missing header or any other value lets the request proceed unchanged.
        val client = app.okHttpClient.newBuilder().addInterceptor { chain ->
            if (chain.request().header("Requires-User-Auth") == "true") userAuth.intercept(chain) else chain.proceed(chain.request())
        }.build()
        // The base URL is the order URL. The converter uses a fresh default Gson rather than
        // app.gson, so any adapters registered on app.gson do not apply to these services.
        Retrofit.Builder().baseUrl(app.networkConfig.orderUrl).client(client)
            .addConverterFactory(GsonConverterFactory.create(Gson())).build()
    }
    /**
     * One logger per component serves the repositories, the view model factories, the error
     * handler and the native presenter.
     */
    private val checkoutLogger by lazy {
        CheckoutLogger(app.statsLogger, NewCustomerDetailsFlags(features), NewCustomerDetailsAnzFlags(features, country))
    }
    /**
     * The checkout tracker and its form event tracker write to the same event consumer.
     */
    private val tracker by lazy { CheckoutTracker(app.eventConsumer, FormEventTracker(app.eventConsumer)) }
    /**
     * Every basketRepository call and the customer details view model factory receive this one
     * cache, so they all read and write the same basket store.
     */
    private val basketCache by lazy { BasketCache(app.application, app.checkoutStore) }
    /**
     * The consumer client is built over the app's Retrofit, not the order Retrofit above, so the
     * Requires-User-Auth interceptor is not part of its chain.
     */
    private val consumerRepository by lazy {
        ConsumerRepository(
            ConsumerClientFactory.newInstance(
                country, app.retrofit, app.networkConfig, ConsumerKongFeature(features),
                AddressesKongFeature(features), ConsumerPreferencesKongFeature(features)
            ),
            ConsumerServiceFactory.newInstance(app.application), app.dispatcherProvider, app.appPreferences
        )
    }
    /**
     * Built once per component, so the location use case, both view model factories, the native
     * presenter and the map mode controller all see the same feature set.
     */
    private val checkoutFeatures by lazy {
        CustomerDetailsModule.provideNativeCheckoutFeatures(
            country, PaypalPaymentsFeature(features), app.deliveryBasketFlags, app.addressValidationFlags,
            DeliveryNoteDescription(features), SatelliteModeFeature(features), MarketingConsentFeature(features),
            MobileServicesChecker(app.application), CheckoutValidatedLocationFeature(features), HideTimeOnAsapFeature(features)
        )
    }

    /**
     * Each call builds a new client and repository, so the customer details and native checkout
     * factories never share one CheckoutRepository.
     */
    private fun checkoutRepository(): CheckoutRepository {
        val network = app.networkConfig
        // The main checkout client and the UK Kong service both go through the auth-aware
        // Retrofit.
        val client = CheckoutServiceFactory.createCheckoutRepository(
            country, retrofit, ErrorBodyParser(app.gson), CheckoutOrderInflightStatusFeature(features),
            CheckoutServiceFactory.createUkCheckoutServiceKong(retrofit, network), app.appPreferences,
            app.appConfiguration, app.statsLogger, PaymentOptionMapper(), CheckoutPaymentOptionsFeature(features), checkoutLogger
        )
        return CheckoutRepository(
            app.dispatcherProvider, client, CheckoutServiceFactory.createCheckoutDetailsService(retrofit, network), network,
            CheckoutMapper(PaypalPaymentsFeature(features), MobileServicesChecker(app.application)), ErrorMapper(),
            checkoutLogger, app.featureFlagChecker, country
        )
    }

    /**
     * The repository is new on each call but sits over the shared basketCache. Its clock is UTC
     * regardless of the device's time zone.
     */
    private fun basketRepository() = BasketRepository(
        retrofit.create(BasketService::class.java), basketCache, app.dispatcherProvider, Clock.systemUTC(),
        BasketErrorMapper(), BasketLogger(app.statsLogger), ErrorInfoMapper(app.connectivityChecker), app.checkoutStore
    )

    /**
     * Geolocation uses its own Retrofit over the app's OkHttp client and GsonFactory's Gson. That
     * client lacks the interceptor added above, so no user token is attached to these calls.
     */
    private fun geolocationRepository(): GeolocationRepository {
        val locationRetrofit = RetrofitFactory.provideRetrofit(app.okHttpClient, app.networkConfig, GsonFactory.getInstance().get())
        return GeolocationRepository(
            app.dispatcherProvider,
            GoogleGeolocationServiceClient(locationRetrofit.create(GoogleGeolocationService::class.java), app.appConfiguration, GeocodeMapper(country)),
            JetGeolocationServiceClient(locationRetrofit.create(JetGeolocationService::class.java), FeatureMapper(country)),
            ApiLogReporter(app.statsLogger), JetGeocodingApi(features)
        )
    }

    /**
     * A new helper on every call; the location use case and the native view model factory each get
     * their own.
     */
    private fun locationHelper() = CheckoutRepositoryFactory.provideRepository(
        app.savedAddressRepository, LocationSearchAddressFeature(features), CheckoutValidatedLocationFeature(features),
        app.crashReporter, CountryBoundsChecker(country)
    )

    /**
     * Each call builds a new geolocation repository and location helper. The feature set and
     * tracker it receives are the component's shared ones.
     */
    private fun locationResolutionUseCase(): LocationResolutionUseCase =
        LocationResolutionUseCase(geolocationRepository(), locationHelper(), checkoutFeatures, tracker)

    /** Native checkout's view model factory, built over CheckoutDataModule's providers. */
    private fun nativeCheckoutViewModelFactory() = CheckoutDataModule.createCheckoutPresenter(
        consumerRepository, checkoutRepository(), geolocationRepository(), country, TimeProvider(), app.currencyService,
        app.sessionProvider, app.appConfiguration, app.networkConfig, app.appPreferences,
        CheckoutDataModule.provideDispatcherData(activity),
        CheckoutDataModule.createBestAddressPicker(country, app.appPreferences, app.savedAddressRepository),
        DeliveryTimeBandFlags(features, country), locationHelper(), CheckoutValidatedLocationFeature(features), checkoutFeatures,
        app.savedAddressRepository, CountryBoundsChecker(country), CheckoutDataModule.createCheckoutMapTracker(app.eventConsumer),
        NativeCheckoutTracker(app.eventConsumer, FormEventTracker(app.eventConsumer)), HideTimeOnAsapFeature(features),
        GetConsumerConsideringHttpErrorsUseCase(consumerRepository, app.dispatcherProvider),
        UpdateConsumerConsideringHttpErrorsUseCase(consumerRepository, app.dispatcherProvider),
        app.crashReporter, ShouldCaptureMarketingConsentUseCase(consumerRepository)
    )

    /**
     * The customer details view model factory. Every call builds fresh basket, checkout and
     * location collaborators, but passes in the shared consumer repository, basket cache, tracker
     * and logger.
     */
    private fun viewModelFactory(): CustomerDetailsViewModelFactory = CustomerDetailsModule.provideCustomerDetailsInteractor(
        basketRepository(), checkoutRepository(), consumerRepository,
        CustomerDetailsModule.provideDispatcherData(activity), checkoutFeatures,
        DisplayCustomerDetailsMapper(
            app.resources(), app.currencyService, MarketingConsentFeature(features),
            ShouldCaptureMarketingConsentUseCase(consumerRepository), PostcodeRegexResolver(country), country
        ),
        CustomerDetailsModule.provideBestAddressPicker(country, app.appPreferences, app.savedAddressRepository),
        locationResolutionUseCase(),
        CustomerDetailsModule.provideGooglePayPaymentsUtil(CustomerDetailsModule.providePaymentsClient(app.application), app.gson),
        DisplayCustomerDetailsErrorMapper(), app.sessionProvider, tracker, checkoutLogger, basketCache, country
    )

    /**
     * A CheckoutDispatcher serves as the CheckoutLauncher; each call creates a new one.
     */
    private fun checkoutLauncher(): CheckoutLauncher = CheckoutDispatcher(
        app.featureFlagChecker, country, app.navigator, app.sessionProvider,
        NewCustomerDetailsFlags(features), NewCustomerDetailsAnzFlags(features, country)
    )

    /**
     * Built per call from the app's resources and the component's shared tracker and logger.
     */
    private fun errorHandler() = CustomerDetailsModule.provideCustomerDetailsFormatter(app.resources(), tracker, checkoutLogger, country)

    /** The activity itself takes nothing from the graph. */
    override fun inject(activity: CustomerDetailsActivity) = Unit

    /**
     * The fragment gets a new factory, launcher and error handler on every injection; only the
     * navigator comes straight from the app component.
     */
    override fun inject(customerDetailsFragment: CustomerDetailsFragment) {
        customerDetailsFragment.customerDetailsViewModelFactory = viewModelFactory()
        customerDetailsFragment.checkoutDispatcher = checkoutLauncher()
        customerDetailsFragment.menuDispatcher = RestaurantDispatcher2()
        customerDetailsFragment.serpDispatcher = SerpLauncherImpl()
        customerDetailsFragment.displayErrorHandler = errorHandler()
        customerDetailsFragment.navigator = app.navigator
    }

    /**
     * Fills the same six fields as the customer details fragment. The two fragments still get
     * separate factory instances even when one component injects both.
     */
    override fun inject(ageVerificationFragment: AgeVerificationFragment) {
        ageVerificationFragment.customerDetailsViewModelFactory = viewModelFactory()
        ageVerificationFragment.checkoutDispatcher = checkoutLauncher()
        ageVerificationFragment.menuDispatcher = RestaurantDispatcher2()
        ageVerificationFragment.serpDispatcher = SerpLauncherImpl()
        ageVerificationFragment.displayErrorHandler = errorHandler()
        ageVerificationFragment.navigator = app.navigator
    }

    /**
     * Both setters must run before build. A missing value makes checkNotNull throw
     * IllegalStateException with the message "activity" or "app component". Calling a setter twice
     * keeps the last value.
     */
    private class Builder : CustomerDetailsComponent.Builder {
        private var activity: Activity? = null
        private var app: AppComponent? = null
        /**
         * apply returns the builder itself, so the setters can be chained before build.
         */
        override fun setActivity(activity: Activity) = apply { this.activity = activity }
        override fun setDependencies(component: AppComponent) = apply { app = component }
        override fun build(): CustomerDetailsComponent =
            CheckoutComponentImpl(checkNotNull(activity) { "activity" }, checkNotNull(app) { "app component" })
    }

    companion object {
        /**
         * JvmStatic lets Java callers write CheckoutComponentImpl.createComponentBuilder() without
         * going through Companion.
         */
        @JvmStatic
        fun createComponentBuilder(): CustomerDetailsComponent.Builder = Builder()

        /** Native checkout's activity takes its features and view model factory from here. */
        fun inject(activity: NativeCheckoutActivity, app: AppComponent) {
            // A new component per injection, so its lazy pieces belong to this activity alone.
            val component = CheckoutComponentImpl(activity, app)
            // Features are injected before the view model factory. Both are built from the same
            // component, so the factory receives this same feature instance.
            NativeCheckoutInjector.injectNativeCheckoutFeatures(activity, component.checkoutFeatures)
            NativeCheckoutInjector.injectViewModelFactory(activity, component.nativeCheckoutViewModelFactory())
        }

        /**
         * The checkout form takes NativeCheckoutComponent's collaborators over its view, through
         * CheckoutViewModule's and CheckoutProvidersModule's factories.
         */
        fun inject(fragment: NativeCheckoutFragment, view: View, app: AppComponent) {
            // requireActivity throws IllegalStateException when the fragment is not attached, so
            // this must run only after attachment.
            val activity = fragment.requireActivity()
            val component = CheckoutComponentImpl(activity, app)
            val features = component.checkoutFeatures
            // One Google Pay helper is shared by the view and the presenter built below.
            val googlePay = CustomerDetailsModule.provideGooglePayPaymentsUtil(CustomerDetailsModule.providePaymentsClient(app.application), app.gson)
            // The same router goes to the view, through a lambda, and to the fragment's field.
            val router = ViewStateSingletonFactory.provideViewState()
            // The fragment and router reach the view as lambdas that return the instances captured
            // here.
            val checkoutView = CheckoutViewModule.createCheckoutView(
                view, CheckoutSingletonFactory.provideInstance(), activity, { fragment }, { router }, SerpLauncherImpl(),
                app.navigator, component.checkoutLauncher(), OrdersDispatcher(), component.country, googlePay,
                app.savedAddressRepository, PaymentSelectorFeature(component.features)
            )
            // The presenter takes the view just built, so the view has to exist first. Its feature
            // set is the component's shared one.
            val presenter = CheckoutViewModule.createNativeCheckoutPresenter(
                checkoutView, features, app.crashReporter, component.checkoutLogger,
                GooglePayAvailabilityListener(component.checkoutLogger, app.crashReporter), googlePay,
                CheckoutEventsFactory.provideEvents(features), NativeCheckoutTracker(app.eventConsumer, FormEventTracker(app.eventConsumer)),
                component.country, CheckoutNavigatorFactory.provideActivityNavigator(PostcodeRegexResolver(component.country), activity)
            )
            // The fragment receives the same view and router instances that the presenter was
            // built with.
            NativeCheckoutFragmentInjector.injectCheckoutView(fragment, checkoutView)
            NativeCheckoutFragmentInjector.injectBundleEventRouter(fragment, router)
            // The sheet, payment and address result handlers are new objects on each injection.
            NativeCheckoutFragmentInjector.injectSheetResultHandler(fragment, SheetResultHandler())
            NativeCheckoutFragmentInjector.injectPaymentResultHandler(fragment, PaymentResultHandler())
            NativeCheckoutFragmentInjector.injectAddressResultHandler(fragment, AddressResultHandler())
            NativeCheckoutFragmentInjector.injectCheckoutPresenter(fragment, presenter)
            // The view model factory uses the same checkoutFeatures instance as the presenter, but
            // new repositories of its own.
            NativeCheckoutFragmentInjector.injectCheckoutViewModelFactory(fragment, component.nativeCheckoutViewModelFactory())
            NativeCheckoutFragmentInjector.injectCrashReporter(fragment, app.crashReporter)
        }

        /** The delivery-pin map takes MapValidationComponentImpl's collaborators, built the same way. */
        fun inject(fragment: MapValidationFragment, app: AppComponent) {
            // requireActivity needs the map fragment to be attached, as above.
            val activity = fragment.requireActivity()
            val component = CheckoutComponentImpl(activity, app)
            // The mode controller reads the component's shared feature set.
            MapValidationFragmentInjector.injectMapModeController(fragment, MapModeController(component.checkoutFeatures))
            // The location service and the error handler below each get their own
            // AndroidLocationWrapper over the same activity.
            MapValidationFragmentInjector.injectUserLocationProvider(fragment, LocationServiceProd(AndroidLocationWrapper(activity), app.appPreferences))
            MapValidationFragmentInjector.injectLocationErrorHandler(
                fragment, LocationErrorHandler(activity, AppSettingsDispatcher(), AndroidLocationWrapper(activity), app.appPreferences)
            )
            // The error handler factory is built from the application context, not the activity.
            MapValidationFragmentInjector.injectErrorFactory(fragment, ErrorHandlerFactory.provideErrorHandler(app.application))
            // The factory shares its feature set with the mode controller injected above.
            MapValidationFragmentInjector.injectCheckoutViewModelFactory(fragment, component.nativeCheckoutViewModelFactory())
        }
    }
}
