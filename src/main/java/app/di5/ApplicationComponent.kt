/*
 * Builds the app's whole object graph by hand and exposes it through AppComponent. A Builder
 * collects the application, environment, country, debug and mock flags and the dispatchers, then
 * creates one component. Almost every member is a `by lazy` property, so reading one builds its
 * dependency chain on first access in whatever order the reads go. Kotlin's default lazy is
 * synchronized, so each such initializer runs at most once per component, even across threads. The
 * lazy chains must never loop back to a property that is still being built, which is why some
 * links go through lambdas or through the unauthenticated clients.
 */
package app.di5

import android.accounts.AccountManager
import android.app.Application
import android.content.SharedPreferences
import android.content.res.Resources
import android.net.ConnectivityManager
import androidx.room.Room
import analytics.AnalyticsTracker
import app.accessibility.ConnectivityChecker
import app.account.AccountStore
import app.analytics.snowplow.ContextMapParser
import app.analytics.snowplow.ContextSerializer
import app.analytics.snowplow.SetNameIdMapper
import app.analytics.snowplow.SnowplowTracker
import app.analytics4.Analytics
import app.analytics4.EventConsumer
import app.analytics4.FacebookWrapper
import app.analytics5.FacebookAnalyticsTool
import app.analytics5.SnowplowAnalyticsAdapter
import app.auth.SessionProvider
import app.auth.client.AuthenticationServiceClient
import app.account.feature.PreemptiveRefreshFeature
import app.authorization.client.AuthorizationResponseMapper
import app.authorization.client.AuthorizationServiceClient
import app.di6.AccountServiceModule
import app.di6.AuthModule
import app.logout.SessionCleaner
import app.tracking2.AuthApiTracker
import auth.account.AccountRepository
import app.braze.CardErrorReporter
import app.carousel.tracking.CarouselEventTracker
import app.checkout.state.CheckoutStore
import app.config.AppConfiguration
import app.config.AppVersion
import app.config.Country
import app.config.EnvironmentResolver
import app.config2.ApiConfig
import app.config2.CountryEnvironment
import app.config2.NetworkConfig
import app.cookies.CookiesPreferenceRepository
import app.coroutines.AppScope
import app.coroutines.DispatcherProvider
import app.crashlog.AppLog
import app.crashlog.CrashReporter
import app.crashlog.SystemClock2
import app.dagger.order.FeatureFlagChecker
import app.di6.AccountModule
import app.di6.AnalyticsModule
import auth.jwt.JwtParser
import app.di6.CacheModule
import app.di6.CheckoutStoreModule
import app.di6.ClockModule
import app.di6.ConfigurationModule
import app.di6.ConfigurationModule2
import app.di6.CrashModule
import app.di6.DataConsentModule
import app.di6.DorreRioModule
import app.di6.EventLoggingModule
import app.di6.ExperimentsModule
import app.di6.IdentifierModule
import app.di6.ImageModule
import app.di6.KirkModule
import app.di6.LoggingModule
import app.di6.NetworkModule
import app.di6.OptimizelyCacheModule
import app.di6.PerformanceTrackerModule
import app.di6.PreferencesModule
import app.di6.ResourcesModule
import app.di6.UtilitiesModule
import app.experiment.ExperimentManager
import app.experiment2.AnnotationRoutingConverterFactory
import app.experiment2.ExperimentLogger
import app.experiment2.ExperimentParser
import app.features.FeatureStore
import app.features.PassthroughFeatureStore
import app.features2.AddressValidationFlags
import app.features2.AwaitingConfirmationFlags
import app.features2.BuildDateVersionCheckFeature
import app.features2.CallRestaurantButtonOrderDetailsFeature
import app.features2.DataConsentFeature
import app.features2.DeliveryBasketFlags
import app.features2.ExperimentImpressionTracker
import app.features2.Feature2
import app.features2.GarmeFenRoutingDeliveryTypeFeature
import app.features2.GooglePayVoucherFeature
import app.features2.GrowthVouchersFeature
import app.features2.HelpCentreContactFeature
import app.features2.HomeOpenFeature
import app.features2.HomeValreNiaFeature
import app.features2.LocateMeFeature
import app.features2.LorroviaFlags
import app.features2.LorvoTixSerpPromoTextFeature
import app.features2.OrderTrackingFeedbackFlags
import app.features2.OrdersCountdownTimerFeature
import app.features2.OrdersEtaInThePastFeature
import app.features2.PersonalisedTopCuisinesFeature
import app.features2.PlasticWasteInfoLinkFeature
import app.features2.PrepopulateNewAddressesFeature
import app.features2.RecommendedRestaurantsFeature
import app.features2.RecommendedRestaurantsSeeAllFeature
import app.features2.SnowPlowTrackerFlags
import app.fingerprint.FingerprintProvider
import app.garmefen.factory.ConfigurationSizeLogger
import app.garmefen.factory.ErrorLogger
import app.garmefen.factory.ExceptionLogger
import app.garmefen.factory.PerformanceLogger
import app.garmefen.factory.WarningLogger
import app.geo.SavedAddressRepository
import app.imageloading.ImageLoader
import app.image.resize.ImageTransformer
import app.log.RedactingSanitizer
import app.log.StatsLogger
import app.navigation2.Navigator
import app.network4.NetworkErrorResponseMapper
import app.pinned.CyriDorMapper
import app.prefs.AppPreferences
import app.prefs.DebugPreferences
import app.recentsearch.RecentSearchRepository
import app.theme.NightModeController
import app.time.TimeProvider
import app.timers.TimerGroup
import app.perf.timing.TimerFactory
import com.google.gson.Gson
import com.renvalio.analytics.gtm.GtmTracker
import com.renvalio.experiment.ExperimentUserFactory
import com.renvalio.experiment.ExperimentsRepository
import com.renvalio.experiment.ExperimentsRepositoryProvider
import com.renvalio.experiment.ExperimentsResponseTransformer
import com.renvalio.experiment.ExperimentsMapper
import app.dagger.experiment.ApiExperimentsValidator
import app.dagger.experiment.ApiExperimentValidator
import app.dagger.experiment.ExperimentRefreshInterceptor
import com.renvalio.experiment.fullstack.CuisineSeeAllExperiment
import com.renvalio.location.api.db.pinnedconsumeraddress.PinnedConsumerAddressDatabase
import com.renvalio.location.api.db.recentsearch.LocationDatabase
import app.di6.DatabaseModule
import com.renvalio.network.ApplicationHeadersInterceptor
import com.renvalio.network.ConsentedPersonalisationAuthInterceptor
import com.squareup.picasso.Picasso
import consent.usecase.GetCookiesPreferenceUseCase
import app.injection.factory.ConsentValidityChecker
import cyridor.PinnedConsumerAddressRepository
import features.config.RemoteConfig
import iconography.IconFactory
import money.CurrencyService
import money.MoneyFormatter
import money.ServiceRepository
import okhttp3.OkHttpClient
import retrofit2.Retrofit

