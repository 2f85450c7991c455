/*
 * Declares the application-wide dependency graph as an interface and keeps the one built graph in
 * a static field. Members without a body are supplied by the object that create() builds. Most
 * members with a body only forward to those, so each feature graph reads the same bindings under
 * its own names, in property or call form; a few build a new object or compute a value on each
 * call. create() must run before any companion accessor, because they all read a lateinit field
 * that only create() assigns.
 */
package app.di5

import android.accounts.AccountManager
import android.app.Application
import android.content.SharedPreferences
import android.content.res.Resources
import app.accessibility.ConnectivityChecker
import app.account.AccountStore
import app.analytics.snowplow.SnowplowTracker
import app.analytics4.Analytics
import app.analytics4.EventConsumer
import app.analytics4.FacebookWrapper
import app.analytics5.FacebookAnalyticsTool
import app.auth.SessionProvider
import app.braze.CardErrorReporter
import app.carousel.tracking.CarouselEventTracker
import app.checkout.state.CheckoutStore
import app.config.AppConfiguration
import app.config.Country
import app.config.EnvironmentResolver
import app.config2.CountryEnvironment
import app.config2.NetworkConfig
import app.coroutines.AppScope
import app.coroutines.DefaultDispatchers
import app.coroutines.DispatcherProvider
import app.crashlog.CrashReporter
import app.dagger.order.FeatureFlagChecker
import app.experiment.ExperimentManager
import app.experiment2.AnnotationRoutingConverterFactory
import app.features.FeatureStore
import app.features2.AddressValidationFlags
import app.features2.AwaitingConfirmationFlags
import app.features2.BuildDateVersionCheckFeature
import app.features2.CallRestaurantButtonOrderDetailsFeature
import app.features2.LorvoTixSerpPromoTextFeature
import app.features2.DeliveryBasketFlags
import app.features2.Feature2
import app.features2.ExperimentImpressionTracker
import app.features2.GooglePayVoucherFeature
import app.features2.GrowthVouchersFeature
import app.features2.HelpCentreContactFeature
import app.features2.GarmeFenRoutingDeliveryTypeFeature
import app.features2.HomeOpenFeature
import app.features2.HomeValreNiaFeature
import app.features2.LocateMeFeature
import app.features2.OrderTrackingFeedbackFlags
import app.features2.OrdersCountdownTimerFeature
import app.features2.OrdersEtaInThePastFeature
import app.features2.PersonalisedTopCuisinesFeature
import app.features2.PlasticWasteInfoLinkFeature
import app.features2.PrepopulateNewAddressesFeature
import app.features2.RecommendedRestaurantsFeature
import app.features2.RecommendedRestaurantsSeeAllFeature
import app.features2.LorroviaFlags
import app.fingerprint.FingerprintProvider
import app.geo.SavedAddressRepository
import app.imageloading.ImageLoader
import iconography.IconFactory
import app.log.StatsLogger
import app.navigation2.Navigator
import app.prefs.AppPreferences
import app.prefs.DebugPreferences
import app.recentsearch.RecentSearchRepository
import app.theme.NightModeController
import app.timers.TimerGroup
import analytics.AnalyticsTracker
import consent.usecase.GetCookiesPreferenceUseCase
import com.google.gson.Gson
import com.renvalio.analytics.gtm.GtmTracker
import com.renvalio.experiment.ExperimentsRepository
import com.renvalio.experiment.fullstack.CuisineSeeAllExperiment
import com.squareup.picasso.Picasso
import features.config.RemoteConfig
import okhttp3.OkHttpClient
import cyridor.PinnedConsumerAddressRepository
import retrofit2.Retrofit
import money.CurrencyService
import money.MoneyFormatter
import money.ServiceRepository

/**
 * Interface defaults here keep no state of their own: each reads the abstract member it aliases
 * every time it is called, so an alias cannot drift from its source property.
 */
interface AppComponent {

