/*
 * Wires the address screen's object graph for one Activity: ComponentBuilder collects an
 * AppComponent and the Activity, the private constructor runs initialize once, and initialize
 * stores every dependency as a javax.inject.Provider field. Values from the parent graph are
 * reached through small nested Provider classes that call the matching AppComponent accessor on
 * each get(); everything else is built by factories fed with those fields. No object is
 * constructed during initialize; construction happens when injectFragment pulls the fragment's
 * five members. Providers wrapped in DoubleCheck or SingleCheck produce one object per component,
 * while unwrapped ones build a new object on each get().
 */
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

public final class DaggerAddressComponent implements AddressComponent {
  /**
   * Backed by CountryProvider, so each get() asks the AppComponent again; initialize hands it to
   * nine factories, from consumerClient through both geolocation mappers to addressHintsFactory.
   */
  private javax.inject.Provider<Country> country;

  /**
   * The parent graph's Retrofit, read only by ConsumerClientFactory; the two geolocation chains
   * build their own instances in geolocationRetrofit and jetRetrofit.
   */
  private javax.inject.Provider<Retrofit> retrofit;

  private javax.inject.Provider<NetworkConfig> networkConfig;

  private javax.inject.Provider<Feature2.FeatureFactory> featureFactory;

  private javax.inject.Provider<ConsumerKongFeature> consumerKongFeature;

  private javax.inject.Provider<AddressesKongFeature> addressesKongFeature;

  private javax.inject.Provider<ConsumerPreferencesKongFeature> consumerPreferencesKongFeature;

  private javax.inject.Provider<ConsumerClient> consumerClient;

  private javax.inject.Provider<Application> application;

  private javax.inject.Provider<NotificationPreferencesStore> notificationPreferencesStore;

  private javax.inject.Provider<DispatcherProvider> dispatcherProvider;

  private javax.inject.Provider<AppPreferences> appPreferences;

  private javax.inject.Provider<ConsumerRepository> consumerRepository;

  /**
   * Holds the exact Activity given to the builder, so every get() returns that same object for the
   * component's lifetime.
   */
  private javax.inject.Provider<Activity> activity;

  private javax.inject.Provider<FeatureFlagChecker> featureFlagChecker;

  private javax.inject.Provider<DeliveryBasketFlags> deliveryBasketFlags;

  private javax.inject.Provider<AddressValidationFlags> addressValidationFlags;

  private javax.inject.Provider<PrepopulateNewAddressesFeature> prepopulateNewAddressesFeature;

  private javax.inject.Provider<DeliveryAddressPostcodeFeature> deliveryAddressPostcodeFeature;

  private javax.inject.Provider<AddressFeatureFlags> addressFeatureFlags;

  private javax.inject.Provider<Resources> resources;

  private javax.inject.Provider<AppConfiguration> appConfiguration;

  private javax.inject.Provider<SourceChecker> sourceChecker;

  private javax.inject.Provider<SavedAddressRepository> savedAddressRepository;

  /**
   * DoubleCheck-wrapped, so resolveAddressConfigUseCase always sees one resolver per component
   * even though it is itself unscoped.
   */
  private javax.inject.Provider<PrepopulatedAddressResolver> prepopulatedAddressResolver;

  private javax.inject.Provider<ResolveGeocodingActionUseCase> resolveGeocodingActionUseCase;

  private javax.inject.Provider<ResolveAddressConfigUseCase> resolveAddressConfigUseCase;

  private javax.inject.Provider<AddressGeocodingState> addressGeocodingState;

  /**
   * Filled from appComponent.secondaryOkHttpClient() and read only by geolocationRetrofit;
   * jetOkHttpClient below carries the primary client.
   */
  private javax.inject.Provider<OkHttpClient> okHttpClient;

  private javax.inject.Provider<Retrofit> geolocationRetrofit;

  private javax.inject.Provider<GoogleGeolocationService> googleGeolocationService;

  private javax.inject.Provider<GeocodeMapper> geocodeMapper;

  private javax.inject.Provider<GoogleGeolocationServiceClient> googleGeolocationServiceClient;

  private javax.inject.Provider<OkHttpClient> jetOkHttpClient;

  private javax.inject.Provider<Retrofit> jetRetrofit;

  private javax.inject.Provider<JetGeolocationService> jetGeolocationService;

  private javax.inject.Provider<FeatureMapper> featureMapper;

  private javax.inject.Provider<JetGeolocationServiceClient> jetGeolocationServiceClient;

  private javax.inject.Provider<StatsLogger> statsLogger;

  private javax.inject.Provider<ApiLogReporter> apiLogReporter;

