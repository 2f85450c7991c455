package app.di3;

import app.orientation.OrientationProvider;
import android.app.Application;
import app.accessibility.AccessibilityState;
import app.analytics4.AnalyticsConfig;
import app.analytics4.OptionalTrackingManager;
import app.auth.permission.AppStatusActivityLifecycleCallbacks;
import app.bootstrap.ApplicationBootstrapper;
import app.bootstrap.BootstrapDependencies;
import app.bootstrap.InstallIdStore;
import app.bootstrap.LoggingReceiver;
import app.bootstrap.LoggingReceiverInjector;
import app.bootstrap.OptionalTrackingHelper;
import app.bootstrap.PackageReplacedReceiverInjector;
import app.bootstrap.PackageUpdateHandler;
import app.bootstrap.StartupInitializer;
import app.braze.BrazeManager;
import app.braze.BrazeNavigator;
import app.braze.InAppMessageManagerListener;
import app.braze.InAppMessageViewFactory;
import app.braze.OfferBrazeSynchronizationTracker;
import app.braze.BrazeEnvironmentProvider;
import app.braze2.AppProvidesModule;
import app.braze2.BrazeFactory;
import app.braze2.BrazeModule;
import app.braze2.ConfigProvidesModule;
import app.braze2.EventProvidesModule;
import app.braze2.SessionProvidesModule;
import app.crashlog.CrashReporter;
import app.di.ApiServiceFactory;
import app.di.DerivedServiceFactory;
import app.di.RequestDependencyFactory;
import app.di.VersionStoreFactory;
import app.di.WalletClientFactory;
import app.di.WalletPaymentsFactory;
import app.features2.ConsumerPreferencesKongFeature;
import app.features2.DataConsentFeature;
import app.injection.MobileServicesChecker;
import app.injection.factory.CookiesAnalyticsMapper;
import app.instabug.InstabugBridge;
import app.instabug.InstabugSync;
import app.lifecycle.LifecycleDispatcher;
import app.location.LocationPermissionChecker;
import app.notifications.NotificationPreferencesStore;
import app.push.PushConfiguration;
import app.serviceinfo.ServiceInfoConfig;
import app.support.version.GetAppVersionUseCase;
import app.version.ApplicationVersionServiceProvider;
import app.version.repository.ApplicationVersionRepository;
import app.versioncheck.BuildDateVersionCheckDelegate;
import app.versioncheck.BuildDateVersionChecker;
import app.consumer.repository.ConsumerRepository;
import app.consumer2.ConsumerClientFactory;
import app.consumer2.ConsumerServiceFactory;
import appconfig.AppConfig;
import appsupport.tracker.AppLaunchedUseCase;
import braze.analytics.InAppMessageEventLogger;
import com.braze.Braze;
import com.google.android.gms.wallet.PaymentsClient;
import com.renvalio.app.JEApplication;
import com.renvalio.app.JEApplicationFieldInjector;
import com.renvalio.app.PackageReplacedReceiver;
import com.renvalio.appsupport.tracker.ApplicationForegroundedObserver;
import com.renvalio.consumer.api.client.ConsumerClient;
import consumer.AddressesKongFeature;
import consumer.ConsumerKongFeature;
import app.di5.AppComponent;
import googlepay.GooglePayHelper;
import dagger.internal.DoubleCheck;
import app.serviceinfo.FactoryUtils;
import app.locationcompat.LocationCompatUtil;
import offline.AppSupportLogger;
import javax.inject.Provider;
import recentsearch2.LegacyLocationDatabaseMigrator;

/**
 * Every create method builds a new object on each call. Only lifecycleDispatcherProvider is wrapped in
 * DoubleCheck.provider, and brazeProvider is whatever BrazeFactory.create returns. Core bindings
 * are read from coreComponent and unwrapped with FactoryUtils.getValue each time, so a single
 * injectApplication call builds the whole bootstrap graph afresh.
 */
public final class DaggerAppComponent implements ApplicationComponent {
  private final BrazeModule brazeModule;

  private final AppModule appModule;

  private final AppComponent coreComponent;

  /**
   * Set in initialize rather than the constructor, which is why these provider fields are not
   * final.
   */
  private Provider<CrashReporter> crashReporterProvider;

  private Provider<Application> applicationProvider;

  private Provider<LifecycleDispatcher> lifecycleDispatcherProvider;

  /**
   * Handed to the session and event modules as a Provider, not a value, so Braze is resolved only
   * when they call get.
   */
  private Provider<Braze> brazeProvider;