    val application: Application
    val appPreferences: AppPreferences
    val featureFactory: Feature2.FeatureFactory
    val sharedPreferences: SharedPreferences
    val gson: Gson

    val appConfiguration: AppConfiguration
    val environmentResolver: EnvironmentResolver
    val accountStore: AccountStore
    val accountManager: AccountManager
    val countryEnvironment: CountryEnvironment
    /**
     * countryEnvironments holds a set of environments, while countryEnvironment is a single one;
     * environment() and countryEnvironment() below both return the single one.
     */
    val countryEnvironments: Set<CountryEnvironment>
    val country: Country
    val dispatcherProvider: DispatcherProvider
    val checkoutStore: CheckoutStore
    val experimentsRepository: ExperimentsRepository
    val experimentManager: ExperimentManager

    fun resources(): Resources
    val isDebug: Boolean
    val countryCode: String
    val moneyFormatter: MoneyFormatter
    val appScope: AppScope
    val cuisineSeeAllExperiment: CuisineSeeAllExperiment
    val deliveryBasketFlags: DeliveryBasketFlags
    val featureStore: FeatureStore

    val connectivityChecker: ConnectivityChecker
    /**
     * Two Retrofit bindings are declared. retrofit() and consumerRetrofit() return retrofit, and
     * no default member below reads retrofitClient. Callers choose by name, so swapping them
     * changes which instance a graph gets.
     */
    val retrofit: Retrofit
    val networkConfig: NetworkConfig
    fun picasso(): Picasso
    /**
     * okHttpClient is what primaryOkHttpClient() returns. secondaryOkHttpClient is returned by
     * secondaryOkHttpClient() and also by the location graph's httpClient alias, so that graph
     * gets the secondary client.
     */
    val okHttpClient: OkHttpClient
    val secondaryOkHttpClient: OkHttpClient
    val retrofitClient: Retrofit

    val helpCentreContactFeature: HelpCentreContactFeature
    val analytics: Analytics
    val nightModeController: NightModeController
    val facebookWrapper: FacebookWrapper
    val facebookAnalyticsTool: FacebookAnalyticsTool
    val analyticsTracker: AnalyticsTracker
    /**
     * The two navigators have different types, one from app.navigation2 and one from the
     * navigation package; only navigator is exposed again in call form.
     */
    val navigator: Navigator
    val navigator2: navigation.Navigator

    val sessionProvider: SessionProvider
    val accountRepository: auth.account.AccountRepository

    val snowplowTracker: SnowplowTracker
    val gtmTracker: GtmTracker

    val annotationRoutingConverterFactory: AnnotationRoutingConverterFactory

    val statsLogger: StatsLogger
    val crashReporter: CrashReporter
    val fingerprintProvider: FingerprintProvider

    val actionSource: session.ActionSource

    val personalisedTopCuisinesFeature: PersonalisedTopCuisinesFeature
    val lorvoTixSerpPromoTextFeature: LorvoTixSerpPromoTextFeature

    val carouselEventTracker: CarouselEventTracker
    val cardErrorReporter: CardErrorReporter
    val serviceRepository: ServiceRepository

    val eventConsumer: EventConsumer

    val getCookiesPreferenceUseCase: GetCookiesPreferenceUseCase

    val googlePayVoucherFeature: GooglePayVoucherFeature
    val plasticWasteInfoLinkFeature: PlasticWasteInfoLinkFeature
    val lorroviaFlags: LorroviaFlags
    val remoteConfig: RemoteConfig
    val awaitingConfirmationFlags: AwaitingConfirmationFlags
    val garmeFenRoutingDeliveryTypeFeature: GarmeFenRoutingDeliveryTypeFeature

    val iconFactory: IconFactory