  private javax.inject.Provider<JetGeocodingApi> jetGeocodingApi;

  private javax.inject.Provider<GeolocationRepository> geolocationRepository;

  private javax.inject.Provider<AddressLimitChecker> addressLimitChecker;

  private javax.inject.Provider<EventConsumer> eventConsumer;

  private javax.inject.Provider<AddressScreenTracker> addressScreenTracker;

  /**
   * Not scoped: each get() on this provider calls AddressFragmentViewModelFactory again and builds
   * a new view model, though the geocoding state and tracker it receives are the
   * DoubleCheck-scoped shared ones.
   */
  private javax.inject.Provider<AddressFragmentViewModel> addressFragmentViewModel;

  /**
   * Maps a view-model class to a provider, not to an instance, so building the map itself does not
   * create an AddressFragmentViewModel.
   */
  private javax.inject.Provider<Map<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>>> viewModelFactories;

  private javax.inject.Provider<ViewModelFactoryMap> viewModelFactory;

  private javax.inject.Provider<ViewsConfigurationFactory> viewsConfigurationFactory;

  private javax.inject.Provider<AddressFormState> addressFormState;

  private javax.inject.Provider<PostcodeRegexResolver> postcodeRegexResolver;

  private javax.inject.Provider<PostcodeValidator> postcodeValidator;

  private javax.inject.Provider<AddressHintsFactory> addressHintsFactory;

  private javax.inject.Provider<AddressHints> addressHints;

  /**
   * Private, so ComponentBuilder.build, which has already rejected a missing AppComponent or
   * Activity, is the way in; all fields are assigned here once and never reassigned.
   */
  private DaggerAddressComponent(AppComponent appComponentParam, Activity activityParam) {

    initialize(appComponentParam, activityParam);

  }

  /**
   * Each call returns a new, empty builder; both dependencies(...) and activity(...) must be
   * called before build().
   */
  public static AddressComponent.Builder builder() {
    return new ComponentBuilder();
  }

