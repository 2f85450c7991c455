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
import app.di7.AvServiceFactory;
import app.di7.FeatureServiceFactory;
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
import factory.bot.BotViewModelFactory;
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
import app.viewmodel.ViewModelFactoryMapProvider;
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
  private mb0.a_2<Country> appSettings;

  private mb0.a_2<Retrofit> retrofit;

  private mb0.a_2<NetworkConfig> remoteConfig;

  private mb0.a_2<Feature2.FeatureFactory> networkStateProvider;

  private mb0.a_2<ConsumerKongFeature> analyticsTracker;

  private mb0.a_2<AddressesKongFeature> analyticsLogger;

  private mb0.a_2<ConsumerPreferencesKongFeature> sessionManager;

  private mb0.a_2<ConsumerClient> consumerClient;

  private mb0.a_2<Application> application;

  private mb0.a_2<NotificationPreferencesStore> authStore;

  private mb0.a_2<DispatcherProvider> storage;

  private mb0.a_2<AppPreferences> userPreferences;

  private mb0.a_2<ConsumerRepository> orderRepository;

  private mb0.a_2<Activity> activity;

  private mb0.a_2<FeatureFlagChecker> logger;

  private mb0.a_2<DeliveryBasketFlags> connectivityMonitor;

  private mb0.a_2<AddressValidationFlags> accountManager;

  private mb0.a_2<PrepopulateNewAddressesFeature> localeProvider;

  private mb0.a_2<DeliveryAddressPostcodeFeature> clientInfo;

  private mb0.a_2<AddressFeatureFlags> addressRepository;

  private mb0.a_2<Resources> resources;

  private mb0.a_2<AppConfiguration> sessionStore;

  private mb0.a_2<SourceChecker> settingsRepository;

  private mb0.a_2<SavedAddressRepository> sessionRepository;

  private mb0.a_2<PrepopulatedAddressResolver> addressFlowDependencies;

  private mb0.a_2<ResolveGeocodingActionUseCase> addressManager;

  private mb0.a_2<ResolveAddressConfigUseCase> addressPresenter;

  private mb0.a_2<AddressGeocodingState> navigator;

  private mb0.a_2<OkHttpClient> okHttpClient;

  private mb0.a_2<Retrofit> geolocationRetrofit;

  private mb0.a_2<GoogleGeolocationService> googleGeolocationService;

  private mb0.a_2<GeocodeMapper> googleGeoSource;

  private mb0.a_2<GoogleGeolocationServiceClient> geoRepository;

  private mb0.a_2<OkHttpClient> jetOkHttpClient;

  private mb0.a_2<Retrofit> jetRetrofit;

  private mb0.a_2<JetGeolocationService> jetGeolocationService;

  private mb0.a_2<FeatureMapper> jetGeoSource;

  private mb0.a_2<JetGeolocationServiceClient> geoLocator;

  private mb0.a_2<StatsLogger> orderingConfig;

  private mb0.a_2<ApiLogReporter> voucherRepository;

  private mb0.a_2<JetGeocodingApi> checkoutRepository;

  private mb0.a_2<GeolocationRepository> addressSearchCoordinator;

  private mb0.a_2<AddressLimitChecker> addressObserver;

  private mb0.a_2<EventConsumer> eventConsumer;

  private mb0.a_2<AddressScreenTracker> addressLookup;

  private mb0.a_2<AddressFragmentViewModel> presenter;

  private mb0.a_2<Map<Class<? extends ViewModel>, mb0.a_2<ViewModel>>> viewModelFactories;

  private mb0.a_2<ViewModelFactoryMap> viewModelFactory;

  private mb0.a_2<ViewsConfigurationFactory> geoGateway;

  private mb0.a_2<AddressFormState> addressBookGateway;

  private mb0.a_2<PostcodeRegexResolver> stringsProvider;

  private mb0.a_2<PostcodeValidator> stringsResolver;

  private mb0.a_2<AddressHintsFactory> addressApi;

  private mb0.a_2<AddressHints> addressViewHelper;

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
    this.activity = na0.f_2.a(activityParam);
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
    this.settingsRepository = na0.d_2.b(SettingsRepositoryFactory.create(sessionStore, appSettings));
    this.sessionRepository = new SessionProvider(appComponentParam);
    // Uses settingsRepository from the line above. appSettings is passed both here and to
    // SettingsRepositoryFactory.
    this.addressFlowDependencies = na0.d_2.b(ContextServicesFactory.create(addressRepository, application, appSettings, resources, settingsRepository, sessionRepository));
    this.addressManager = ResolveGeocodingActionUseCaseFactory.create(addressRepository);
    this.addressPresenter = ResolveAddressConfigUseCaseFactory.create(addressFlowDependencies, addressManager, DisplayErrorCodeActionUseCaseFactory.create());
    // navigator is the one field shared by addressLookup, presenter and the fragment injection.
    // All three read the same provider.
    this.navigator = na0.d_2.b(ActivityNavigatorFactory.create(activity, addressPresenter));
    // The Google chain: the secondary client, then geolocationRetrofit, then
    // googleGeolocationService. It shares remoteConfig and the Gson instance with the Jet chain
    // below.
    this.okHttpClient = new SecondaryHttpClientProvider(appComponentParam);
    this.geolocationRetrofit = RetrofitFactory.create(okHttpClient, remoteConfig, GsonFactory.getInstance());
    this.googleGeolocationService = GoogleGeolocationServiceFactory.create(geolocationRetrofit);
    this.googleGeoSource = AvServiceFactory.create(appSettings);
    this.geoRepository = GoogleGeolocationServiceClientFactory.create(googleGeolocationService, sessionStore, googleGeoSource);
    // The Jet chain uses the primary client. Swapping the two client fields would route each
    // geolocation service through the other client.
    this.jetOkHttpClient = new PrimaryHttpClientProvider(appComponentParam);
    this.jetRetrofit = RetrofitServiceFactory.create(jetOkHttpClient, remoteConfig, GsonFactory.getInstance());
    this.jetGeolocationService = JetGeolocationServiceFactory.create(jetRetrofit);
    this.jetGeoSource = FeatureServiceFactory.create(appSettings);
    this.geoLocator = JetGeolocationServiceClientFactory.create(jetGeolocationService, jetGeoSource);
    this.orderingConfig = new FeatureFlagsProvider(appComponentParam);
    this.voucherRepository = ServiceFactory.create(orderingConfig);
    this.checkoutRepository = ViewModelFactory.create(networkStateProvider);
    // storage is reused here after orderRepository. Both geolocation clients must already be
    // assigned.
    this.addressSearchCoordinator = BotViewModelFactory.create(storage, geoRepository, geoLocator, voucherRepository, checkoutRepository);
    this.addressObserver = AddressLimitCheckerFactory.create(addressRepository);
    this.eventConsumer = new ConfigProvider(appComponentParam);
    // Needs eventConsumer and navigator, which are assigned above.
    this.addressLookup = na0.d_2.b(CoordinatorFactory.create(eventConsumer, navigator));
    // presenter must come after addressLookup and navigator, since it receives both fields
    // directly.
    this.presenter = AddressFragmentViewModelFactory.create(orderRepository, navigator, addressSearchCoordinator, appSettings, addressObserver, addressLookup);
    // Single entry keyed by AddressFragmentViewModel.class. The raw cast is needed because
    // presenter is typed for AddressFragmentViewModel while map values are typed for ViewModel,
    // and Java generics do not convert between them.
    this.viewModelFactories = na0.g_2.<Class<? extends ViewModel>, ViewModel>b(1).c(AddressFragmentViewModel.class, (mb0.a_2) presenter).b();
    this.viewModelFactory = na0.k_2.a(ViewModelFactoryMapProvider.create(viewModelFactories));
    this.geoGateway = ViewsConfigurationFactoryModule.create(appSettings, addressRepository);
    this.addressBookGateway = na0.d_2.b(AddressGatewayFactory.create(geoGateway));
    this.stringsProvider = TrackingFactory.create(appSettings);
    this.stringsResolver = na0.d_2.b(ResourcesFactory.create(stringsProvider, resources));
    this.addressApi = AddressHintsFactoryModule.create(addressBookGateway, appSettings, resources);
    this.addressViewHelper = na0.d_2.b(AddressServiceFactory.create(addressApi));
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
      this.appComponent = na0.h_2.b(appComponent);
      return this;
    }

    @Override
    public ComponentBuilder activity(Activity activity) {
      this.activity = na0.h_2.b(activity);
      return this;
    }

    @Override
    public AddressComponent build() {
      na0.h_2.a(activity, Activity.class);
      na0.h_2.a(appComponent, AppComponent.class);
      // Both values were checked on the lines above, so the constructor receives them as given.
      return new DaggerAddressComponent(appComponent, activity);
    }
  }

  /**
   * Each of these providers keeps only the AppComponent and calls the matching accessor on every
   * get, not at construction. The supplied type, not the class name, decides which accessor is
   * read.
   */
  private static final class AccountProvider implements mb0.a_2<AddressValidationFlags> {
    private final AppComponent appComponent;

    AccountProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AddressValidationFlags get() {
      return na0.h_2.d(appComponent.addressValidationFlags());
    }
  }

  private static final class ApplicationProvider implements mb0.a_2<Application> {
    private final AppComponent appComponent;

    ApplicationProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Application get() {
      return na0.h_2.d(appComponent.application());
    }
  }

  private static final class BaseConfigProvider implements mb0.a_2<Country> {
    private final AppComponent appComponent;

    BaseConfigProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Country get() {
      return na0.h_2.d(appComponent.country());
    }
  }

  private static final class ClientInfoProvider implements mb0.a_2<DeliveryBasketFlags> {
    private final AppComponent appComponent;

    ClientInfoProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public DeliveryBasketFlags get() {
      return na0.h_2.d(appComponent.deliveryBasketFlags());
    }
  }

  private static final class ConfigProvider implements mb0.a_2<EventConsumer> {
    private final AppComponent appComponent;

    ConfigProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public EventConsumer get() {
      return na0.h_2.d(appComponent.eventConsumer());
    }
  }

  private static final class ConsumerSessionProvider implements mb0.a_2<PrepopulateNewAddressesFeature> {
    private final AppComponent appComponent;

    ConsumerSessionProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public PrepopulateNewAddressesFeature get() {
      return na0.h_2.d(appComponent.prepopulateNewAddressesFeature());
    }
  }

  private static final class FeatureFlagsProvider implements mb0.a_2<StatsLogger> {
    private final AppComponent appComponent;

    FeatureFlagsProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public StatsLogger get() {
      return na0.h_2.d(appComponent.statsLogger());
    }
  }

  private static final class LoggerProvider implements mb0.a_2<FeatureFlagChecker> {
    private final AppComponent appComponent;

    LoggerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public FeatureFlagChecker get() {
      return na0.h_2.d(appComponent.featureFlagChecker());
    }
  }

  private static final class NetworkStateProvider implements mb0.a_2<Feature2.FeatureFactory> {
    private final AppComponent appComponent;

    NetworkStateProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Feature2.FeatureFactory get() {
      return na0.h_2.d(appComponent.featureFactory());
    }
  }

  private static final class PreferencesProvider implements mb0.a_2<AppPreferences> {
    private final AppComponent appComponent;

    PreferencesProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AppPreferences get() {
      return na0.h_2.d(appComponent.appPreferences());
    }
  }

  /**
   * Feeds jetOkHttpClient and from there the Jet geolocation service.
   */
  private static final class PrimaryHttpClientProvider implements mb0.a_2<OkHttpClient> {
    private final AppComponent appComponent;

    PrimaryHttpClientProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public OkHttpClient get() {
      return na0.h_2.d(appComponent.primaryOkHttpClient());
    }
  }

  private static final class ResourcesProvider implements mb0.a_2<Resources> {
    private final AppComponent appComponent;

    ResourcesProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Resources get() {
      return na0.h_2.d(appComponent.resources());
    }
  }

  private static final class RetrofitProvider implements mb0.a_2<Retrofit> {
    private final AppComponent appComponent;

    RetrofitProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Retrofit get() {
      return na0.h_2.d(appComponent.retrofit());
    }
  }

  /**
   * Feeds okHttpClient and from there the Google geolocation service.
   */
  private static final class SecondaryHttpClientProvider implements mb0.a_2<OkHttpClient> {
    private final AppComponent appComponent;

    SecondaryHttpClientProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public OkHttpClient get() {
      return na0.h_2.d(appComponent.secondaryOkHttpClient());
    }
  }

  private static final class SessionProvider implements mb0.a_2<SavedAddressRepository> {
    private final AppComponent appComponent;

    SessionProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public SavedAddressRepository get() {
      return na0.h_2.d(appComponent.savedAddressRepository());
    }
  }

  private static final class SettingsProvider implements mb0.a_2<AppConfiguration> {
    private final AppComponent appComponent;

    SettingsProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AppConfiguration get() {
      return na0.h_2.d(appComponent.appConfiguration());
    }
  }

  private static final class StorageProvider implements mb0.a_2<DispatcherProvider> {
    private final AppComponent appComponent;

    StorageProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public DispatcherProvider get() {
      return na0.h_2.d(appComponent.dispatcherProvider());
    }
  }

  private static final class TrackingProvider implements mb0.a_2<NetworkConfig> {
    private final AppComponent appComponent;

    TrackingProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public NetworkConfig get() {
      return na0.h_2.d(appComponent.networkConfig());
    }
  }
}