  private AnalyticsConfig createExperimentProvider() {
    return ExperimentProviderFactory.provide(appModule, FactoryUtils.getValue(coreComponent.country()));
  }

  private OrientationProvider createAddressLookup() {
    return new OrientationProvider(FactoryUtils.getValue(coreComponent.application()));
  }

  /**
   * Builds a full dependency tree on each call, including its own ConsumerRepository,
   * DataConsentFeature and AddressLookup. It is reached from createAppForegroundObserver.
   */
  private AppLaunchedUseCase createConfigRepository() {
    return new AppLaunchedUseCase(FactoryUtils.getValue(coreComponent.currentActivityProvider()), FactoryUtils.getValue(coreComponent.experimentManager()), FactoryUtils.getValue(coreComponent.appPreferences()), FactoryUtils.getValue(coreComponent.eventLogger()), FactoryUtils.getValue(coreComponent.authStateProvider()), FactoryUtils.getValue(coreComponent.commonPreferences()), createCookiesAnalyticsMapper(), createDataConsentFeature(), createConsumerRepository(), createLocationPermissionChecker(), createLocationCompatUtil(), FactoryUtils.getValue(coreComponent.dispatchers()), createAddressLookup(), FactoryUtils.getValue(coreComponent.fingerprintProvider()), FactoryUtils.getValue(coreComponent.releaseTrack()), FactoryUtils.getValue(coreComponent.country()), createAccessibilityState());
  }

  private LocationPermissionChecker createLocationPermissionChecker() {
    return new LocationPermissionChecker(FactoryUtils.getValue(coreComponent.application()));
  }

  private LocationCompatUtil createLocationCompatUtil() {
    return new LocationCompatUtil(FactoryUtils.getValue(coreComponent.application()));
  }

  private CookiesAnalyticsMapper createCookiesAnalyticsMapper() {
    return new CookiesAnalyticsMapper(FactoryUtils.getValue(coreComponent.cookiesPreferenceUseCase()));
  }

  /**
   * Several AppSupportLogger instances appear here: createTimeTracker and createDeliveryRepository
   * each build one, and a third is passed directly. Through createTrackerSetup that makes four,
   * none of them shared.
   */
  private GetAppVersionUseCase createGetAppVersionUseCase() {
    return VersionStoreFactory.provideVersionStore(createTimeTracker(), createDeliveryRepository(), createRetryPolicy());
  }

  private ServiceInfoConfig createServiceInfoConfig() {
    return new ServiceInfoConfig(FactoryUtils.getValue(coreComponent.experiments()), FactoryUtils.getValue(coreComponent.service()));
  }

  private DataConsentFeature createDataConsentFeature() {
    return new DataConsentFeature(FactoryUtils.getValue(coreComponent.experiments()));
  }

  private MobileServicesChecker createTokenClient() {
    return new MobileServicesChecker(FactoryUtils.getValue(coreComponent.application()));
  }

  private NotificationPreferencesStore createHttpClientHelper() {
    return ConsumerServiceFactory.newInstance(FactoryUtils.getValue(coreComponent.application()));
  }

  private ConsumerKongFeature createConsumerBundle() {
    return new ConsumerKongFeature(FactoryUtils.getValue(coreComponent.experiments()));
  }

  private ConsumerRepository createConsumerRepository() {
    return new ConsumerRepository(createConsumerClient(), createHttpClientHelper(), FactoryUtils.getValue(coreComponent.dispatchers()), FactoryUtils.getValue(coreComponent.appPreferences()));
  }

  private AddressesKongFeature createConsumerPrefs() {
    return new AddressesKongFeature(FactoryUtils.getValue(coreComponent.experiments()));
  }

  private ConsumerPreferencesKongFeature createConsumerPreferencesKongFeature() {
    return new ConsumerPreferencesKongFeature(FactoryUtils.getValue(coreComponent.experiments()));
  }

  private AccessibilityState createAccessibilityState() {
    return new AccessibilityState(FactoryUtils.getValue(coreComponent.application()));
  }

  private InstabugBridge createHeaderInterceptor() {
    return new InstabugBridge(FactoryUtils.getValue(coreComponent.application()));
  }

  /**
   * Its DataConsentFeature is separate from the one inside AppLaunchedUseCase; both wrap the same
   * core experiments.
   */
  private OptionalTrackingHelper createOptionalTrackingHelper() {
    return new OptionalTrackingHelper(FactoryUtils.getValue(coreComponent.cookiesPreferenceUseCase()), createDataConsentFeature());
  }

