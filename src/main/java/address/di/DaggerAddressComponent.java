package address.di;

import android.app.Activity;
import android.app.Application;
import android.content.res.Resources;

import androidx.lifecycle.ViewModel;

import com.renvalio.addressbook.ui.address.activity.AddressActivity;
import com.renvalio.addressbook.ui.address.fragment.AddressFragment;
import com.renvalio.consumer.api.client.ConsumerClient;
import com.renvalio.location.api.geo.service.GoogleGeolocationService;
import com.renvalio.location.api.geo.service.JetGeolocationService;

import address.FeatureMapper;
import address.GeocodeMapper;
import address.GoogleGeolocationServiceClient;
import address.GoogleGeolocationServiceClientFactory;
import address.JetGeolocationServiceClient;
import address.JetGeolocationServiceClientFactory;

import address3.AddressFeatureFlags;
import address3.AddressFeatureFlagsFactory;
import address3.AddressFormState;
import address3.AddressGeocodingState;
import address3.AddressHints;
import address3.AddressHintsFactory;
import address3.AddressHintsFactoryModule;
import address3.AddressLimitChecker;
import address3.AddressLimitCheckerFactory;
import address3.DisplayErrorCodeActionUseCaseFactory;
import address3.PostcodeValidator;
import address3.PrepopulatedAddressResolver;
import address3.ResolveAddressConfigUseCase;
import address3.ResolveAddressConfigUseCaseFactory;
import address3.ResolveGeocodingActionUseCase;
import address3.ResolveGeocodingActionUseCaseFactory;
import address3.ViewsConfigurationFactory;
import address3.ViewsConfigurationFactoryModule;

import addressbook.tracking.AddressScreenTracker;
import addressbook.viewmodel.AddressFragmentInjector;
import addressbook.viewmodel.AddressFragmentViewModel;
import addressbook.viewmodel.AddressFragmentViewModelFactory;

import app.analytics4.EventConsumer;
import app.basket.di.JetGeocodingApi;
import app.basket.di.ViewModelFactory;
import app.config.AppConfiguration;
import app.config.Country;
import app.config2.NetworkConfig;
import app.consumer.repository.ConsumerRepository;
import app.consumer.repository.ConsumerRepositoryFactory;
import app.coroutines.DispatcherProvider;
import app.dagger.order.FeatureFlagChecker;
import app.di5.AppComponent;
import app.di7.GeocodeMapperFactory;
import app.di7.FeatureMapperFactory;
import app.di7.GoogleGeolocationServiceFactory;
import app.di7.GsonFactory;
import app.di7.JetGeolocationServiceFactory;
import app.di7.RetrofitFactory;
import app.di7.RetrofitServiceFactory;
import app.consumer2.ConsumerClientFactory;
import app.consumer2.ConsumerServiceFactory;
import app.features2.AddressValidationFlags;
import app.features2.ConsentFactory;
import app.features2.ConsumerPreferencesKongFeature;
import app.features2.DeliveryAddressPostcodeFeature;
import app.features2.DeliveryBasketFlags;
import app.features2.Feature2;
import app.features2.PrepopulateNewAddressesFeature;
import app.features2.RestaurantFactory;
import app.factory.bot.GeolocationRepositoryFactory;
import factory.bot.GeolocationRepository;
import app.geo.SavedAddressRepository;
import app.log.StatsLogger;
import app.notifications.NotificationPreferencesStore;
import app.prefs.AppPreferences;
import app.provider.ApiLogReporter;
import app.provider.ServiceFactory;
import app.tracking6.PostcodeRegexResolver;
import app.tracking6.TrackingFactory;
import app.viewmodel.ViewModelFactoryMap;
import app.viewmodel.ViewModelFactoryMapFactory;
import consumer.AddressesKongFeature;
import consumer.AddressesKongFeatureFactory;
import consumer.ConsumerKongFeature;
import consumer.ConsumerKongFeatureFactory;

import ui.autocomplete.SourceChecker;

import java.util.Map;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Per-Activity component for the address screen. It wires every provider once in initialize and
 * injects AddressFragment. Several fields share a type (three Retrofit, two OkHttpClient), so
 * match them by field name, not by type.
 */
public final class DaggerAddressComponent implements AddressComponent {
  private javax.inject.Provider<Country> appSettings;