    val experimentImpressionTracker: ExperimentImpressionTracker
    val orderTrackingFeedbackFlags: OrderTrackingFeedbackFlags
    val prepopulateNewAddressesFeature: PrepopulateNewAddressesFeature
    val featureFlagChecker: FeatureFlagChecker
    val callRestaurantButtonOrderDetailsFeature: CallRestaurantButtonOrderDetailsFeature
    val buildDateVersionCheckFeature: BuildDateVersionCheckFeature
    val addressValidationFlags: AddressValidationFlags
    val timerGroup: TimerGroup
    val ordersEtaInThePastFeature: OrdersEtaInThePastFeature
    val savedAddressRepository: SavedAddressRepository

    val ordersCountdownTimerFeature: OrdersCountdownTimerFeature
    val recentSearchRepository: RecentSearchRepository
    val locateMeFeature: LocateMeFeature
    val currencyService: CurrencyService
    val homeOpenFeature: HomeOpenFeature
    val homeValreNiaFeature: HomeValreNiaFeature
    val imageLoader: ImageLoader
    val pinnedConsumerAddressRepository: PinnedConsumerAddressRepository

    val growthVouchersFeature: GrowthVouchersFeature

    val recommendedRestaurantsFeature: RecommendedRestaurantsFeature
    val recommendedRestaurantsSeeAllFeature: RecommendedRestaurantsSeeAllFeature

    /*
     * Provision methods in the call form used by the hand-written components that depend on this
     * one (app.di3.DaggerAppComponent and the feature components).
     */
    fun application(): Application
    /**
     * These call-form members have no body, so the implementation must supply each one separately.
     * Several share a type with a property above, such as commonPreferences() with
     * sharedPreferences and okHttpClient() with okHttpClient. Whether each pair returns the same
     * object depends on that implementation, not on this interface.
     */
    fun country(): Country
    fun appPreferences(): AppPreferences
    fun commonPreferences(): SharedPreferences
    fun crashReporter(): CrashReporter
    fun dispatchers(): DispatcherProvider
    fun applicationScope(): AppScope
    fun experimentManager(): ExperimentManager
    fun experimentsRepository(): ExperimentsRepository
    fun experimentImpressionTracker(): ExperimentImpressionTracker
    /**
     * eventLogger() and eventConsumer() are two separate abstract EventConsumer members, while the
     * eventLogger property below returns the eventConsumer property.
     */
    fun eventLogger(): EventConsumer
    /**
     * authStateProvider() is abstract, while sessionProvider() below is a default that returns the
     * sessionProvider property.
     */
    fun authStateProvider(): SessionProvider
    fun fingerprintProvider(): FingerprintProvider
    fun cookiesPreferenceUseCase(): GetCookiesPreferenceUseCase
    fun statsLogger(): StatsLogger
    fun okHttpClient(): OkHttpClient
    fun gson(): Gson
    fun networkConfig(): NetworkConfig
    fun facebookWrapper(): FacebookWrapper
    fun snowPlowTracker(): SnowplowTracker
    fun gtmTracker(): GtmTracker
    fun nightModeController(): NightModeController
    fun recentSearchRepository(): RecentSearchRepository
    fun imageLoader(): ImageLoader
    fun eventConsumer(): EventConsumer
    fun buildDateVersionCheckFeature(): BuildDateVersionCheckFeature
    /** True where the in-app update runs on Play Core's fake manager (debug builds, no store). */
    fun isInAppUpdateEnabled(): Boolean
    /** True where SmartLock runs as its no-op client (mock mode, where Play services are not used). */
    fun smartLockFlag(): Boolean
    fun remoteConfig(): RemoteConfig

    /* The same bindings under the names the web checkout component (app.checkout7) reads. */
    val basketStorage: CheckoutStore get() = checkoutStore
    /**
     * These aliases are getters without backing fields, so every read goes through to the aliased
     * property and gets whatever the implementation returns at that moment.
     */
    val authTokenProvider: SessionProvider get() = sessionProvider
    val eventLogger: EventConsumer get() = eventConsumer
    val logger: CrashReporter get() = crashReporter