  private PushConfiguration createCheckoutLinks() {
    return ConfigProvidesModule.provideConfigStore(brazeModule, createTokenClient(), FactoryUtils.getValue(coreComponent.application()), FactoryUtils.getValue(coreComponent.country()));
  }

  private PackageUpdateHandler createPackageReceiverHandler() {
    return new PackageUpdateHandler(FactoryUtils.getValue(coreComponent.experimentManager()), FactoryUtils.getValue(coreComponent.okHttpClient()), FactoryUtils.getValue(coreComponent.crashReporter()));
  }

  private ApplicationVersionRepository createDeliveryRepository() {
    return new ApplicationVersionRepository(FactoryUtils.getValue(coreComponent.dispatchers()), createAnalyticsFactory(), FactoryUtils.getValue(coreComponent.dynamicConfig()), FactoryUtils.getValue(coreComponent.country()), createRetryPolicy());
  }

  private AppSupportLogger createRetryPolicy() {
    return new AppSupportLogger(FactoryUtils.getValue(coreComponent.statsLogger()));
  }

  private BrazeEnvironmentProvider createUserSession() {
    return AppProvidesModule.provideAppComponent(brazeModule, FactoryUtils.getValue(coreComponent.application()), createTokenClient(), FactoryUtils.getValue(coreComponent.country()), FactoryUtils.getValue(coreComponent.appPreferences()), FactoryUtils.getValue(coreComponent.authStateProvider()));
  }

  private PaymentsClient createWalletConfig() {
    return WalletClientFactory.provideWalletClient(FactoryUtils.getValue(coreComponent.application()));
  }

  private InAppMessageManagerListener createAuthInterceptor() {
    return new InAppMessageManagerListener(createInAppMessageEventLogger());
  }

  private BuildDateVersionCheckDelegate createTimeTracker() {
    return DerivedServiceFactory.provideDerivedService(createRemoteConfig(), createRetryPolicy());
  }

  private GooglePayHelper createWalletClient() {
    return WalletPaymentsFactory.providePayments(createWalletConfig(), FactoryUtils.getValue(coreComponent.gson()));
  }

  private OfferBrazeSynchronizationTracker createLoginRepository() {
    return SessionProvidesModule.provideSessionStore(brazeModule, brazeProvider, FactoryUtils.getValue(coreComponent.brazeStorage()));
  }

  private OptionalTrackingManager createAnalyticsEvents() {
    return new OptionalTrackingManager(FactoryUtils.getValue(coreComponent.firebaseAnalytics()), FactoryUtils.getValue(coreComponent.facebookWrapper()));
  }

  private ApplicationForegroundedObserver createAppForegroundObserver() {
    return new ApplicationForegroundedObserver(FactoryUtils.getValue(coreComponent.eventLogger()), createWalletClient(), FactoryUtils.getValue(coreComponent.authStateProvider()), FactoryUtils.getValue(coreComponent.country()), FactoryUtils.getValue(coreComponent.dispatchers()), FactoryUtils.getValue(coreComponent.applicationScope()), createConfigRepository());
  }

  private InAppMessageEventLogger createInAppMessageEventLogger() {
    return new InAppMessageEventLogger(FactoryUtils.getValue(coreComponent.eventLogger()));
  }

  private BuildDateVersionChecker createRemoteConfig() {
    return RequestDependencyFactory.provideRequestDependency(FactoryUtils.getValue(coreComponent.feature()), FactoryUtils.getValue(coreComponent.appPreferences()));
  }

  private InstabugSync createSessionTracker() {
    return new InstabugSync(FactoryUtils.getValue(coreComponent.releaseTrack()), FactoryUtils.getValue(coreComponent.authStateProvider()), FactoryUtils.getValue(coreComponent.country()), FactoryUtils.getValue(coreComponent.appPreferences()), createHeaderInterceptor());
  }