  private javax.inject.Provider<Retrofit> retrofit;

  private javax.inject.Provider<NetworkConfig> remoteConfig;

  private javax.inject.Provider<Feature2.FeatureFactory> networkStateProvider;

  private javax.inject.Provider<ConsumerKongFeature> analyticsTracker;

  private javax.inject.Provider<AddressesKongFeature> analyticsLogger;

  private javax.inject.Provider<ConsumerPreferencesKongFeature> sessionManager;

  private javax.inject.Provider<ConsumerClient> consumerClient;

  private javax.inject.Provider<Application> application;

  private javax.inject.Provider<NotificationPreferencesStore> authStore;

  private javax.inject.Provider<DispatcherProvider> storage;

  private javax.inject.Provider<AppPreferences> userPreferences;

  private javax.inject.Provider<ConsumerRepository> orderRepository;

  private javax.inject.Provider<Activity> activity;

  private javax.inject.Provider<FeatureFlagChecker> logger;

  private javax.inject.Provider<DeliveryBasketFlags> connectivityMonitor;

  private javax.inject.Provider<AddressValidationFlags> accountManager;

  private javax.inject.Provider<PrepopulateNewAddressesFeature> localeProvider;

  private javax.inject.Provider<DeliveryAddressPostcodeFeature> clientInfo;

  private javax.inject.Provider<AddressFeatureFlags> addressRepository;

  private javax.inject.Provider<Resources> resources;

  private javax.inject.Provider<AppConfiguration> sessionStore;

  private javax.inject.Provider<SourceChecker> settingsRepository;

  private javax.inject.Provider<SavedAddressRepository> sessionRepository;

  private javax.inject.Provider<PrepopulatedAddressResolver> addressFlowDependencies;

  private javax.inject.Provider<ResolveGeocodingActionUseCase> addressManager;

  private javax.inject.Provider<ResolveAddressConfigUseCase> addressPresenter;

  private javax.inject.Provider<AddressGeocodingState> navigator;

  private javax.inject.Provider<OkHttpClient> okHttpClient;

  private javax.inject.Provider<Retrofit> geolocationRetrofit;

  private javax.inject.Provider<GoogleGeolocationService> googleGeolocationService;

  private javax.inject.Provider<GeocodeMapper> googleGeoSource;

  private javax.inject.Provider<GoogleGeolocationServiceClient> geoRepository;

  private javax.inject.Provider<OkHttpClient> jetOkHttpClient;

  private javax.inject.Provider<Retrofit> jetRetrofit;

  private javax.inject.Provider<JetGeolocationService> jetGeolocationService;

  private javax.inject.Provider<FeatureMapper> jetGeoSource;

  private javax.inject.Provider<JetGeolocationServiceClient> geoLocator;

  private javax.inject.Provider<StatsLogger> orderingConfig;

  private javax.inject.Provider<ApiLogReporter> voucherRepository;

  private javax.inject.Provider<JetGeocodingApi> checkoutRepository;

  private javax.inject.Provider<GeolocationRepository> addressSearchCoordinator;

  private javax.inject.Provider<AddressLimitChecker> addressObserver;

  private javax.inject.Provider<EventConsumer> eventConsumer;

  private javax.inject.Provider<AddressScreenTracker> addressLookup;

  private javax.inject.Provider<AddressFragmentViewModel> presenter;

  private javax.inject.Provider<Map<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>>> viewModelFactories;

  private javax.inject.Provider<ViewModelFactoryMap> viewModelFactory;

  private javax.inject.Provider<ViewsConfigurationFactory> geoGateway;

  private javax.inject.Provider<AddressFormState> addressBookGateway;

  private javax.inject.Provider<PostcodeRegexResolver> stringsProvider;

  private javax.inject.Provider<PostcodeValidator> stringsResolver;

  private javax.inject.Provider<AddressHintsFactory> addressApi;

  private javax.inject.Provider<AddressHints> addressViewHelper;

  /**
   * Private, so the only way in is ComponentBuilder.build, which first checks that both values are
   * present.
   */
  private DaggerAddressComponent(AppComponent appComponentParam, Activity activityParam) {

    initialize(appComponentParam, activityParam);

  }

  /**
   * Each call returns a fresh builder with nothing set.
   */
  public static AddressComponent.Builder builder() {
    return new ComponentBuilder();
  }