  /**
   * Assigns every provider field in dependency order. Each create(...) stores the provider objects
   * it receives at that moment, so passing a field before it is assigned would store null and only
   * fail later, on the first get(). The unchecked warning comes from the raw Provider cast in the
   * view-model map.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final AppComponent appComponentParam, final Activity activityParam) {
    // Parent-graph bindings such as country, retrofit and networkConfig are wrapped before any
    // factory that takes them as input.
    this.country = new CountryProvider(appComponentParam);
    this.retrofit = new RetrofitProvider(appComponentParam);
    this.networkConfig = new NetworkConfigProvider(appComponentParam);
    // featureFactory feeds five factories: the three feature providers on the next lines,
    // deliveryAddressPostcodeFeature and jetGeocodingApi.
    this.featureFactory = new FeatureFactoryProvider(appComponentParam);
    this.consumerKongFeature = ConsumerKongFeatureFactory.create(featureFactory);
    this.addressesKongFeature = AddressesKongFeatureFactory.create(featureFactory);
    this.consumerPreferencesKongFeature = ConsentFactory.create(featureFactory);
    // Only provider references are stored, so no ConsumerClient exists until something calls
    // consumerClient.get().
    this.consumerClient = ConsumerClientFactory.create(country, retrofit, networkConfig, consumerKongFeature, addressesKongFeature, consumerPreferencesKongFeature);
    this.application = new ApplicationProvider(appComponentParam);
    this.notificationPreferencesStore = ConsumerServiceFactory.create(application);
    this.dispatcherProvider = new DispatcherProviderProvider(appComponentParam);
    this.appPreferences = new AppPreferencesProvider(appComponentParam);
    // Needs consumerClient, notificationPreferencesStore, dispatcherProvider and appPreferences, so all four must stay above
    // this line.
    this.consumerRepository = ConsumerRepositoryFactory.create(consumerClient, notificationPreferencesStore, dispatcherProvider, appPreferences);
    // Unlike the nested providers, this wraps a value already in hand and makes no AppComponent
    // call; ComponentBuilder has already rejected a null Activity.
    this.activity = dagger.internal.InstanceFactory.create(activityParam);
    this.featureFlagChecker = new FeatureFlagCheckerProvider(appComponentParam);
    this.deliveryBasketFlags = new DeliveryBasketFlagsProvider(appComponentParam);
    this.addressValidationFlags = new AddressValidationFlagsProvider(appComponentParam);
    this.prepopulateNewAddressesFeature = new PrepopulateNewAddressesFeatureProvider(appComponentParam);
    // Built from featureFactory through RestaurantFactory, whereas the three flag inputs above it
    // come straight from the AppComponent.
    this.deliveryAddressPostcodeFeature = RestaurantFactory.create(featureFactory);
    // addressFeatureFlags feeds prepopulatedAddressResolver, resolveGeocodingActionUseCase, addressLimitChecker and
    // viewsConfigurationFactory, so it must stay ahead of all of them.
    this.addressFeatureFlags = AddressFeatureFlagsFactory.create(featureFlagChecker, deliveryBasketFlags, addressValidationFlags, prepopulateNewAddressesFeature, deliveryAddressPostcodeFeature);
    this.resources = new ResourcesProvider(appComponentParam);
    this.appConfiguration = new AppConfigurationProvider(appComponentParam);
    // DoubleCheck memoises the SourceChecker, so every get() on sourceChecker returns one instance
    // per component; appConfiguration must be assigned on the line above for the factory to
    // capture it.
    this.sourceChecker = dagger.internal.DoubleCheck.provider(SettingsRepositoryFactory.create(appConfiguration, country));
    this.savedAddressRepository = new SavedAddressRepositoryProvider(appComponentParam);
    // Uses sourceChecker from the line above. country is passed both here and to
    // SettingsRepositoryFactory.
    this.prepopulatedAddressResolver = dagger.internal.DoubleCheck.provider(ContextServicesFactory.create(addressFeatureFlags, application, country, resources, sourceChecker, savedAddressRepository));
    // Unscoped: every get() on this provider builds a new ResolveGeocodingActionUseCase from
    // addressFeatureFlags.
    this.resolveGeocodingActionUseCase = ResolveGeocodingActionUseCaseFactory.create(addressFeatureFlags);
    // DisplayErrorCodeActionUseCaseFactory takes no inputs, so its create() result is passed
    // straight in instead of being kept in a field; the resolver passed here is the
    // DoubleCheck-scoped one.
    this.resolveAddressConfigUseCase = ResolveAddressConfigUseCaseFactory.create(prepopulatedAddressResolver, resolveGeocodingActionUseCase, DisplayErrorCodeActionUseCaseFactory.create());
    // addressGeocodingState is the one field shared by addressScreenTracker, addressFragmentViewModel and the fragment injection.
    // All three read the same provider.
    this.addressGeocodingState = dagger.internal.DoubleCheck.provider(ActivityNavigatorFactory.create(activity, resolveAddressConfigUseCase));
    // The Google chain: the secondary client, then geolocationRetrofit, then
    // googleGeolocationService. It shares networkConfig and the Gson instance with the Jet chain
    // below.
    this.okHttpClient = new SecondaryHttpClientProvider(appComponentParam);
    // Neither geolocationRetrofit nor jetRetrofit is wrapped in DoubleCheck or SingleCheck here,
    // so any reuse of a Retrofit instance would have to come from RetrofitFactory or
    // RetrofitServiceFactory themselves.
    this.geolocationRetrofit = RetrofitFactory.create(okHttpClient, networkConfig, GsonFactory.getInstance());
    this.googleGeolocationService = GoogleGeolocationServiceFactory.create(geolocationRetrofit);
    // geocodeMapper and featureMapper each depend only on country, and each pairs with its own
    // service client.
    this.geocodeMapper = GeocodeMapperFactory.create(country);
    // This client also takes appConfiguration, which jetGeolocationServiceClient does not.
    this.googleGeolocationServiceClient = GoogleGeolocationServiceClientFactory.create(googleGeolocationService, appConfiguration, geocodeMapper);
    this.jetOkHttpClient = new PrimaryHttpClientProvider(appComponentParam);
    this.jetRetrofit = RetrofitServiceFactory.create(jetOkHttpClient, networkConfig, GsonFactory.getInstance());
    this.jetGeolocationService = JetGeolocationServiceFactory.create(jetRetrofit);
    this.featureMapper = FeatureMapperFactory.create(country);
    this.jetGeolocationServiceClient = JetGeolocationServiceClientFactory.create(jetGeolocationService, featureMapper);
    // statsLogger is read only by apiLogReporter, which in turn is read only by
    // geolocationRepository.
    this.statsLogger = new StatsLoggerProvider(appComponentParam);
    this.apiLogReporter = ServiceFactory.create(statsLogger);
    // Built by ViewModelFactory.create from featureFactory alone; it is an input of
    // geolocationRepository and is not part of the view-model map.
    this.jetGeocodingApi = ViewModelFactory.create(featureFactory);
    // dispatcherProvider is reused here after consumerRepository. Both geolocation clients must already be
    // assigned.
    this.geolocationRepository = GeolocationRepositoryFactory.create(dispatcherProvider, googleGeolocationServiceClient, jetGeolocationServiceClient, apiLogReporter, jetGeocodingApi);
    // Like resolveGeocodingActionUseCase, this reads only addressFeatureFlags and is unscoped, so
    // each get() builds a new checker.
    this.addressLimitChecker = AddressLimitCheckerFactory.create(addressFeatureFlags);
    // Read only by addressScreenTracker's factory, and that tracker is DoubleCheck-wrapped, so
    // appComponent.eventConsumer() is asked once per component, when the tracker is first built.
    this.eventConsumer = new EventConsumerProvider(appComponentParam);
    // Needs eventConsumer and addressGeocodingState, which are assigned above.
    this.addressScreenTracker = dagger.internal.DoubleCheck.provider(CoordinatorFactory.create(eventConsumer, addressGeocodingState));
    // addressFragmentViewModel must come after addressScreenTracker and addressGeocodingState, since it receives both fields
    // directly.
    this.addressFragmentViewModel = AddressFragmentViewModelFactory.create(consumerRepository, addressGeocodingState, geolocationRepository, country, addressLimitChecker, addressScreenTracker);
    // Single entry keyed by AddressFragmentViewModel.class. The raw cast is needed because
    // addressFragmentViewModel is typed for AddressFragmentViewModel while map values are typed for ViewModel,
    // and Java generics do not convert between them.
    this.viewModelFactories = dagger.internal.MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(1).put(AddressFragmentViewModel.class, (javax.inject.Provider) addressFragmentViewModel).build();
    // SingleCheck memoises the ViewModelFactoryMap without locking: the first get() builds it and
    // later calls reuse it, but two threads racing on that first call may each build one.
    this.viewModelFactory = dagger.internal.SingleCheck.provider(ViewModelFactoryMapFactory.create(viewModelFactories));
    // Unscoped, but read only through the DoubleCheck-wrapped addressFormState, whose factory
    // resolves it once per get(); so in practice one ViewsConfigurationFactory is built per
    // component.
    this.viewsConfigurationFactory = ViewsConfigurationFactoryModule.create(country, addressFeatureFlags);
    this.addressFormState = dagger.internal.DoubleCheck.provider(AddressGatewayFactory.create(viewsConfigurationFactory));
    // Same pattern: postcodeRegexResolver is unscoped but read only by the DoubleCheck-wrapped
    // postcodeValidator, so it is built at most once per component.
    this.postcodeRegexResolver = TrackingFactory.create(country);
    this.postcodeValidator = dagger.internal.DoubleCheck.provider(ResourcesFactory.create(postcodeRegexResolver, resources));
    // Receives the DoubleCheck-wrapped addressFormState provider, so any form state it reads is
    // the same instance the fragment is injected with.
    this.addressHintsFactory = AddressHintsFactoryModule.create(addressFormState, country, resources);
    // addressHintsFactory is read only here, so the DoubleCheck wrapper yields one AddressHints
    // per component.
    this.addressHints = dagger.internal.DoubleCheck.provider(AddressServiceFactory.create(addressHintsFactory));
  }

  @Override
  public void injectActivity(AddressActivity target) {
  }

  /**
   * Fills the fragment's five members through AddressFragmentInjector; these get() calls trigger
   * construction of the graph behind each member. All five providers are scoped, four with
   * DoubleCheck and one with SingleCheck, so a second fragment injected by the same component
   * receives the same instances.
   */
  private AddressFragment injectAddressFragment(AddressFragment instance) {
    // The map inside this ViewModelFactoryMap holds the unscoped addressFragmentViewModel provider
    // under AddressFragmentViewModel.class.
    AddressFragmentInjector.injectViewModelFactory(instance, viewModelFactory.get());
    AddressFragmentInjector.injectAddressFormState(instance, addressFormState.get());
    AddressFragmentInjector.injectPostcodeValidator(instance, postcodeValidator.get());
    AddressFragmentInjector.injectAddressHints(instance, addressHints.get());
    // The same addressGeocodingState field that addressScreenTracker and addressFragmentViewModel were built from.
    AddressFragmentInjector.injectAddressGeocodingState(instance, addressGeocodingState.get());
    // Returns the same instance it was given, now with all five members set.
    return instance;
  }