  /**
   * Argument order must match CheckoutFactory.provide, which forwards it unchanged to
   * AppModule.provideCheckout.
   */
  private ApplicationBootstrapper createCheckoutComponent() {
    return CheckoutFactory.provide(appModule, FactoryUtils.getValue(coreComponent.application()), FactoryUtils.getValue(coreComponent.country()), FactoryUtils.getValue(coreComponent.authStateProvider()), FactoryUtils.getValue(coreComponent.crashReporter()), createDeviceProfile(), FactoryUtils.getValue(coreComponent.snowPlowTracker()), FactoryUtils.getValue(coreComponent.networkConfig()), createExperimentProvider(), createOptionalTrackingHelper(), FactoryUtils.getValue(coreComponent.appPreferences()), createSessionHandler(), createBasketRepository(), createTrackerSetup(), FactoryUtils.getValue(coreComponent.dispatchers()), FactoryUtils.getValue(coreComponent.fingerprintProvider()), FactoryUtils.getValue(coreComponent.gtmTracker()), createSessionTracker(), createAnalyticsEvents(), FactoryUtils.getValue(coreComponent.nightModeController()));
  }

  private ApplicationVersionServiceProvider createAnalyticsFactory() {
    return ApiServiceFactory.provideApiService(FactoryUtils.getValue(coreComponent.okHttpClient()), FactoryUtils.getValue(coreComponent.gson()), createServiceInfoConfig(), FactoryUtils.getValue(coreComponent.dispatchers()));
  }

  private ConsumerClient createConsumerClient() {
    return ConsumerClientFactory.newInstance(FactoryUtils.getValue(coreComponent.country()), FactoryUtils.getValue(coreComponent.retrofitProvider()), FactoryUtils.getValue(coreComponent.networkConfig()), createConsumerBundle(), createConsumerPrefs(), createConsumerPreferencesKongFeature());
  }

  private LegacyLocationDatabaseMigrator createBasketRepository() {
    return BasketRepositoryFactory.provide(appModule, FactoryUtils.getValue(coreComponent.application()), FactoryUtils.getValue(coreComponent.recentSearchRepository()), FactoryUtils.getValue(coreComponent.appPreferences()), FactoryUtils.getValue(coreComponent.crashReporter()), FactoryUtils.getValue(coreComponent.country()));
  }

  /**
   * createCheckoutLinks and createUserSession each call createTokenClient, so this BrazeManager
   * gets two separate MobileServicesChecker instances. The view factory and lifecycle callback
   * provider are created inline.
   */
  private BrazeManager createAuthHandler() {
    return EventProvidesModule.provideEventTracker(brazeModule, FactoryUtils.getValue(coreComponent.application()), brazeProvider, createCheckoutLinks(), FactoryUtils.getValue(coreComponent.crashReporter()), createAuthInterceptor(), new InAppMessageViewFactory(), createUserSession(), new BrazeNavigator());
  }

  /**
   * Public, unlike the other create methods; injectApplication also calls it.
   */
  public StartupInitializer createAppConfig() {
    return AnalyticsFactory.provide(appModule, createDeviceProfile(), FactoryUtils.getValue(coreComponent.statsLogger()), FactoryUtils.getValue(coreComponent.experimentsRepository()), FactoryUtils.getValue(coreComponent.crashReporter()));
  }

  /**
   * Each call builds a new InstallIdManager whose empty-id flag reflects the stored installation
   * id at that moment. During injectApplication this runs twice, through createAppConfig and
   * createCheckoutComponent, so the two flags are sampled separately.
   */
  private InstallIdStore createDeviceProfile() {
    return DeviceProfileFactory.provide(appModule, FactoryUtils.getValue(coreComponent.appPreferences()), FactoryUtils.getValue(coreComponent.commonPreferences()), FactoryUtils.getValue(coreComponent.crashReporter()));
  }

  /**
   * Pulls in the Braze manager, the offer sync tracker and the foreground observer, each built
   * fresh along with their own dependencies.
   */
  private BootstrapDependencies createSessionHandler() {
    return SessionHandlerFactory.provide(appModule, FactoryUtils.getValue(coreComponent.application()), FactoryUtils.getValue(coreComponent.imageLoader()), FactoryUtils.getValue(coreComponent.experimentManager()), createAuthHandler(), FactoryUtils.getValue(coreComponent.experimentImpressionTracker()), createLoginRepository(), FactoryUtils.getValue(coreComponent.dispatchers()), FactoryUtils.getValue(coreComponent.applicationScope()), createAppForegroundObserver(), FactoryUtils.getValue(coreComponent.remoteConfig()));
  }

  private AppStatusActivityLifecycleCallbacks createTrackerSetup() {
    return new AppStatusActivityLifecycleCallbacks(createGetAppVersionUseCase(), createRetryPolicy());
  }

  public static ApplicationComponent.ComponentBuilder builder() {
    return new AppComponentBuilder();
  }