  /**
   * The unchecked warning comes from the raw cast when the view model map is built below.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final AppComponent appComponentParam, final Activity activityParam) {
    // Each factory receives the current value of the fields it is given. A field must therefore be
    // assigned before any later line passes it on; moving a line up would hand a null field to
    // that factory.
    this.appSettings = new BaseConfigProvider(appComponentParam);
    this.retrofit = new RetrofitProvider(appComponentParam);
    this.remoteConfig = new TrackingProvider(appComponentParam);
    this.networkStateProvider = new NetworkStateProvider(appComponentParam);
    this.analyticsTracker = ConsumerKongFeatureFactory.create(networkStateProvider);
    this.analyticsLogger = AddressesKongFeatureFactory.create(networkStateProvider);
    this.sessionManager = ConsentFactory.create(networkStateProvider);
    // consumerClient uses the retrofit field read from appComponent. It does not use
    // geolocationRetrofit or jetRetrofit, which are built further down.
    this.consumerClient = ConsumerClientFactory.create(appSettings, retrofit, remoteConfig, analyticsTracker, analyticsLogger, sessionManager);
    this.application = new ApplicationProvider(appComponentParam);
    this.authStore = ConsumerServiceFactory.create(application);
    this.storage = new StorageProvider(appComponentParam);
    this.userPreferences = new PreferencesProvider(appComponentParam);
    // Needs consumerClient, authStore, storage and userPreferences, so all four must stay above
    // this line.
    this.orderRepository = ConsumerRepositoryFactory.create(consumerClient, authStore, storage, userPreferences);
    // Unlike the other sources, this comes from the Activity passed to the builder, not from
    // appComponent.
    this.activity = dagger.internal.InstanceFactory.create(activityParam);
    this.logger = new LoggerProvider(appComponentParam);
    this.connectivityMonitor = new ClientInfoProvider(appComponentParam);
    this.accountManager = new AccountProvider(appComponentParam);
    this.localeProvider = new ConsumerSessionProvider(appComponentParam);
    this.clientInfo = RestaurantFactory.create(networkStateProvider);
    // addressRepository feeds addressFlowDependencies, addressManager, addressObserver and
    // geoGateway, so it must stay ahead of all of them.
    this.addressRepository = AddressFeatureFlagsFactory.create(logger, connectivityMonitor, accountManager, localeProvider, clientInfo);
    this.resources = new ResourcesProvider(appComponentParam);
    this.sessionStore = new SettingsProvider(appComponentParam);
    this.settingsRepository = dagger.internal.DoubleCheck.provider(SettingsRepositoryFactory.create(sessionStore, appSettings));
    this.sessionRepository = new SessionProvider(appComponentParam);
    // Uses settingsRepository from the line above. appSettings is passed both here and to
    // SettingsRepositoryFactory.
    this.addressFlowDependencies = dagger.internal.DoubleCheck.provider(ContextServicesFactory.create(addressRepository, application, appSettings, resources, settingsRepository, sessionRepository));
    this.addressManager = ResolveGeocodingActionUseCaseFactory.create(addressRepository);
    this.addressPresenter = ResolveAddressConfigUseCaseFactory.create(addressFlowDependencies, addressManager, DisplayErrorCodeActionUseCaseFactory.create());
    // navigator is the one field shared by addressLookup, presenter and the fragment injection.
    // All three read the same provider.
    this.navigator = dagger.internal.DoubleCheck.provider(ActivityNavigatorFactory.create(activity, addressPresenter));
    // The Google chain: the secondary client, then geolocationRetrofit, then
    // googleGeolocationService. It shares remoteConfig and the Gson instance with the Jet chain
    // below.
    this.okHttpClient = new SecondaryHttpClientProvider(appComponentParam);
    this.geolocationRetrofit = RetrofitFactory.create(okHttpClient, remoteConfig, GsonFactory.getInstance());
    this.googleGeolocationService = GoogleGeolocationServiceFactory.create(geolocationRetrofit);
    this.googleGeoSource = GeocodeMapperFactory.create(appSettings);
    this.geoRepository = GoogleGeolocationServiceClientFactory.create(googleGeolocationService, sessionStore, googleGeoSource);
    // The Jet chain uses the primary client. Swapping the two client fields would route each
    // geolocation service through the other client.
    this.jetOkHttpClient = new PrimaryHttpClientProvider(appComponentParam);
    this.jetRetrofit = RetrofitServiceFactory.create(jetOkHttpClient, remoteConfig, GsonFactory.getInstance());
    this.jetGeolocationService = JetGeolocationServiceFactory.create(jetRetrofit);
    this.jetGeoSource = FeatureMapperFactory.create(appSettings);
    this.geoLocator = JetGeolocationServiceClientFactory.create(jetGeolocationService, jetGeoSource);
    this.orderingConfig = new FeatureFlagsProvider(appComponentParam);
    this.voucherRepository = ServiceFactory.create(orderingConfig);
    this.checkoutRepository = ViewModelFactory.create(networkStateProvider);
    // storage is reused here after orderRepository. Both geolocation clients must already be
    // assigned.
    this.addressSearchCoordinator = GeolocationRepositoryFactory.create(storage, geoRepository, geoLocator, voucherRepository, checkoutRepository);
    this.addressObserver = AddressLimitCheckerFactory.create(addressRepository);
    this.eventConsumer = new ConfigProvider(appComponentParam);
    // Needs eventConsumer and navigator, which are assigned above.
    this.addressLookup = dagger.internal.DoubleCheck.provider(CoordinatorFactory.create(eventConsumer, navigator));
    // presenter must come after addressLookup and navigator, since it receives both fields
    // directly.
    this.presenter = AddressFragmentViewModelFactory.create(orderRepository, navigator, addressSearchCoordinator, appSettings, addressObserver, addressLookup);
    // Single entry keyed by AddressFragmentViewModel.class. The raw cast is needed because
    // presenter is typed for AddressFragmentViewModel while map values are typed for ViewModel,
    // and Java generics do not convert between them.
    this.viewModelFactories = dagger.internal.MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(1).put(AddressFragmentViewModel.class, (javax.inject.Provider) presenter).build();
    this.viewModelFactory = dagger.internal.SingleCheck.provider(ViewModelFactoryMapFactory.create(viewModelFactories));
    this.geoGateway = ViewsConfigurationFactoryModule.create(appSettings, addressRepository);
    this.addressBookGateway = dagger.internal.DoubleCheck.provider(AddressGatewayFactory.create(geoGateway));
    this.stringsProvider = TrackingFactory.create(appSettings);
    this.stringsResolver = dagger.internal.DoubleCheck.provider(ResourcesFactory.create(stringsProvider, resources));
    this.addressApi = AddressHintsFactoryModule.create(addressBookGateway, appSettings, resources);
    this.addressViewHelper = dagger.internal.DoubleCheck.provider(AddressServiceFactory.create(addressApi));
  }

  @Override
  public void injectActivity(AddressActivity target) {
  }

  /**
   * Sets five fields on the fragment and returns the same instance. Each injection calls get on
   * the providers, so values are read at injection time, not at component creation.
   */
  private AddressFragment injectAddressFragment(AddressFragment instance) {
    AddressFragmentInjector.injectViewModelFactory(instance, viewModelFactory.get());
    AddressFragmentInjector.injectAddressFormState(instance, addressBookGateway.get());
    AddressFragmentInjector.injectPostcodeValidator(instance, stringsResolver.get());
    AddressFragmentInjector.injectAddressHints(instance, addressViewHelper.get());
    // The same navigator field that addressLookup and presenter were built from.
    AddressFragmentInjector.injectAddressGeocodingState(instance, navigator.get());
    return instance;
  }