  @Override
  public void injectFragment(AddressFragment target) {
    // The returned fragment is discarded; injection is visible to callers only as the members set
    // on target.
    injectAddressFragment(target);
  }

  /**
   * Collects the two required inputs. Setters reject null at once and overwrite any earlier value;
   * build() may run more than once, each time creating a separate component with its own scoped
   * instances.
   */
  private static final class ComponentBuilder implements AddressComponent.Builder {
    private AppComponent appComponent;

    private Activity activity;

    @Override
    public ComponentBuilder dependencies(AppComponent appComponent) {
      // checkNotNull throws NullPointerException on a null AppComponent here, before build() is
      // reached.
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
      // checkBuilderRequirement throws IllegalStateException naming the missing type; activity is
      // checked first, so with both inputs missing the error names Activity.
      dagger.internal.Preconditions.checkBuilderRequirement(activity, Activity.class);
      dagger.internal.Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerAddressComponent(appComponent, activity);
    }
  }

  /**
   * Each nested provider below has this shape: it keeps the AppComponent, calls one accessor on
   * every get() without caching, and checkNotNullFromComponent turns a null result into a
   * NullPointerException.
   */
  private static final class AddressValidationFlagsProvider implements javax.inject.Provider<AddressValidationFlags> {
    private final AppComponent appComponent;

    AddressValidationFlagsProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AddressValidationFlags get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.addressValidationFlags());
    }
  }

  /**
   * application feeds notificationPreferencesStore and prepopulatedAddressResolver.
   */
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

  /**
   * Because country reaches several unscoped factories, appComponent.country() may be called many
   * times during one component's life.
   */
  private static final class CountryProvider implements javax.inject.Provider<Country> {
    private final AppComponent appComponent;

    CountryProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Country get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.country());
    }
  }

  private static final class DeliveryBasketFlagsProvider implements javax.inject.Provider<DeliveryBasketFlags> {
    private final AppComponent appComponent;

    DeliveryBasketFlagsProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public DeliveryBasketFlags get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.deliveryBasketFlags());
    }
  }

  private static final class EventConsumerProvider implements javax.inject.Provider<EventConsumer> {
    private final AppComponent appComponent;

    EventConsumerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public EventConsumer get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.eventConsumer());
    }
  }

  private static final class PrepopulateNewAddressesFeatureProvider implements javax.inject.Provider<PrepopulateNewAddressesFeature> {
    private final AppComponent appComponent;

    PrepopulateNewAddressesFeatureProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public PrepopulateNewAddressesFeature get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.prepopulateNewAddressesFeature());
    }
  }

  private static final class StatsLoggerProvider implements javax.inject.Provider<StatsLogger> {
    private final AppComponent appComponent;

    StatsLoggerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public StatsLogger get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.statsLogger());
    }
  }

  private static final class FeatureFlagCheckerProvider implements javax.inject.Provider<FeatureFlagChecker> {
    private final AppComponent appComponent;

    FeatureFlagCheckerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public FeatureFlagChecker get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.featureFlagChecker());
    }
  }

  private static final class FeatureFactoryProvider implements javax.inject.Provider<Feature2.FeatureFactory> {
    private final AppComponent appComponent;

    FeatureFactoryProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Feature2.FeatureFactory get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.featureFactory());
    }
  }

  private static final class AppPreferencesProvider implements javax.inject.Provider<AppPreferences> {
    private final AppComponent appComponent;

    AppPreferencesProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AppPreferences get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.appPreferences());
    }
  }

  /**
   * Backs jetOkHttpClient, the primary client; SecondaryHttpClientProvider backs okHttpClient for
   * the other geolocation chain.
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

  /**
   * resources feeds prepopulatedAddressResolver, postcodeValidator and addressHintsFactory.
   */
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

  /**
   * Read only by consumerClient; the geolocation services do not use this Retrofit.
   */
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

  /**
   * Read only by prepopulatedAddressResolver, which is DoubleCheck-wrapped, so this accessor runs
   * once per component.
   */
  private static final class SavedAddressRepositoryProvider implements javax.inject.Provider<SavedAddressRepository> {
    private final AppComponent appComponent;

    SavedAddressRepositoryProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public SavedAddressRepository get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.savedAddressRepository());
    }
  }

  /**
   * Feeds sourceChecker and googleGeolocationServiceClient.
   */
  private static final class AppConfigurationProvider implements javax.inject.Provider<AppConfiguration> {
    private final AppComponent appComponent;

    AppConfigurationProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AppConfiguration get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.appConfiguration());
    }
  }

  private static final class DispatcherProviderProvider implements javax.inject.Provider<DispatcherProvider> {
    private final AppComponent appComponent;

    DispatcherProviderProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public DispatcherProvider get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.dispatcherProvider());
    }
  }

  /**
   * Besides the two geolocation Retrofit builders, networkConfig also goes to consumerClient.
   */
  private static final class NetworkConfigProvider implements javax.inject.Provider<NetworkConfig> {
    private final AppComponent appComponent;

    NetworkConfigProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public NetworkConfig get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.networkConfig());
    }
  }
}