  /**
   * Fields are assigned before initialize runs; initialize itself reads only its parameters.
   */
  private DaggerAppComponent(BrazeModule brazeModuleParam, AppModule appModuleParam,
     AppComponent coreComponentParam, AppConfig configParam) {
    this.appModule = appModuleParam;
    this.coreComponent = coreComponentParam;
    this.brazeModule = brazeModuleParam;
    initialize(brazeModuleParam, appModuleParam, coreComponentParam, configParam);
  }

  /**
   * Order matters here. AuthProviderFactory stores the provider it is given and calls it only from
   * get, so crashReporterProvider must be assigned before it is passed in, or the factory would hold null.
   * Likewise, applicationProvider is set before BrazeFactory.create receives it.
   */
  private void initialize(final BrazeModule brazeModuleParam, final AppModule appModuleParam,
      final AppComponent coreComponentParam, final AppConfig configParam) {
    this.crashReporterProvider = new CrashReporterProvider(coreComponentParam);
    this.lifecycleDispatcherProvider = DoubleCheck.provider(AuthProviderFactory.create(appModuleParam, crashReporterProvider));
    this.applicationProvider = new ApplicationProvider(coreComponentParam);
    this.brazeProvider = BrazeFactory.create(brazeModuleParam, applicationProvider);
  }

  /**
   * Injects three fields in order: startup initializer, component callbacks, deferred initializer.
   * The first and third each build their own InstallIdStore.
   */
  private JEApplication injectApplication(JEApplication instance) {
    JEApplicationFieldInjector.injectStartupInitializer(instance, createAppConfig());
    // Uses lifecycleDispatcherProvider, the one binding here not rebuilt by a create method on each call.
    JEApplicationFieldInjector.injectComponentCallbacks(instance, lifecycleDispatcherProvider.get());
    JEApplicationFieldInjector.injectDeferredInitializer(instance, createCheckoutComponent());
    return instance;
  }

  private LoggingReceiver injectWorker(LoggingReceiver instance) {
    LoggingReceiverInjector.injectDependency(instance, FactoryUtils.getValue(coreComponent.crashReporter()));
    return instance;
  }

  /**
   * Gets the same LoggingReceiver injection first, so it receives the crash reporter like a plain
   * LoggingReceiver, then its own PackageUpdateHandler.
   */
  private PackageReplacedReceiver injectPackageReplacedReceiver(PackageReplacedReceiver instance) {
    LoggingReceiverInjector.injectDependency(instance, FactoryUtils.getValue(coreComponent.crashReporter()));
    PackageReplacedReceiverInjector.injectDependency(instance, createPackageReceiverHandler());
    return instance;
  }

  @Override
  public void inject(JEApplication application) {
    injectApplication(application);
  }

  @Override
  public void inject(LoggingReceiver loggingReceiver) {
    injectWorker(loggingReceiver);
  }

  @Override
  public void inject(PackageReplacedReceiver packageReplacedReceiver) {
    injectPackageReplacedReceiver(packageReplacedReceiver);
  }


  /**
   * Both setters reject null immediately, and build then rejects any value left unset. BrazeModule
   * and AppModule cannot be supplied and are new for every built component.
   */
  private static final class AppComponentBuilder implements ComponentBuilder {
    private AppConfig config;
    private AppComponent coreComponent;


    @Override
    public AppComponentBuilder setCoreComponent(AppComponent coreComponent) {
      this.coreComponent = FactoryUtils.checkNotNull(coreComponent);
      return this;
    }


    @Override
    public AppComponentBuilder setConfig(AppConfig config) {
      this.config = FactoryUtils.checkNotNull(config);
      return this;
    }


    @Override
    public ApplicationComponent build() {
      FactoryUtils.checkBuilderRequirement(config, AppConfig.class);
      FactoryUtils.checkBuilderRequirement(coreComponent, AppComponent.class);
      return new DaggerAppComponent(new BrazeModule(), new AppModule(), coreComponent, config);
    }
  }

  /**
   * Reads coreComponent.application() on every get rather than keeping the value; CrashReporterProvider
   * does the same for the crash reporter.
   */
  private static final class ApplicationProvider implements Provider<Application> {
    private final AppComponent coreComponent;

    ApplicationProvider(AppComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public Application get() {
      return FactoryUtils.getValue(this.coreComponent.application());
    }
  }

  private static final class CrashReporterProvider implements Provider<CrashReporter> {
    private final AppComponent coreComponent;

    CrashReporterProvider(AppComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public CrashReporter get() {
      return FactoryUtils.getValue(this.coreComponent.crashReporter());
    }
  }

}