  @Override
  public void injectFragment(AddressFragment target) {
    injectAddressFragment(target);
  }

  /**
   * Setters may be called in any order or repeated; the last value wins. Both must be set before
   * build.
   */
  private static final class ComponentBuilder implements AddressComponent.Builder {
    private AppComponent appComponent;

    private Activity activity;

    @Override
    public ComponentBuilder dependencies(AppComponent appComponent) {
      this.appComponent = dagger.internal.Preconditions.checkNotNull(appComponent);
      return this;
    }

    @Override
    public ComponentBuilder activity(Activity activity) {
      this.activity = dagger.internal.Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public AddressComponent build() {
      dagger.internal.Preconditions.checkBuilderRequirement(activity, Activity.class);
      dagger.internal.Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      // Both values were checked on the lines above, so the constructor receives them as given.
      return new DaggerAddressComponent(appComponent, activity);
    }
  }

  /**
   * Each of these providers keeps only the AppComponent and calls the matching accessor on every
   * get, not at construction. The supplied type, not the class name, decides which accessor is
   * read.
   */
  private static final class AccountProvider implements javax.inject.Provider<AddressValidationFlags> {
    private final AppComponent appComponent;

    AccountProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AddressValidationFlags get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.addressValidationFlags());
    }
  }

  private static final class ApplicationProvider implements javax.inject.Provider<Application> {
    private final AppComponent appComponent;

    ApplicationProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Application get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.application());
    }
  }

  private static final class BaseConfigProvider implements javax.inject.Provider<Country> {
    private final AppComponent appComponent;

    BaseConfigProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Country get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.country());
    }
  }

  private static final class ClientInfoProvider implements javax.inject.Provider<DeliveryBasketFlags> {
    private final AppComponent appComponent;

    ClientInfoProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public DeliveryBasketFlags get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.deliveryBasketFlags());
    }
  }

  private static final class ConfigProvider implements javax.inject.Provider<EventConsumer> {
    private final AppComponent appComponent;

    ConfigProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public EventConsumer get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.eventConsumer());
    }
  }

  private static final class ConsumerSessionProvider implements javax.inject.Provider<PrepopulateNewAddressesFeature> {
    private final AppComponent appComponent;

    ConsumerSessionProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public PrepopulateNewAddressesFeature get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.prepopulateNewAddressesFeature());
    }
  }

  private static final class FeatureFlagsProvider implements javax.inject.Provider<StatsLogger> {
    private final AppComponent appComponent;

    FeatureFlagsProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public StatsLogger get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.statsLogger());
    }
  }

  private static final class LoggerProvider implements javax.inject.Provider<FeatureFlagChecker> {
    private final AppComponent appComponent;

    LoggerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public FeatureFlagChecker get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.featureFlagChecker());
    }
  }

  private static final class NetworkStateProvider implements javax.inject.Provider<Feature2.FeatureFactory> {
    private final AppComponent appComponent;

    NetworkStateProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Feature2.FeatureFactory get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.featureFactory());
    }
  }

  private static final class PreferencesProvider implements javax.inject.Provider<AppPreferences> {
    private final AppComponent appComponent;

    PreferencesProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AppPreferences get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.appPreferences());
    }
  }

  /**
   * Feeds jetOkHttpClient and from there the Jet geolocation service.
   */
  private static final class PrimaryHttpClientProvider implements javax.inject.Provider<OkHttpClient> {
    private final AppComponent appComponent;

    PrimaryHttpClientProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public OkHttpClient get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.primaryOkHttpClient());
    }
  }

  private static final class ResourcesProvider implements javax.inject.Provider<Resources> {
    private final AppComponent appComponent;

    ResourcesProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Resources get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.resources());
    }
  }

  private static final class RetrofitProvider implements javax.inject.Provider<Retrofit> {
    private final AppComponent appComponent;

    RetrofitProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Retrofit get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.retrofit());
    }
  }

  /**
   * Feeds okHttpClient and from there the Google geolocation service.
   */
  private static final class SecondaryHttpClientProvider implements javax.inject.Provider<OkHttpClient> {
    private final AppComponent appComponent;

    SecondaryHttpClientProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public OkHttpClient get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.secondaryOkHttpClient());
    }
  }

  private static final class SessionProvider implements javax.inject.Provider<SavedAddressRepository> {
    private final AppComponent appComponent;

    SessionProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public SavedAddressRepository get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.savedAddressRepository());
    }
  }

  private static final class SettingsProvider implements javax.inject.Provider<AppConfiguration> {
    private final AppComponent appComponent;

    SettingsProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AppConfiguration get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.appConfiguration());
    }
  }

  private static final class StorageProvider implements javax.inject.Provider<DispatcherProvider> {
    private final AppComponent appComponent;

    StorageProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public DispatcherProvider get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.dispatcherProvider());
    }
  }

  private static final class TrackingProvider implements javax.inject.Provider<NetworkConfig> {
    private final AppComponent appComponent;

    TrackingProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public NetworkConfig get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.networkConfig());
    }
  }
}