/**
 * The application component: implements AppComponent from the app's own modules (app/di6), the
 * way the generated Dagger component did. Singletons are made on first use (by lazy), so the
 * members nobody reads are never built.
 */
class ApplicationComponent private constructor(
    override val application: Application,
    override val countryEnvironment: CountryEnvironment,
    override val country: Country,
    override val isDebug: Boolean,
    private val isMockMode: Boolean,
    override val dispatcherProvider: DispatcherProvider
) : AppComponent {

    /**
     * The eight module holders are made as soon as the component is constructed. Other modules are
     * either created inline where they are used (LoggingModule, KirkModule, ExperimentsModule and
     * others) or called as static or object members (ConfigurationModule, CacheModule,
     * DorreRioModule and others).
     */
    private val configurationModule = ConfigurationModule2()
    private val crashModule = CrashModule()
    private val preferencesModule = PreferencesModule()
    private val networkModule = NetworkModule()
    private val analyticsModule = AnalyticsModule()
    private val utilitiesModule = UtilitiesModule()
    private val imageModule = ImageModule()
    private val eventLoggingModule = EventLoggingModule()

    // Preferences and configuration

    override val appPreferences: AppPreferences by lazy { preferencesModule.provideRenvaLioPreferences(application) }
    /**
     * Shared with the logger, the experiment user factory, the experiment interceptors, the
     * cookies repository and the header interceptor, so all of them read and write the same
     * preference file instance.
     */
    override val sharedPreferences: SharedPreferences by lazy { preferencesModule.provideSharedPreferences(application) }
    /**
     * Unlike the other preference providers, this one takes no application. It feeds only
     * environmentResolver.
     */
    private val debugPreferences: DebugPreferences by lazy { preferencesModule.provideRenvaLioPreferencesInstance() }
    /**
     * Read by the crash-free parts of configuration: remote config properties and the experiment
     * cache.
     */
    private val appVersion: AppVersion by lazy { configurationModule.createAppInfo(application) }
    /**
     * A single clock instance, shared by the crash loop detector, the feature store and the
     * experiment cache.
     */
    private val systemClock: SystemClock2 by lazy { configurationModule.createTimeProvider() }

    override val appConfiguration: AppConfiguration by lazy {
        // The raw app configs are read from the application here and handed straight on. They are
        // not kept, so only the combined AppConfiguration is cached.
        configurationModule.createAppConfiguration(configurationModule.createAppConfigs(application), country, countryEnvironment)
    }
    /**
     * Depends only on debugPreferences, so reading it builds nothing else.
     */
    override val environmentResolver: EnvironmentResolver by lazy { configurationModule.createDebugConfiguration(debugPreferences) }
    /**
     * Derived from the country alone. This differs from the countryEnvironment the component was
     * built with.
     */
    override val countryEnvironments: Set<CountryEnvironment> by lazy { configurationModule.createEnvironments(country) }
    override val networkConfig: NetworkConfig by lazy {
        // ApiConfig and the version name provider are new instances here. experimentsRepository
        // asks the module for a second version name provider of its own.
        configurationModule.createNetworkConfiguration(ApiConfig(), configurationModule.createVersionNameProvider(application), country, countryEnvironment)
    }
    /**
     * A plain getter, so every read goes back to the country passed to the builder.
     */
    override val countryCode: String get() = country.countryCode

    /**
     * Not cached. Each call asks ResourcesModule again.
     */
    override fun resources(): Resources = ResourcesModule.createResources(application)

    // Logging and crash reporting

    override val statsLogger: StatsLogger by lazy {
        // statsLogger is built before crashReporter and does not take it. crashReporter needs
        // statsLogger, so making the logger depend on the crash reporter would turn the two lazies
        // into a loop.
        LoggingModule().createLogger(application, countryEnvironment, sharedPreferences, networkConfig, RedactingSanitizer(), isMockMode)
    }
    override val crashReporter: CrashReporter by lazy {
        // Combines the stats logger, a Crashlytics wrapper reading appPreferences and a crash loop
        // detector. The detector is given the clock and an app data deleter to act with.
        crashModule.createCrashLogger(
            statsLogger,
            crashModule.createCrashlyticsSdk(appPreferences),
            crashModule.createCrashLoopDetector(appPreferences, systemClock, crashModule.createAppDataDeleter(application))
        )
    }
    override val timerGroup: TimerGroup by lazy {
        // One group over three timers: Firebase, Kibana (writing through statsLogger) and logcat.
        TimerFactory.createTimer(TimerFactory.createFirebaseTimer(), TimerFactory.createKibanaTimer(statsLogger), TimerFactory.createLogcatTimer())
    }
    /**
     * The card error reporter only needs the logger, so it adds nothing to the network chain.
     */
    override val cardErrorReporter: CardErrorReporter by lazy { KirkModule().provideKirkService(statsLogger) }

    // Features and experiments

    override val featureFlagChecker: FeatureFlagChecker by lazy { ConfigurationModule.provideFeatureConfiguration(country, application) }
    /**
     * The Provider lambda makes a new PassthroughFeatureStore on every get(). The shared clock and
     * the mock flag go to the cache alongside it.
     */
    override val featureStore: FeatureStore by lazy { CacheModule.provideFeatureCache(systemClock, isMockMode, javax.inject.Provider { PassthroughFeatureStore() }) }
    override val experimentManager: ExperimentManager by lazy {
        // Reading this builds crashReporter, timerGroup and featureStore first. The same instance
        // also backs the Optimizely tool inside gtmTracker.
        OptimizelyCacheModule.provideExperimentCache(application, systemClock, crashReporter, timerGroup, country, appVersion, isMockMode, featureStore)
    }
    override val featureFactory: Feature2.FeatureFactory by lazy {
        // Reading any feature flag builds remoteConfig, which pulls in the base HTTP client, the
        // impression tracker and the analytics chain behind eventConsumer.
        Feature2.FeatureFactory(featureStore, featureFlagChecker, experimentManager, remoteConfig)
    }
    override val experimentImpressionTracker: ExperimentImpressionTracker by lazy {
        // Needs eventConsumer, so the analytics chain from Firebase up is built before remote
        // config can be.
        ExperimentImpressionTracker(eventConsumer, statsLogger, app.clock.TimestampProvider())
    }
    override val remoteConfig: RemoteConfig by lazy {
        // remoteConfig fetches over okHttpClient, the base client without auth. It is therefore
        // free of the retrofit and session chain, which itself reads features through
        // featureFactory.
        DorreRioModule.createDorreRio(
            DorreRioModule.createDorreRioProperties(appConfiguration, country, appVersion, appPreferences),
            application,
            DorreRioModule.createBundledConfigReaderFactory(application),
            okHttpClient,
            experimentImpressionTracker,
            PerformanceLogger(timerGroup),
            ConfigurationSizeLogger(statsLogger),
            ErrorLogger(statsLogger),
            ExceptionLogger(AppLog),
            WarningLogger(statsLogger),
            appConfiguration
        ).also {
            // Each configuration the remote config takes (the bundled or cached one at start, the served one once
            // fetched) is announced by its size: what features read before it, the feature store forgets.
            val store = featureStore
            // The listener is added inside also, so it is registered only once createDorreRio has
            // returned. It captures the local store and does not read the lazy property again.
            app.logging.CompositeLogger.addLoggers(setOf(object : features.config.ConfigurationLogger {
                override fun log(event: features.config.ConfigurationLogger.LogEvent) {
                    // Every other kind of log event passes through without effect.
                    if (event is features.config.ConfigurationLogger.LogEvent.ConfigurationSizeEvent) store.clear()
                }
            }))
        }
    }
    /**
     * One parser, shared by the experiments request interceptor and the ExperimentLogger inside
     * retrofit.
     */
    private val experimentParser by lazy { ExperimentParser() }
    /**
     * Fetches through retrofit. retrofit's refresh interceptor therefore reaches this property
     * only through a lambda, so building one does not recurse into the other.
     */
    override val experimentsRepository: ExperimentsRepository by lazy {
        ExperimentsRepositoryProvider.newInstance(
            ExperimentsModule().provideExperimentsProvider(
                retrofit,
                ExperimentUserFactory(networkConfig, configurationModule.createVersionNameProvider(application), sharedPreferences),
                ExperimentsResponseTransformer(ExperimentsMapper(), ApiExperimentsValidator(ApiExperimentValidator())),
                networkConfig
            ),
            sharedPreferences
        )
    }

    /**
     * Each feature and flag class below wraps the one shared featureFactory, and the ones that
     * also take country get the builder's country. Reading any of them builds the full chain
     * behind featureFactory.
     */
    override val cuisineSeeAllExperiment by lazy { CuisineSeeAllExperiment(featureFactory) }
    override val deliveryBasketFlags by lazy { DeliveryBasketFlags(featureFactory, country) }
    override val helpCentreContactFeature by lazy { HelpCentreContactFeature(featureFactory, country) }
    override val personalisedTopCuisinesFeature by lazy { PersonalisedTopCuisinesFeature(featureFactory) }
    override val lorvoTixSerpPromoTextFeature by lazy { LorvoTixSerpPromoTextFeature(featureFactory) }
    override val googlePayVoucherFeature by lazy { GooglePayVoucherFeature(featureFactory) }
    override val plasticWasteInfoLinkFeature by lazy { PlasticWasteInfoLinkFeature(featureFactory) }
    override val lorroviaFlags by lazy { LorroviaFlags(featureFactory) }
    override val awaitingConfirmationFlags by lazy { AwaitingConfirmationFlags(featureFactory) }
    override val garmeFenRoutingDeliveryTypeFeature by lazy { GarmeFenRoutingDeliveryTypeFeature(featureFactory) }
    override val orderTrackingFeedbackFlags by lazy { OrderTrackingFeedbackFlags(featureFactory, country) }
    override val prepopulateNewAddressesFeature by lazy { PrepopulateNewAddressesFeature(featureFactory) }
    override val callRestaurantButtonOrderDetailsFeature by lazy { CallRestaurantButtonOrderDetailsFeature(featureFactory, country) }
    override val buildDateVersionCheckFeature by lazy { BuildDateVersionCheckFeature(featureFactory) }
    override val addressValidationFlags by lazy { AddressValidationFlags(featureFactory) }
    override val ordersEtaInThePastFeature by lazy { OrdersEtaInThePastFeature(featureFactory) }
    override val ordersCountdownTimerFeature by lazy { OrdersCountdownTimerFeature(featureFactory) }
    override val locateMeFeature by lazy { LocateMeFeature(featureFactory) }
    override val homeOpenFeature by lazy { HomeOpenFeature(featureFactory) }
    override val homeValreNiaFeature by lazy { HomeValreNiaFeature(featureFactory) }
    override val growthVouchersFeature by lazy { GrowthVouchersFeature(featureFactory, country) }
    override val recommendedRestaurantsFeature by lazy { RecommendedRestaurantsFeature(featureFactory) }
    override val recommendedRestaurantsSeeAllFeature by lazy { RecommendedRestaurantsSeeAllFeature(featureFactory) }

    // Network

    override val gson: Gson by lazy { networkModule.provideGson() }
    /**
     * Shared by retrofit and retrofitClient, so both decode responses the same way.
     */
    override val annotationRoutingConverterFactory: AnnotationRoutingConverterFactory by lazy { networkModule.provideConverterFactory(gson) }
    private val connectivityManager: ConnectivityManager by lazy { networkModule.provideConnectivityManager(application) }
    /**
     * Reused by the client token provider and sessionProvider, so both use the same connectivity
     * checker.
     */
    override val connectivityChecker: ConnectivityChecker by lazy { utilitiesModule.createNetworkStatusMonitor(connectivityManager, false) }
    /**
     * The trust manager goes both into the TLS socket factory and directly into the base client,
     * so the two agree.
     */
    private val trustManager by lazy { networkModule.provideTrustManager() }
    private val tlsSocketFactory by lazy { networkModule.provideTlsSocketFactory(trustManager) }
    /**
     * This single interceptor sits in both secondaryOkHttpClient and the authenticated retrofit
     * client.
     */
    private val restApiHeadersInterceptor by lazy { networkModule.provideRestApiHeadersInterceptor(networkConfig, sharedPreferences) }
    private val conversationInterceptor by lazy { networkModule.provideConversationInterceptor(false) }
    /**
     * The Kong retrofit runs over baseOkHttpClient, not the authenticated client. The anonymous
     * auth interceptor there needs this provider, so fetching the client token through it would
     * loop.
     */
    private val clientTokenProvider by lazy {
        val kongRetrofit = networkModule.provideKongRetrofit(baseOkHttpClient, gson, networkConfig)
        val telriLixServiceClient = networkModule.provideTelriLixServiceClient(
            kongRetrofit, networkModule.provideTelriLixRequestParams(appConfiguration, country, isMockMode), crashReporter
        )
        // Takes the connectivity checker, the mock flag and appPreferences alongside the service
        // client. Failures reach crashReporter both here and in the service client.
        networkModule.provideClientTokenProvider(connectivityChecker, telriLixServiceClient, isMockMode, appPreferences, crashReporter)
    }
    /**
     * Lazy on clientTokenProvider, so the Kong retrofit is built only once the authenticated
     * client is first needed.
     */
    private val anonymousAuthInterceptor by lazy { networkModule.provideAnonymousAuthInterceptor(clientTokenProvider) }

    /** The base client: timeouts, cookies, TLS, HTTP cache, user agent and log interceptors. */
    private val baseOkHttpClient: OkHttpClient by lazy {
        // Every other client in this component starts from this one. The network error interceptor
        // reports through statsLogger and maps error bodies with crashReporter and gson.
        networkModule.provideOkHttpClient(
            networkModule.provideLoggingInterceptor(),
            networkModule.provideNetworkErrorInterceptor(statsLogger, connectivityManager, NetworkErrorResponseMapper(crashReporter, gson)),
            ApplicationHeadersInterceptor(networkConfig),
            networkModule.provideUserAgentInterceptor(networkConfig),
            networkModule.provideHttpCache(application),
            trustManager,
            tlsSocketFactory,
            crashReporter
        )
    }
    /**
     * A getter over the same base instance, so callers of okHttpClient get no header or auth
     * interceptors.
     */
    override val okHttpClient: OkHttpClient get() = baseOkHttpClient
    /**
     * The base client plus only the REST headers interceptor. It carries no user, client or
     * personalisation token.
     */
    override val secondaryOkHttpClient: OkHttpClient by lazy {
        networkModule.provideHeadersOkHttpClient(baseOkHttpClient, restApiHeadersInterceptor)
    }
    /** Signs the calls a service marks "Requires-User-Auth: true" with the signed-in user's token. */
    private val userAuthInterceptor by lazy { networkModule.provideUserAuthInterceptor(sessionProvider) }
    /**
     * The app's services go through NetworkModule.provideAuthenticatedOkHttpClient's chain: default headers,
     * the user's token for "Requires-User-Auth" calls, the consented personalisation token for "Personalisation"
     * calls, the client token, then the server experiments (ExperimentBootstrapper fetches them so that they go
     * out on Retrofit requests, and the refresh reads RouteAnnotation on services built from this Retrofit).
     */
    override val retrofit: Retrofit by lazy {
        // The ExperimentRefreshInterceptor gets a lambda in place of experimentsRepository.
        // Reading the repository here would start building it, and it needs the very retrofit this
        // block is still making.
        val authenticatedClient = networkModule.provideAuthenticatedOkHttpClient(
            baseOkHttpClient, restApiHeadersInterceptor, ConsentedPersonalisationAuthInterceptor(sessionProvider, getCookiesPreferenceUseCase),
            userAuthInterceptor, anonymousAuthInterceptor,
            networkModule.provideExperimentsRequestInterceptor(sharedPreferences, experimentParser),
            networkModule.provideExperimentsUsedInterceptor(ExperimentLogger(sharedPreferences, eventConsumer, experimentParser, statsLogger)),
            conversationInterceptor, ExperimentRefreshInterceptor(sharedPreferences) { experimentsRepository }
        )
        // The authenticated client lives only inside this Retrofit and is not exposed as a
        // property.
        networkModule.provideBasicRetrofit(authenticatedClient, annotationRoutingConverterFactory, networkConfig)
    }
    /**
     * Used by the account, authorization and authentication services. This keeps the session chain
     * free of the auth interceptors that depend on sessionProvider.
     */
    override val retrofitClient: Retrofit by lazy {
        networkModule.provideBasicRetrofit(secondaryOkHttpClient, annotationRoutingConverterFactory, networkConfig)
    }
    /**
     * Image downloads go over baseOkHttpClient, so they carry no auth headers.
     */
    private val picassoInstance: Picasso by lazy {
        networkModule.providePicasso(application, networkModule.provideDownloader(baseOkHttpClient))
    }

    /**
     * Returns the single lazy Picasso, the same one imageLoader wraps.
     */
    override fun picasso(): Picasso = picassoInstance

    /**
     * The image provider sizes and locates images from the transformer, the country, the
     * application and networkConfig.
     */
    override val imageLoader: ImageLoader by lazy {
        imageModule.provideImageLoader(
            picassoInstance,
            imageModule.provideImageProvider(ImageTransformer(), country, application, networkConfig)
        )
    }

    // Analytics

    private val firebaseAnalytics by lazy { analyticsModule.createFirebaseAnalytics(application) }
    /**
     * The first link of the chain firebaseAnalytics, analyticsTracker, firebaseTracker, analytics,
     * eventConsumer. Reading a later link builds all the earlier ones.
     */
    override val analyticsTracker: AnalyticsTracker by lazy { analyticsModule.createFirebaseAnalyticsWrapper(firebaseAnalytics) }
    private val firebaseTracker by lazy { analyticsModule.createFirebaseTracker(analyticsTracker) }
    override val analytics: Analytics by lazy { analyticsModule.createAnalyticsTracker(firebaseTracker) }
    /**
     * The event logger is built with a fixed true flag over analytics. Experiment impressions,
     * experiment logging and auth tracking all report through it.
     */
    override val eventConsumer: EventConsumer by lazy { eventLoggingModule.createEventLogger(true, analytics) }
    /**
     * Carousel events go through the same eventConsumer as the rest of the app.
     */
    override val carouselEventTracker: CarouselEventTracker by lazy { eventLoggingModule.createEventTracker(eventConsumer) }
    /**
     * The wrapper is also handed to SessionCleaner in accountRepository, besides feeding
     * facebookAnalyticsTool.
     */
    override val facebookWrapper: FacebookWrapper by lazy { analyticsModule.createFacebookWrapper(true, application, appConfiguration) }
    override val facebookAnalyticsTool: FacebookAnalyticsTool by lazy { analyticsModule.createFacebookAnalyticsTool(true, facebookWrapper) }
    /**
     * Built from crashReporter alone. The Snowplow adapter in gtmTracker reuses this instance.
     */
    override val snowplowTracker: SnowplowTracker by lazy { analyticsModule.createCrashTracker(crashReporter) }
    override val gtmTracker: GtmTracker by lazy {
        // The Snowplow tool is gated by SnowPlowTrackerFlags, so building it reads featureFactory
        // and with it remote config.
        val snowplowAdapter = SnowplowAnalyticsAdapter(
            analyticsModule.createSnowPlowAnalyticsTool(SnowPlowTrackerFlags(featureFactory)),
            snowplowTracker,
            crashReporter,
            SetNameIdMapper(),
            ContextMapParser(crashReporter),
            ContextSerializer(crashReporter)
        )
        // Joins four tools: Firebase, Facebook, Optimizely over experimentManager, and the
        // Snowplow adapter. Reading gtmTracker therefore builds nearly the whole analytics and
        // features graph.
        analyticsModule.createGtmAnalytics(
            analyticsModule.createAnalyticsTools(
                analyticsModule.createFirebaseAnalyticsTool(analyticsTracker, firebaseTracker),
                facebookAnalyticsTool,
                analyticsModule.createOptimizelyAnalyticsTool(experimentManager),
                snowplowAdapter
            ),
            crashReporter
        )
    }
    override val fingerprintProvider: FingerprintProvider by lazy {
        // Also consumed by authorizationServiceClient, so any account call builds the performance
        // tracker.
        PerformanceTrackerModule.createPerformanceTracker(application, timerGroup, featureFlagChecker, crashReporter, appPreferences)
    }
    override val getCookiesPreferenceUseCase: GetCookiesPreferenceUseCase by lazy {
        // Combines the consent feature flag, the stored cookie choice and a validity check. The
        // personalisation interceptor in retrofit reads consent through this use case.
        DataConsentModule().createConsentRepository(
            DataConsentFeature(featureFactory),
            CookiesPreferenceRepository(sharedPreferences, dispatcherProvider),
            ConsentValidityChecker()
        )
    }

    // Utilities

    override val appScope: AppScope get() = utilitiesModule.createCoroutineContexts()
    override val moneyFormatter: MoneyFormatter by lazy { utilitiesModule.createTenantHeaderProvider(country) }
    override val currencyService: CurrencyService by lazy { utilitiesModule.createResourceStrings(application) }
    override val serviceRepository: ServiceRepository by lazy { utilitiesModule.createTenantHeaderSet(country) }
    override val iconFactory: IconFactory by lazy {
        // The iconography cache is wrapped around an LRU cache created from the application.
        utilitiesModule.createIconographyCache(utilitiesModule.createIconographyLruCache(application))
    }
    override val nightModeController: NightModeController by lazy { ClockModule.provideClock(application) }
    override val navigator: Navigator by lazy { utilitiesModule.createStringFormatter() }
    /**
     * A plain no-argument instance. It is separate from the navigator property above.
     */
    override val navigator2: navigation.Navigator by lazy { navigation.Navigator() }
    /**
     * Shared with accountRepository, so account calls and other callers see the same source.
     */
    override val actionSource: session.ActionSource by lazy { IdentifierModule.createIdGenerator() }
    override val checkoutStore: CheckoutStore by lazy { CheckoutStoreModule().provideCheckoutStore() }

    // Storage

    private val locationDatabase: LocationDatabase by lazy {
        // Room chains the three migrations, so a stored database at version 1, 2 or 3 is stepped
        // up one version at a time to 4. The database is not kept open as a component field beyond
        // this lazy.
        Room.databaseBuilder(application, LocationDatabase::class.java, "je-location-db")
            .addMigrations(LocationDatabase.migration1To2)
            .addMigrations(LocationDatabase.migration2To3)
            .addMigrations(LocationDatabase.migration3To4)
            .build()
    }
    /**
     * The only reader of locationDatabase. Reading this property is what creates the location
     * database.
     */
    override val recentSearchRepository: RecentSearchRepository by lazy {
        RecentSearchRepository(dispatcherProvider, locationDatabase.recentSearchDao())
    }
    override val pinnedConsumerAddressRepository: PinnedConsumerAddressRepository by lazy {
        // Built with no migrations and not kept as a field. Only the repository below holds the
        // database.
        val database = Room.databaseBuilder(application, PinnedConsumerAddressDatabase::class.java, "je-pinned-address-db").build()
        // A new TimeProvider stamps pinned addresses through CyriDorMapper.
        PinnedConsumerAddressRepository(CyriDorMapper(TimeProvider()), dispatcherProvider, database.consumerAddressDao())
    }
    // The in-memory store in mock mode, the Room-backed recent searches otherwise
    override val savedAddressRepository: SavedAddressRepository by lazy {
        // recentSearchRepository is passed as an argument, so it is built on first read even in
        // mock mode.
        DatabaseModule().createRecentSearchStore(recentSearchRepository, dispatcherProvider, isMockMode, country)
    }
    /**
     * Used by the account store, which also needs the account type name and keys for the country.
     */
    override val accountManager: AccountManager by lazy { AccountModule.provideAccountManager(application) }
    override val accountStore: AccountStore by lazy {
        // The JWT parser reports to crashReporter. The store keeps its state in the AccountManager
        // under the country's keys.
        AccountModule.provideAccountStore(
            accountManager,
            AccountModule.provideAccountTypeName(application),
            AccountModule.provideAccountKeysProvider(application, country),
            JwtParser(crashReporter),
            appPreferences,
            crashReporter
        )
    }
    /**
     * Built over retrofitClient with the fingerprint provider. One instance is shared by the
     * account services, accountRepository and sessionProvider.
     */
    private val authorizationServiceClient: AuthorizationServiceClient by lazy {
        AuthorizationServiceClient(
            country, AccountServiceModule.provideAuthorizationService(retrofitClient), appConfiguration, appPreferences,
            AuthorizationResponseMapper(gson), fingerprintProvider, dispatcherProvider
        )
    }
    override val accountRepository: AccountRepository by lazy {
        // Both the international and the UK services are built before selectAccountService chooses
        // one, because Kotlin evaluates every argument first.
        val accountApi = AccountServiceModule.selectAccountService(
            country,
            AccountServiceModule.provideIntlAccountService(country, retrofitClient, appConfiguration, authorizationServiceClient, networkConfig, dispatcherProvider),
            AccountServiceModule.provideUkAccountService(retrofitClient, appConfiguration, authorizationServiceClient, networkConfig, appPreferences, dispatcherProvider, crashReporter)
        )
        // AuthorizationResponseMapper(gson) is created again here, separate from the one inside
        // authorizationServiceClient. SessionCleaner gets the Facebook wrapper, so clearing a
        // session also reaches Facebook.
        AccountRepository(
            authorizationServiceClient,
            AuthenticationServiceClient(
                AccountServiceModule.provideAuthenticationService(retrofitClient, networkConfig), appConfiguration, AuthorizationResponseMapper(gson), country
            ),
            AccountServiceModule.provideGlobalAccountService(retrofitClient, country, authorizationServiceClient, networkConfig, dispatcherProvider, crashReporter, gson),
            accountApi,
            accountStore,
            actionSource,
            SessionCleaner(application, crashReporter, facebookWrapper),
            dispatcherProvider,
            country,
            featureFlagChecker
        )
    }
    override val sessionProvider: SessionProvider by lazy {
        // Reading this builds the account store, accountRepository and authorizationServiceClient.
        // The preemptive refresh flag also pulls in featureFactory and with it remote config.
        AuthModule.provideAuthStateProvider(
            accountStore, accountRepository, connectivityChecker, authorizationServiceClient, crashReporter, appPreferences,
            AuthApiTracker(eventConsumer), dispatcherProvider, PreemptiveRefreshFeature(featureFactory)
        )
    }

    // Provision methods in call form

    override fun application(): Application = application
    /**
     * Each call-form method below returns the same lazy instance as its property. The first call
     * triggers the same build as the first property read.
     */
    override fun country(): Country = country
    override fun appPreferences(): AppPreferences = appPreferences
    override fun commonPreferences(): SharedPreferences = sharedPreferences
    override fun crashReporter(): CrashReporter = crashReporter
    override fun dispatchers(): DispatcherProvider = dispatcherProvider
    override fun applicationScope(): AppScope = appScope
    override fun experimentManager(): ExperimentManager = experimentManager
    override fun experimentsRepository(): ExperimentsRepository = experimentsRepository
    override fun experimentImpressionTracker(): ExperimentImpressionTracker = experimentImpressionTracker
    override fun eventLogger(): EventConsumer = eventConsumer
    override fun authStateProvider(): SessionProvider = sessionProvider
    override fun fingerprintProvider(): FingerprintProvider = fingerprintProvider
    override fun cookiesPreferenceUseCase(): GetCookiesPreferenceUseCase = getCookiesPreferenceUseCase
    override fun statsLogger(): StatsLogger = statsLogger
    override fun okHttpClient(): OkHttpClient = okHttpClient
    override fun gson(): Gson = gson
    override fun networkConfig(): NetworkConfig = networkConfig
    override fun facebookWrapper(): FacebookWrapper = facebookWrapper
    override fun snowPlowTracker(): SnowplowTracker = snowplowTracker
    override fun gtmTracker(): GtmTracker = gtmTracker
    override fun nightModeController(): NightModeController = nightModeController
    override fun recentSearchRepository(): RecentSearchRepository = recentSearchRepository
    override fun imageLoader(): ImageLoader = imageLoader
    override fun eventConsumer(): EventConsumer = eventConsumer
    override fun buildDateVersionCheckFeature(): BuildDateVersionCheckFeature = buildDateVersionCheckFeature
    override fun isInAppUpdateEnabled(): Boolean = isDebug
    override fun smartLockFlag(): Boolean = isMockMode
    override fun remoteConfig(): RemoteConfig = remoteConfig

    /**
     * Collects the inputs and then makes a single component. The setters only store values, so
     * they can be called in any order before build().
     */
    private class Builder : AppComponent.Builder {
        private var application: Application? = null
        private var environment: CountryEnvironment? = null
        private var country: Country? = null
        private var isDebug = false
        /**
         * Like isDebug, this stays false unless the builder is told otherwise.
         */
        private var isMockMode = false
        /**
         * Has no default. build() fails if this is never set.
         */
        private var coroutineContexts: DispatcherProvider? = null

        /**
         * Each setter returns the same builder, so calls can be chained.
         */
        override fun withApplication(application: Application) = apply { this.application = application }
        /**
         * A null is accepted here but rejected by build().
         */
        override fun withEnvironment(environment: CountryEnvironment?) = apply { this.environment = environment }
        override fun withCountry(country: Country) = apply { this.country = country }
        override fun withDebug(isDebug: Boolean) = apply { this.isDebug = isDebug }
        override fun withCoroutineContexts(coroutineContexts: DispatcherProvider?) = apply { this.coroutineContexts = coroutineContexts }
        override fun withMockMode(isMockMode: Boolean) = apply { this.isMockMode = isMockMode }

        /**
         * checkNotNull throws IllegalStateException with the given message when application,
         * environment, country or coroutineContexts is missing. The two flags fall back to false.
         */
        override fun build(): AppComponent = ApplicationComponent(
            checkNotNull(application) { "application must be set" },
            checkNotNull(environment) { "environment must be set" },
            checkNotNull(country) { "country must be set" },
            isDebug,
            isMockMode,
            checkNotNull(coroutineContexts) { "coroutineContexts must be set" }
        )
    }

    companion object {
        @JvmStatic
        fun builder(): AppComponent.Builder = Builder()
    }
}
