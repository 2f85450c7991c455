/*
 * Implements ApplicationComponent for three targets: JEApplication and the two receivers. The
 * builder collects an AppConfig and a core AppComponent, and build pairs them with a new
 * BrazeModule and a new AppModule. The constructor stores the modules and calls initialize, which
 * wires the four provider fields. inject(JEApplication) fills three fields in sequence. The
 * deferred initializer comes from createApplicationBootstrapper, whose argument list fans out into
 * most of the private create methods. The receivers receive the core crash reporter, and
 * PackageReplacedReceiver also receives a PackageUpdateHandler.
 */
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
  /**
   * Created by the builder for this component alone. It is the first argument to every
   * Braze-related module call: BrazeFactory, ConfigProvidesModule, AppProvidesModule,
   * SessionProvidesModule and EventProvidesModule.
   */
  private final BrazeModule brazeModule;

  /**
   * The module whose provide methods the static factories in this package call; one per component.
   */
  private final AppModule appModule;

  /**
   * Source of every binding this class does not build itself. Each use unwraps the value with
   * FactoryUtils.getValue at the time of the call.
   */
  private final AppComponent coreComponent;

  /**
   * Used only to build lifecycleDispatcherProvider. Other code here reads
   * coreComponent.crashReporter() directly.
   */
  private Provider<CrashReporter> crashReporterProvider;

  /**
   * Used only as the input to BrazeFactory.create.
   */
  private Provider<Application> applicationProvider;

  /**
   * DoubleCheck.provider caches the first value it gets. Repeated inject(JEApplication) calls on
   * the same component therefore share one LifecycleDispatcher.
   */
  private Provider<LifecycleDispatcher> lifecycleDispatcherProvider;

  /**
   * Passed on as a Provider, not a value, to the tracker and manager modules, so they control when
   * get is called.
   */
  private Provider<Braze> brazeProvider;


  /**
   * A new AnalyticsConfig for the core country on each call. It feeds only
   * createApplicationBootstrapper.
   */
  private AnalyticsConfig createAnalyticsConfig() {
    return ExperimentProviderFactory.provide(appModule, FactoryUtils.getValue(coreComponent.country()));
  }

  /**
   * Built from the application alone. Its only caller is createAppLaunchedUseCase.
   */
  private OrientationProvider createOrientationProvider() {
    return new OrientationProvider(FactoryUtils.getValue(coreComponent.application()));
  }

  /**
   * Builds a full dependency tree on each call, including its own ConsumerRepository,
   * DataConsentFeature and OrientationProvider. It is reached from createApplicationForegroundedObserver.
   */
  private AppLaunchedUseCase createAppLaunchedUseCase() {
    // Seventeen arguments in constructor order. Seven are built locally (cookies mapper, consent
    // feature, consumer repository, location permission checker, location compat util, orientation
    // provider, accessibility state); the other ten come from coreComponent.
    return new AppLaunchedUseCase(FactoryUtils.getValue(coreComponent.connectivityChecker()), FactoryUtils.getValue(coreComponent.experimentManager()), FactoryUtils.getValue(coreComponent.appPreferences()), FactoryUtils.getValue(coreComponent.eventLogger()), FactoryUtils.getValue(coreComponent.authStateProvider()), FactoryUtils.getValue(coreComponent.commonPreferences()), createCookiesAnalyticsMapper(), createDataConsentFeature(), createConsumerRepository(), createLocationPermissionChecker(), createLocationCompatUtil(), FactoryUtils.getValue(coreComponent.dispatchers()), createOrientationProvider(), FactoryUtils.getValue(coreComponent.fingerprintProvider()), FactoryUtils.getValue(coreComponent.getEnvironmentResolver()), FactoryUtils.getValue(coreComponent.country()), createAccessibilityState());
  }

  /**
   * Application-only wrapper. Its only caller is createAppLaunchedUseCase.
   */
  private LocationPermissionChecker createLocationPermissionChecker() {
    return new LocationPermissionChecker(FactoryUtils.getValue(coreComponent.application()));
  }

  /**
   * Application-only wrapper. Its only caller is createAppLaunchedUseCase.
   */
  private LocationCompatUtil createLocationCompatUtil() {
    return new LocationCompatUtil(FactoryUtils.getValue(coreComponent.application()));
  }

  /**
   * Reads the same core cookiesPreferenceUseCase that createOptionalTrackingHelper uses, but each
   * wraps it in its own object.
   */
  private CookiesAnalyticsMapper createCookiesAnalyticsMapper() {
    return new CookiesAnalyticsMapper(FactoryUtils.getValue(coreComponent.cookiesPreferenceUseCase()));
  }

  /**
   * Several AppSupportLogger instances appear here: createBuildDateVersionCheckDelegate and createApplicationVersionRepository
   * each build one, and a third is passed directly. Through createAppStatusActivityLifecycleCallbacks that makes four,
   * none of them shared.
   */
  private GetAppVersionUseCase createGetAppVersionUseCase() {
    // Java evaluates these arguments left to right, so the delegate and its checker are built
    // before the repository and its HTTP service provider.
    return VersionStoreFactory.provideVersionStore(createBuildDateVersionCheckDelegate(), createApplicationVersionRepository(), createAppSupportLogger());
  }

  /**
   * Combines the core feature factory and country environment. Its only consumer is
   * createApplicationVersionServiceProvider.
   */
  private ServiceInfoConfig createServiceInfoConfig() {
    return new ServiceInfoConfig(FactoryUtils.getValue(coreComponent.featureFactory()), FactoryUtils.getValue(coreComponent.countryEnvironment()));
  }

  /**
   * Called from both createAppLaunchedUseCase and createOptionalTrackingHelper. One
   * injectApplication therefore creates two DataConsentFeature objects over the same feature
   * factory.
   */
  private DataConsentFeature createDataConsentFeature() {
    return new DataConsentFeature(FactoryUtils.getValue(coreComponent.featureFactory()));
  }

  /**
   * Application-only wrapper, rebuilt for each of its two Braze callers.
   */
  private MobileServicesChecker createMobileServicesChecker() {
    return new MobileServicesChecker(FactoryUtils.getValue(coreComponent.application()));
  }

  /**
   * Built from the application alone. Its only consumer is createConsumerRepository.
   */
  private NotificationPreferencesStore createNotificationPreferencesStore() {
    return ConsumerServiceFactory.newInstance(FactoryUtils.getValue(coreComponent.application()));
  }

  /**
   * This feature, the addresses feature and the preferences feature all read the same core
   * featureFactory and are all passed to createConsumerClient.
   */
  private ConsumerKongFeature createConsumerKongFeature() {
    return new ConsumerKongFeature(FactoryUtils.getValue(coreComponent.featureFactory()));
  }

  /**
   * Its only caller is createAppLaunchedUseCase, so each ConsumerRepository brings a new
   * ConsumerClient and notification store.
   */
  private ConsumerRepository createConsumerRepository() {
    return new ConsumerRepository(createConsumerClient(), createNotificationPreferencesStore(), FactoryUtils.getValue(coreComponent.dispatchers()), FactoryUtils.getValue(coreComponent.appPreferences()));
  }

  /**
   * Second of the three feature objects handed to createConsumerClient.
   */
  private AddressesKongFeature createAddressesKongFeature() {
    return new AddressesKongFeature(FactoryUtils.getValue(coreComponent.featureFactory()));
  }

  /**
   * Third of the three feature objects handed to createConsumerClient.
   */
  private ConsumerPreferencesKongFeature createConsumerPreferencesKongFeature() {
    return new ConsumerPreferencesKongFeature(FactoryUtils.getValue(coreComponent.featureFactory()));
  }

  /**
   * Application-only wrapper, used as the last argument of AppLaunchedUseCase.
   */
  private AccessibilityState createAccessibilityState() {
    return new AccessibilityState(FactoryUtils.getValue(coreComponent.application()));
  }

  /**
   * Its only consumer is createInstabugSync.
   */
  private InstabugBridge createInstabugBridge() {
    return new InstabugBridge(FactoryUtils.getValue(coreComponent.application()));
  }

  /**
   * Pairs the core cookie preference use case with a new DataConsentFeature.
   */
  private OptionalTrackingHelper createOptionalTrackingHelper() {
    return new OptionalTrackingHelper(FactoryUtils.getValue(coreComponent.cookiesPreferenceUseCase()), createDataConsentFeature());
  }

  /**
   * Argument order is the module, a new MobileServicesChecker, the application and the country.
   */
  private PushConfiguration createPushConfiguration() {
    return ConfigProvidesModule.provideConfigStore(brazeModule, createMobileServicesChecker(), FactoryUtils.getValue(coreComponent.application()), FactoryUtils.getValue(coreComponent.country()));
  }

  /**
   * Built only when a PackageReplacedReceiver is injected; each injection gets a new handler.
   */
  private PackageUpdateHandler createPackageUpdateHandler() {
    return new PackageUpdateHandler(FactoryUtils.getValue(coreComponent.experimentManager()), FactoryUtils.getValue(coreComponent.okHttpClient()), FactoryUtils.getValue(coreComponent.crashReporter()));
  }

  /**
   * Its last argument is its own AppSupportLogger, separate from the one VersionStoreFactory
   * receives next to it.
   */
  private ApplicationVersionRepository createApplicationVersionRepository() {
    return new ApplicationVersionRepository(FactoryUtils.getValue(coreComponent.dispatchers()), createApplicationVersionServiceProvider(), FactoryUtils.getValue(coreComponent.appConfiguration()), FactoryUtils.getValue(coreComponent.country()), createAppSupportLogger());
  }

  /**
   * Each caller gets a new wrapper around whatever coreComponent.statsLogger() returns at that
   * moment.
   */
  private AppSupportLogger createAppSupportLogger() {
    return new AppSupportLogger(FactoryUtils.getValue(coreComponent.statsLogger()));
  }

  /**
   * Shares its country, preferences and auth state with other bindings by reading them from
   * coreComponent, but builds its own MobileServicesChecker.
   */
  private BrazeEnvironmentProvider createBrazeEnvironmentProvider() {
    return AppProvidesModule.provideAppComponent(brazeModule, FactoryUtils.getValue(coreComponent.application()), createMobileServicesChecker(), FactoryUtils.getValue(coreComponent.country()), FactoryUtils.getValue(coreComponent.appPreferences()), FactoryUtils.getValue(coreComponent.authStateProvider()));
  }

  /**
   * Its only consumer is createGooglePayHelper.
   */
  private PaymentsClient createPaymentsClient() {
    return WalletClientFactory.provideWalletClient(FactoryUtils.getValue(coreComponent.application()));
  }

  /**
   * Wraps a new InAppMessageEventLogger, so listener and logger are created together on each call.
   */
  private InAppMessageManagerListener createInAppMessageManagerListener() {
    return new InAppMessageManagerListener(createInAppMessageEventLogger());
  }

  /**
   * Builds a new BuildDateVersionChecker and logger for each delegate.
   */
  private BuildDateVersionCheckDelegate createBuildDateVersionCheckDelegate() {
    return DerivedServiceFactory.provideDerivedService(createBuildDateVersionChecker(), createAppSupportLogger());
  }

  /**
   * Combines a new payments client with the core Gson instance.
   */
  private GooglePayHelper createGooglePayHelper() {
    return WalletPaymentsFactory.providePayments(createPaymentsClient(), FactoryUtils.getValue(coreComponent.gson()));
  }

  /**
   * Receives brazeProvider itself, so no Braze value is fetched while this tracker is being built.
   */
  private OfferBrazeSynchronizationTracker createOfferBrazeSynchronizationTracker() {
    return SessionProvidesModule.provideSessionStore(brazeModule, brazeProvider, FactoryUtils.getValue(coreComponent.growthVouchersFeature()));
  }

  /**
   * Both inputs come from coreComponent, so this binding has no local subtree.
   */
  private OptionalTrackingManager createOptionalTrackingManager() {
    return new OptionalTrackingManager(FactoryUtils.getValue(coreComponent.analyticsTracker()), FactoryUtils.getValue(coreComponent.facebookWrapper()));
  }

  /**
   * Its only caller is createBootstrapDependencies. Building it also builds a GooglePayHelper and
   * the whole AppLaunchedUseCase tree.
   */
  private ApplicationForegroundedObserver createApplicationForegroundedObserver() {
    return new ApplicationForegroundedObserver(FactoryUtils.getValue(coreComponent.eventLogger()), createGooglePayHelper(), FactoryUtils.getValue(coreComponent.authStateProvider()), FactoryUtils.getValue(coreComponent.country()), FactoryUtils.getValue(coreComponent.dispatchers()), FactoryUtils.getValue(coreComponent.applicationScope()), createAppLaunchedUseCase());
  }

  /**
   * Its only caller is createInAppMessageManagerListener.
   */
  private InAppMessageEventLogger createInAppMessageEventLogger() {
    return new InAppMessageEventLogger(FactoryUtils.getValue(coreComponent.eventLogger()));
  }

  /**
   * Combines the core build-date feature with the app preferences.
   */
  private BuildDateVersionChecker createBuildDateVersionChecker() {
    return RequestDependencyFactory.provideRequestDependency(FactoryUtils.getValue(coreComponent.buildDateVersionCheckFeature()), FactoryUtils.getValue(coreComponent.appPreferences()));
  }

  /**
   * Its only locally built input is the InstabugBridge.
   */
  private InstabugSync createInstabugSync() {
    return new InstabugSync(FactoryUtils.getValue(coreComponent.getEnvironmentResolver()), FactoryUtils.getValue(coreComponent.authStateProvider()), FactoryUtils.getValue(coreComponent.country()), FactoryUtils.getValue(coreComponent.appPreferences()), createInstabugBridge());
  }

  /**
   * Appends nineteen values after appModule, evaluated left to right. createInstallIdStore
   * therefore runs before createBootstrapDependencies, which builds the Braze and
   * foreground-observer subtrees, and that runs before createAppStatusActivityLifecycleCallbacks.
   */
  private ApplicationBootstrapper createApplicationBootstrapper() {
    return CheckoutFactory.provide(appModule, FactoryUtils.getValue(coreComponent.application()), FactoryUtils.getValue(coreComponent.country()), FactoryUtils.getValue(coreComponent.authStateProvider()), FactoryUtils.getValue(coreComponent.crashReporter()), createInstallIdStore(), FactoryUtils.getValue(coreComponent.snowPlowTracker()), FactoryUtils.getValue(coreComponent.networkConfig()), createAnalyticsConfig(), createOptionalTrackingHelper(), FactoryUtils.getValue(coreComponent.appPreferences()), createBootstrapDependencies(), createLegacyLocationDatabaseMigrator(), createAppStatusActivityLifecycleCallbacks(), FactoryUtils.getValue(coreComponent.dispatchers()), FactoryUtils.getValue(coreComponent.fingerprintProvider()), FactoryUtils.getValue(coreComponent.gtmTracker()), createInstabugSync(), createOptionalTrackingManager(), FactoryUtils.getValue(coreComponent.nightModeController()));
  }

  /**
   * Takes the core HTTP client, Gson and dispatchers plus a new ServiceInfoConfig.
   */
  private ApplicationVersionServiceProvider createApplicationVersionServiceProvider() {
    return ApiServiceFactory.provideApiService(FactoryUtils.getValue(coreComponent.okHttpClient()), FactoryUtils.getValue(coreComponent.gson()), createServiceInfoConfig(), FactoryUtils.getValue(coreComponent.dispatchers()));
  }

  /**
   * Country, Retrofit and network config come from coreComponent; the last three arguments are new
   * feature objects.
   */
  private ConsumerClient createConsumerClient() {
    return ConsumerClientFactory.newInstance(FactoryUtils.getValue(coreComponent.country()), FactoryUtils.getValue(coreComponent.retrofit()), FactoryUtils.getValue(coreComponent.networkConfig()), createConsumerKongFeature(), createAddressesKongFeature(), createConsumerPreferencesKongFeature());
  }

  /**
   * Its only caller is createApplicationBootstrapper. The module adds the dispatcher.
   */
  private LegacyLocationDatabaseMigrator createLegacyLocationDatabaseMigrator() {
    return BasketRepositoryFactory.provide(appModule, FactoryUtils.getValue(coreComponent.application()), FactoryUtils.getValue(coreComponent.recentSearchRepository()), FactoryUtils.getValue(coreComponent.appPreferences()), FactoryUtils.getValue(coreComponent.crashReporter()), FactoryUtils.getValue(coreComponent.country()));
  }

  /**
   * createPushConfiguration and createBrazeEnvironmentProvider each call createMobileServicesChecker, so this BrazeManager
   * gets two separate MobileServicesChecker instances. The view factory and lifecycle callback
   * provider are created inline.
   */
  private BrazeManager createBrazeManager() {
    // brazeProvider is passed unresolved, next to the application, while the push configuration,
    // listener and environment provider are built fresh for this manager.
    return EventProvidesModule.provideEventTracker(brazeModule, FactoryUtils.getValue(coreComponent.application()), brazeProvider, createPushConfiguration(), FactoryUtils.getValue(coreComponent.crashReporter()), createInAppMessageManagerListener(), new InAppMessageViewFactory(), createBrazeEnvironmentProvider(), new BrazeNavigator());
  }

  /**
   * Public but not part of ApplicationComponent. injectApplication calls it first, so its
   * InstallIdStore is built before the one in createApplicationBootstrapper.
   */
  public StartupInitializer createAppConfig() {
    return AnalyticsFactory.provide(appModule, createInstallIdStore(), FactoryUtils.getValue(coreComponent.statsLogger()), FactoryUtils.getValue(coreComponent.experimentsRepository()), FactoryUtils.getValue(coreComponent.crashReporter()));
  }

  /**
   * Each call builds a new InstallIdManager whose empty-id flag reflects the stored installation
   * id at that moment. During injectApplication this runs twice, through createAppConfig and
   * createApplicationBootstrapper, so the two flags are sampled separately.
   */
  private InstallIdStore createInstallIdStore() {
    return DeviceProfileFactory.provide(appModule, FactoryUtils.getValue(coreComponent.appPreferences()), FactoryUtils.getValue(coreComponent.commonPreferences()), FactoryUtils.getValue(coreComponent.crashReporter()));
  }

  private BootstrapDependencies createBootstrapDependencies() {
    // The scope argument is the core applicationScope, not AppScope.instance. This call pulls in
    // the BrazeManager, the offer tracker and the foreground observer subtrees.
    return SessionHandlerFactory.provide(appModule, FactoryUtils.getValue(coreComponent.application()), FactoryUtils.getValue(coreComponent.imageLoader()), FactoryUtils.getValue(coreComponent.experimentManager()), createBrazeManager(), FactoryUtils.getValue(coreComponent.experimentImpressionTracker()), createOfferBrazeSynchronizationTracker(), FactoryUtils.getValue(coreComponent.dispatchers()), FactoryUtils.getValue(coreComponent.applicationScope()), createApplicationForegroundedObserver(), FactoryUtils.getValue(coreComponent.remoteConfig()));
  }

  private AppStatusActivityLifecycleCallbacks createAppStatusActivityLifecycleCallbacks() {
    // The logger passed here is separate from the three built inside createGetAppVersionUseCase.
    return new AppStatusActivityLifecycleCallbacks(createGetAppVersionUseCase(), createAppSupportLogger());
  }

  /**
   * Each call returns a new, empty builder.
   */
  public static ApplicationComponent.ComponentBuilder builder() {
    return new AppComponentBuilder();
  }

  private DaggerAppComponent(BrazeModule brazeModuleParam, AppModule appModuleParam,
     AppComponent coreComponentParam, AppConfig configParam) {
    this.appModule = appModuleParam;
    this.coreComponent = coreComponentParam;
    this.brazeModule = brazeModuleParam;
    // The fields are assigned before initialize runs, though initialize reads only its parameters.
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
    // DoubleCheck defers the crash reporter lookup to the first get and caches the dispatcher
    // built then.
    this.lifecycleDispatcherProvider = DoubleCheck.provider(AuthProviderFactory.create(appModuleParam, crashReporterProvider));
    this.applicationProvider = new ApplicationProvider(coreComponentParam);
    this.brazeProvider = BrazeFactory.create(brazeModuleParam, applicationProvider);
  }

  /**
   * The three fields are set in order, each right after its value is built. If a later create call
   * throws, the earlier fields are already set and the later ones are not.
   */
  private JEApplication injectApplication(JEApplication instance) {
    JEApplicationFieldInjector.injectStartupInitializer(instance, createAppConfig());
    // Uses lifecycleDispatcherProvider, the one binding here not rebuilt by a create method on each call.
    JEApplicationFieldInjector.injectComponentCallbacks(instance, lifecycleDispatcherProvider.get());
    // Built last; this is the largest subtree of the three.
    JEApplicationFieldInjector.injectDeferredInitializer(instance, createApplicationBootstrapper());
    return instance;
  }

  /**
   * The only injected value is the core crash reporter.
   */
  private LoggingReceiver injectLoggingReceiver(LoggingReceiver instance) {
    LoggingReceiverInjector.injectLogger(instance, FactoryUtils.getValue(coreComponent.crashReporter()));
    return instance;
  }

  /**
   * Receives its logger through the same LoggingReceiverInjector.injectLogger used for
   * LoggingReceiver, then gets a new PackageUpdateHandler.
   */
  private PackageReplacedReceiver injectPackageReplacedReceiver(PackageReplacedReceiver instance) {
    LoggingReceiverInjector.injectLogger(instance, FactoryUtils.getValue(coreComponent.crashReporter()));
    PackageReplacedReceiverInjector.injectDelegate(instance, createPackageUpdateHandler());
    return instance;
  }

  @Override
  public void inject(JEApplication application) {
    // The instance returned by injectApplication is discarded.
    injectApplication(application);
  }

  @Override
  public void inject(LoggingReceiver loggingReceiver) {
    injectLoggingReceiver(loggingReceiver);
  }

  @Override
  public void inject(PackageReplacedReceiver packageReplacedReceiver) {
    injectPackageReplacedReceiver(packageReplacedReceiver);
  }


  /**
   * Both setters return this for chaining, and a repeated call keeps the last value.
   */
  private static final class AppComponentBuilder implements ComponentBuilder {
    private AppConfig config;
    private AppComponent coreComponent;


    @Override
    public AppComponentBuilder setCoreComponent(AppComponent coreComponent) {
      // FactoryUtils.checkNotNull guards the value before it is stored.
      this.coreComponent = FactoryUtils.checkNotNull(coreComponent);
      return this;
    }


    @Override
    public AppComponentBuilder setConfig(AppConfig config) {
      // FactoryUtils.checkNotNull guards the value before it is stored.
      this.config = FactoryUtils.checkNotNull(config);
      return this;
    }


    @Override
    public ApplicationComponent build() {
      // The config is checked before the core component.
      FactoryUtils.checkBuilderRequirement(config, AppConfig.class);
      FactoryUtils.checkBuilderRequirement(coreComponent, AppComponent.class);
      // New modules on every build, so two components never share a BrazeModule or AppModule.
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