    /* The same bindings in call form, as the home screen's component (app.home.di) reads them. */
    fun applicationContext(): Application = application
    /**
     * Each of these returns a property under a different call name; for example,
     * featureFlagManager() returns featureFlagChecker and openHomeFlag() returns homeOpenFeature.
     */
    fun environment(): CountryEnvironment = countryEnvironment
    fun featureFactory(): Feature2.FeatureFactory = featureFactory
    fun featureFlagManager(): FeatureFlagChecker = featureFlagChecker
    fun openHomeFlag(): HomeOpenFeature = homeOpenFeature
    fun dispatcherProvider(): DispatcherProvider = dispatcherProvider
    fun navigator(): Navigator = navigator
    fun retrofit(): Retrofit = retrofit
    fun sharedPreferences(): SharedPreferences = sharedPreferences
    fun analyticsTracker(): AnalyticsTracker = analyticsTracker
    /* These two the web checkout component (app.checkout7) reads, under its names. */
    val countryConfig: AppConfiguration get() = appConfiguration
    val performanceTimer: TimerGroup get() = timerGroup

    /* The same bindings under the names the restaurant info component (app.restaurantinfo.di) reads. */
    val coroutineContexts: DispatcherProvider get() = dispatcherProvider
    val crashLogger: CrashReporter get() = crashReporter
    val applicationContext: Application get() = application
    val featureFlagManager: FeatureFlagChecker get() = featureFlagChecker
    val iconographyFormatFactory: IconFactory get() = iconFactory

    /* LOC: the same bindings under the names the location component (app.location3) reads. */
    val addressRepository: SavedAddressRepository get() = savedAddressRepository
    val httpClient: OkHttpClient get() = secondaryOkHttpClient
    val connectivityMonitor: ConnectivityChecker get() = connectivityChecker
    /**
     * Unlike the other aliases, this getter constructs a new LocationPermissionChecker from
     * application on every read, so two reads give two distinct objects; accessibilityHelper below
     * does the same with AccessibilityState.
     */
    val permissionHelper: app.location.LocationPermissionChecker get() = app.location.LocationPermissionChecker(application)
    val accessibilityHelper: app.accessibility.AccessibilityState get() = app.accessibility.AccessibilityState(application)

    // the members the search results graph (app.di4.SerpComponent) reads, under its names.
    fun basketStore(): CheckoutStore = checkoutStore
    fun lorvoTixSerpPromoTextFeature(): LorvoTixSerpPromoTextFeature = lorvoTixSerpPromoTextFeature
    fun personalisedTopCuisinesFeature(): PersonalisedTopCuisinesFeature = personalisedTopCuisinesFeature
    fun connectivityChecker(): ConnectivityChecker = connectivityChecker
    fun timerGroup(): TimerGroup = timerGroup
    fun growthVouchersFeature(): GrowthVouchersFeature = growthVouchersFeature
    fun countryEnvironment(): CountryEnvironment = countryEnvironment
    fun moneyFormatter(): MoneyFormatter = moneyFormatter
    fun sessionProvider(): SessionProvider = sessionProvider
    fun getCookiesPreferenceUseCase(): GetCookiesPreferenceUseCase = getCookiesPreferenceUseCase
    fun serviceRepository(): ServiceRepository = serviceRepository
    /**
     * mainActivityGdprDelegate() and menuItemMeasurer() use no bindings and create a new object on
     * each call, so callers never share one instance.
     */
    fun mainActivityGdprDelegate(): gdprconsent.MainActivityGdprDelegate = gdprconsent.MainActivityGdprDelegate()
    fun menuItemMeasurer(): utils.MenuItemMeasurer = utils.MenuItemMeasurer()

    // the in-app feedback screen's graph (app.feedback.FeedbackActivityComponent) reads these.
    fun appConfiguration(): AppConfiguration = appConfiguration
    fun lorroviaFlags(): LorroviaFlags = lorroviaFlags
    /**
     * Calls lorroviaFlags.isEnabled() each time instead of caching it, so the result follows the
     * flag's state at the moment of the call.
     */
    fun isPassiveFeedbackEnabled(): Boolean = lorroviaFlags.isEnabled()

    // the confirm-country graph (app.branenex.ConfirmBraneNexComponent) reads these.
    fun accountStore(): AccountStore = accountStore
    fun actionSource(): session.ActionSource = actionSource
    fun featureFlagChecker(): FeatureFlagChecker = featureFlagChecker

    // the auth graph (app.auth.di2.AuthComponent) builds its consumer client on this one, which signs
    // the calls marked "Requires-User-Auth: true" (opt-in, pre-opt-out).
    fun consumerRetrofit(): Retrofit = retrofit

    // the debug settings graph (checkout.debug.di.DebugComponentImpl) reads the account type.
    fun accountType(): String = app.di6.AccountModule.provideAccountTypeName(application)

    // the address form's graph (address.di.DaggerAddressComponent) reads these.
    fun addressValidationFlags(): AddressValidationFlags = addressValidationFlags
    fun deliveryBasketFlags(): DeliveryBasketFlags = deliveryBasketFlags
    fun prepopulateNewAddressesFeature(): PrepopulateNewAddressesFeature = prepopulateNewAddressesFeature
    fun savedAddressRepository(): SavedAddressRepository = savedAddressRepository
    fun primaryOkHttpClient(): OkHttpClient = okHttpClient
    fun secondaryOkHttpClient(): OkHttpClient = secondaryOkHttpClient

    /**
     * Lists the build inputs. Environment and coroutine contexts are nullable here, but create()
     * below always passes non-null values for both.
     */
    interface Builder {
        fun withApplication(application: Application): Builder
        fun withEnvironment(environment: CountryEnvironment?): Builder
        fun withCountry(country: Country): Builder
        fun withDebug(isDebug: Boolean): Builder
        fun withCoroutineContexts(coroutineContexts: DispatcherProvider?): Builder
        fun withMockMode(isMockMode: Boolean): Builder
        fun build(): AppComponent
    }

    companion object {

        /**
         * Publicly writable, but only create() assigns it in this file. Reading it before the
         * first create() throws UninitializedPropertyAccessException. A later create() replaces
         * it, while callers that kept the old component go on using the old one.
         */
        lateinit var instance: AppComponent

        @JvmStatic
        fun get(): AppComponent = instance

        /** The same component as get(), in the form the home and offers screens call. */
        @JvmStatic
        fun instance(): AppComponent = instance

        /** The same component again, as the feedback and order-carousel screens call it. */
        @JvmName("getInstanceAgain")
        fun getInstance(): AppComponent = instance

        /** The same component again, as the deep-link tester calls it. */
        @JvmStatic
        fun getComponent(): AppComponent = instance

        @JvmOverloads
        fun create(
            application: Application,
            countryCode: Country,
            environment: CountryEnvironment,
            isDebug: Boolean,
            isMockMode: Boolean,
            coroutineContexts: DispatcherProvider = DefaultDispatchers
        ): AppComponent {

            // Both getInstance calls discard their results and run before the builder, so anything
            // they set up for application already exists before any binding is created.
            DebugPreferences.getInstance(application)
            AppPreferences.getInstance(application)

            // Each with-call hands one create() argument to the builder; countryCode is the
            // Country passed to withCountry. instance is set before create() returns, so get()
            // works as soon as this assignment completes.
            instance = ApplicationComponent.builder()
                    .withApplication(application)
                    .withCountry(countryCode)
                    .withEnvironment(environment)
                    .withDebug(isDebug)
                    .withMockMode(isMockMode)
                    .withCoroutineContexts(coroutineContexts)
                    .build()

            return instance
        }

        /**
         * Forwards its five arguments to create(), which then uses DefaultDispatchers for
         * coroutineContexts and replaces instance.
         */
        fun createWithDefaults(
            application: Application,
            countryCode: Country,
            environment: CountryEnvironment,
            isDebug: Boolean,
            isMockMode: Boolean
        ): AppComponent = create(application, countryCode, environment, isDebug, isMockMode)

    }

}
