/*
 * Builds and holds the object graph for the location screens. The constructor stores the
 * AppComponent and Activity, then initialize wires provider chains for geolocation, places search,
 * suggestion filtering and home input configuration. Each inject method fills one screen's fields.
 * It mixes shared instances from those providers with objects that the create methods build fresh
 * per call, reading most of their inputs straight from the AppComponent. The nested Provider
 * classes forward to AppComponent getters and reject null on every get(). Every provider field is
 * set by initialize, inside the constructor, before any inject method can run.
 */
package app.location3;

import address.FeatureMapper;
import address.GeocodeMapper;
import address.GoogleGeolocationServiceClient;
import address.GoogleGeolocationServiceClientFactory;
import address.JetGeolocationServiceClient;
import address.JetGeolocationServiceClientFactory;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.widget.Filter;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;

import app.address.loqate.LoqateAddressApiClient;
import raltarel.AddressSearchApi;
import app.autocomplete.ChooseAddressViewModel;
import app.autocomplete.ChooseAddressViewModelFactory;
import app.basket.di.JetGeocodingApi;
import app.basket.di.ViewModelFactory;
import app.checkout.di4.AppSettingsDispatcher;
import app.checkout.di4.SerpLauncherImpl;
import app.config.AppConfiguration;
import app.config.Country;
import app.config2.NetworkConfig;
import app.coroutines.DispatcherProvider;
import app.di5.AppComponent;
import app.di7.AddressSearchApiFactory;
import app.di7.FeatureMapperFactory;
import app.di7.GeocodeMapperFactory;
import app.di7.GoogleGeolocationServiceFactory;
import app.di7.GooglePlacesServiceFactory;
import app.di7.GsonFactory;
import app.di7.JetGeolocationServiceFactory;
import app.di7.AddressMapperFactory;
import app.di7.LoqateAddressServiceFactory;
import app.di7.RetrofitFactory;
import app.di7.RetrofitServiceFactory;
import factory.bot.GeolocationRepository;
import app.factory.bot.GeolocationRepositoryFactory;
import app.factory.mapped.GooglePlacesRepository;
import app.factory.mapped.GooglePlacesRepositoryFactory;
import app.features2.Feature2;
import app.features2.LocationSearchAddressFeature;
import app.features2.SearchFactory;
import app.geo.SavedAddressRepository;
import app.helpcentre.api.Geolocator;
import app.helpcentre.api.HelpCentreApi;
import branding.VariantImagePicker;
import app.injection.MobileServicesChecker;
import app.injection.context.AndroidLocationWrapper;
import app.injection.context.ContextFactory;
import app.injection.context.GetPostcodeUseCase;
import app.injection.context.LocationErrorHandler;
import app.injection.context.LocationServiceProd;
import app.injection.context.DependentFactory;
import app.injection.locateme.GeolocateAnalytics;
import app.injection.locateme.LocateMeDialogFragmentInjector;
import app.keyboard.KeyboardUtils;
import app.location.binding.LocationSearchInjector;
import app.location.binding.SuggestionsViewModelFactory;
import app.location.homeinput.HomeInputConfig;
import app.location.homeinput.HomeInputConfigFactory;
import app.location.homeinput.HomeInputConfigResolver;
import app.location.search.LocationSearchSource;
import app.location.search.RecentSearchLocationProvider;
import app.location.ui.AddressFormatter;
import app.location2.AddressEventTracker;
import app.location2.LocationFragmentInjector;
import app.location2.LocationViewModelFactory;
import app.location4.LocationSearchAddressHelper;
import app.location4.LocationSearchAddressHelperFactory;
import app.log.StatsLogger;
import app.places.PlacesRepository;
import app.places.PlacesServiceFactory;
import app.places2.SessionTokenProvider;
import app.places2.SessionTokenProviderFactory;
import app.prefs.AppPreferences;
import app.provider.ApiLogReporter;
import app.provider.ApiLogReporterFactory;
import app.storage.JsonPreferenceStore;
import app.storage.PreferencesStoreFactory;
import suggestions.SuggestionSource;
import app.tracking6.PostcodeRegexResolver;
import app.tracking6.TrackingFactory;
import app.account.feature.ViewUtils;
import app.viewmodel.ViewModelFactoryMap;
import app.viewmodel.ViewModelFactoryMapFactory;

import com.google.gson.Gson;
import com.renvalio.autogeolocate.LocateMeDialogFragment;
import com.renvalio.error.ErrorFactory;
import com.renvalio.location.LocationFinder;
import com.renvalio.location.api.address.service.LoqateAddressService;
import com.renvalio.location.api.geo.service.GoogleGeolocationService;
import com.renvalio.location.api.geo.service.JetGeolocationService;
import com.renvalio.location.api.places.service.GooglePlacesService;
import com.renvalio.location.data.autocomplete.SuggestionAdapter;
import com.renvalio.location.ui.autocomplete.ChooseAddressActivity;
import com.renvalio.location.ui.autocomplete.ChooseAddressActivityInjector;
import com.renvalio.location.ui.autocomplete.ChooseAddressFragment;
import com.renvalio.location.ui.autocomplete.ChooseAddressFragmentInjector;
import com.renvalio.location.ui.dialogs.StreetNumberDialogFragment;
import com.renvalio.location.ui.dialogs.StreetNumberDialogInjector;
import com.renvalio.location.ui.locationsearch.LocationSearchActivity;
import com.renvalio.location.ui.locationsearch.LocationSearchSuggestionsFragment;
import com.renvalio.location.ui.searchbox.LocationFragment;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import ui.autocomplete.CheckoutParams;
import ui.autocomplete.CheckoutParamsFactory;

import java.util.Map;

/**
 * Dagger-generated factory for {@link LocationInjector}, wiring all Location module providers.
 */
public final class DaggerLocationComponent implements LocationInjector {

  /**
   * Source of app-wide dependencies. The create methods and the nested providers call its getters
   * on each use, so nothing read from it is kept here unless a DoubleCheck or SingleCheck provider
   * wraps the result.
   */
  private final AppComponent appComponent;

  /**
   * The Activity this component serves. AndroidLocationWrapper, KeyboardUtils and
   * LocationErrorHandler are built on it, and activityProvider returns this same instance.
   */
  private final Activity activity;

  private javax.inject.Provider<DispatcherProvider> dispatcherProviderProvider;

  private javax.inject.Provider<OkHttpClient> okHttpClientProvider;

  private javax.inject.Provider<NetworkConfig> networkConfigProvider;

  /**
   * First Retrofit chain, built from okHttpClientProvider (getOkHttpClient). It backs the Google
   * geolocation and Google places services and is not wrapped in DoubleCheck here.
   */
  private javax.inject.Provider<Retrofit> retrofitProvider;

  private javax.inject.Provider<GoogleGeolocationService> googleGeolocationServiceProvider;

  private javax.inject.Provider<AppConfiguration> appConfigurationProvider;

  private javax.inject.Provider<Country> countryProvider;

  private javax.inject.Provider<GeocodeMapper> geocodeMapperProvider;

  private javax.inject.Provider<GoogleGeolocationServiceClient> googleGeolocationServiceClientProvider;

  private javax.inject.Provider<OkHttpClient> httpClientProvider;

  /**
   * Second Retrofit chain, built by RetrofitServiceFactory on httpClientProvider (getHttpClient)
   * rather than getOkHttpClient. In this class only the Jet geolocation service uses it.
   */
  private javax.inject.Provider<Retrofit> retrofitProvider2;

  private javax.inject.Provider<JetGeolocationService> jetGeolocationServiceProvider;

  private javax.inject.Provider<FeatureMapper> featureMapperProvider;

  private javax.inject.Provider<JetGeolocationServiceClient> jetGeolocationServiceClientProvider;

  private javax.inject.Provider<StatsLogger> statsLoggerProvider;

  private javax.inject.Provider<ApiLogReporter> apiLogReporterProvider;

  private javax.inject.Provider<Feature2.FeatureFactory> featureFactoryProvider;

  private javax.inject.Provider<JetGeocodingApi> jetGeocodingApiProvider;

  /**
   * Combines the Google and Jet geolocation clients with the dispatcher, the API log reporter and
   * JetGeocodingApi, so both Retrofit chains feed into it.
   */
  private javax.inject.Provider<GeolocationRepository> geolocationRepositoryProvider;

  /**
   * Unscoped. ChooseAddressFragment receives it inside DoubleCheck.lazy, so the Geolocator and its
   * repository chain are built on first use, once per fragment injection.
   */
  private javax.inject.Provider<Geolocator> geolocatorProvider;

  private javax.inject.Provider<GooglePlacesService> googlePlacesServiceProvider;

  private javax.inject.Provider<SharedPreferences> sharedPreferencesProvider;

  private javax.inject.Provider<Gson> gsonProvider;

  private javax.inject.Provider<JsonPreferenceStore> jsonPreferenceStoreProvider;

  private javax.inject.Provider<SessionTokenProvider> sessionTokenProviderProvider;

  private javax.inject.Provider<PlacesRepository> placesRepositoryProvider;

  private javax.inject.Provider<GooglePlacesRepository> googlePlacesRepositoryProvider;

  /**
   * HelpCentreApi over GooglePlacesRepository. It feeds both the DoubleCheck suggestion source and
   * ChooseAddressFragment's lazy field.
   */
  private javax.inject.Provider<HelpCentreApi> helpCentreApiProvider;

  private javax.inject.Provider<Activity> activityProvider;

  private javax.inject.Provider<AndroidLocationWrapper> androidActivityLocationWrapperProvider;

  private javax.inject.Provider<AppPreferences> appPreferencesProvider;

  private javax.inject.Provider<LocationServiceProd> locationServiceProdProvider;

  private javax.inject.Provider<ChooseAddressViewModel> chooseAddressViewModelProvider;

  private javax.inject.Provider<Map<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>>>
      mapOfClassOfAndProviderOfViewModelProvider;

  /**
   * Wrapped in SingleCheck, so after the first get() every ChooseAddressFragment injected by this
   * component receives the same factory map.
   */
  private javax.inject.Provider<ViewModelFactoryMap> viewModelFactoryMapProvider;

  /**
   * Holds a DelegateFactory placeholder until the last step of initialize gives it its real
   * provider. Calling get() on it before then fails.
   */
  private javax.inject.Provider<SuggestionAdapter> suggestionAdapterProvider;

  private javax.inject.Provider<SuggestionAdapter.SuggestionCallbacks> suggestionCallbacksProvider;

  private javax.inject.Provider<Resources> resourcesProvider;

  /**
   * Wrapped in DoubleCheck, so there is one SuggestionSource per component, built from the
   * autocomplete module, resources, country and HelpCentreApi.
   */
  private javax.inject.Provider<SuggestionSource> suggestionSourceProvider;

  private javax.inject.Provider<SavedAddressRepository> savedAddressRepositoryProvider;

  private javax.inject.Provider<PostcodeRegexResolver> postcodeRegexResolverProvider;

  private javax.inject.Provider<CheckoutParams> checkoutParamsProvider;

  private javax.inject.Provider<LocationSearchAddressFeature> locationSearchAddressFeatureProvider;

  private javax.inject.Provider<LocationSearchSource> locationSearchSourceProvider;

  private javax.inject.Provider<RecentSearchLocationProvider> recentSearchLocationProviderProvider;

  private javax.inject.Provider<LocationSearchAddressHelper> locationSearchAddressHelperProvider;

  private javax.inject.Provider<HomeInputConfigResolver> homeInputConfigResolverProvider;

  /**
   * Unscoped. Each get() asks the shared resolver again for the configuration of the current
   * country.
   */
  private javax.inject.Provider<HomeInputConfig> homeInputConfigProvider;

  /**
   * Wrapped in DoubleCheck. The filter holds the adapter provider and the adapter holds this
   * provider, so each is created once per component and they refer to each other.
   */
  private javax.inject.Provider<Filter> suggestionFilterProvider;

  /**
   * The two fields are assigned before initialize. initialize works only from the parameters, but
   * the create methods used during injection read these fields.
   */
  private DaggerLocationComponent(
      AutocompleteModule autocompleteModuleParam, AppComponent appComponentParam, Activity activityParam, Fragment fragmentParam) {
    this.appComponent = appComponentParam;
    this.activity = activityParam;
    initialize(autocompleteModuleParam, appComponentParam, activityParam, fragmentParam);
  }

  /**
   * Entry point for callers. The returned builder must receive an Activity and an AppComponent
   * before build() is called.
   */
  public static LocationInjector.Builder builder() {
    return new Builder();
  }

  /**
   * Wires the providers in dependency order. Each provider is created after every provider it
   * takes as an argument, except suggestionAdapterProvider, which starts as a placeholder and is
   * filled in at the end.
   */
  private void initialize(
      AutocompleteModule autocompleteModuleParam, AppComponent appComponentParam, Activity activityParam, Fragment fragmentParam) {
    this.dispatcherProviderProvider = new DispatcherProviderProvider(appComponentParam);
    this.okHttpClientProvider = new OkHttpClientProvider(appComponentParam);
    this.networkConfigProvider = new NetworkConfigProvider(appComponentParam);
    // GsonFactory.getInstance() supplies the Gson for both Retrofit chains. gsonProvider instead
    // reads the AppComponent's Gson, and only the JSON preference store uses it.
    this.retrofitProvider = RetrofitFactory.create(okHttpClientProvider, networkConfigProvider, GsonFactory.getInstance());
    this.googleGeolocationServiceProvider = GoogleGeolocationServiceFactory.create(retrofitProvider);
    this.appConfigurationProvider = new AppConfigurationProvider(appComponentParam);
    this.countryProvider = new CountryProvider(appComponentParam);
    this.geocodeMapperProvider = GeocodeMapperFactory.create(countryProvider);
    this.googleGeolocationServiceClientProvider = GoogleGeolocationServiceClientFactory.create(googleGeolocationServiceProvider, appConfigurationProvider, geocodeMapperProvider);
    this.httpClientProvider = new HttpClientProvider(appComponentParam);
    this.retrofitProvider2 = RetrofitServiceFactory.create(httpClientProvider, networkConfigProvider, GsonFactory.getInstance());
    this.jetGeolocationServiceProvider = JetGeolocationServiceFactory.create(retrofitProvider2);
    this.featureMapperProvider = FeatureMapperFactory.create(countryProvider);
    this.jetGeolocationServiceClientProvider = JetGeolocationServiceClientFactory.create(jetGeolocationServiceProvider, featureMapperProvider);
    this.statsLoggerProvider = new StatsLoggerProvider(appComponentParam);
    this.apiLogReporterProvider = ApiLogReporterFactory.create(statsLoggerProvider);
    this.featureFactoryProvider = new FeatureFactoryProvider(appComponentParam);
    this.jetGeocodingApiProvider = ViewModelFactory.create(featureFactoryProvider);
    this.geolocationRepositoryProvider = GeolocationRepositoryFactory.create(dispatcherProviderProvider, googleGeolocationServiceClientProvider, jetGeolocationServiceClientProvider, apiLogReporterProvider, jetGeocodingApiProvider);
    // Wraps the repository provider so that each Geolocator comes from
    // LocationModule.provideAddressSearch.
    this.geolocatorProvider = AddressSearchFactory.create(geolocationRepositoryProvider);
    this.googlePlacesServiceProvider = GooglePlacesServiceFactory.create(retrofitProvider);
    this.sharedPreferencesProvider = new SharedPreferencesProvider(appComponentParam);
    this.gsonProvider = new GsonProvider(appComponentParam);
    this.jsonPreferenceStoreProvider = PreferencesStoreFactory.create(sharedPreferencesProvider, gsonProvider);
    this.sessionTokenProviderProvider = SessionTokenProviderFactory.create(jsonPreferenceStoreProvider);
    // Places lookups combine the Google places service (first Retrofit chain), the app
    // configuration and session tokens kept in the JSON preference store.
    this.placesRepositoryProvider = PlacesServiceFactory.create(googlePlacesServiceProvider, appConfigurationProvider, sessionTokenProviderProvider);
    this.googlePlacesRepositoryProvider = GooglePlacesRepositoryFactory.create(dispatcherProviderProvider, placesRepositoryProvider, apiLogReporterProvider);
    this.helpCentreApiProvider = SuggestionsSearchFactory.create(googlePlacesRepositoryProvider);
    // InstanceFactory returns activityParam on every get(). The raw cast on the next line passes
    // that provider to ContextFactory.create without a generic type match.
    this.activityProvider = dagger.internal.InstanceFactory.create(activityParam);
    this.androidActivityLocationWrapperProvider = ContextFactory.create((javax.inject.Provider) activityProvider);
    this.appPreferencesProvider = new AppPreferencesProvider(appComponentParam);
    this.locationServiceProdProvider = DependentFactory.create(androidActivityLocationWrapperProvider, appPreferencesProvider);
    this.chooseAddressViewModelProvider = ChooseAddressViewModelFactory.create(locationServiceProdProvider);
    // Only ChooseAddressViewModel is put into this map. The factory from viewModelFactoryMapProvider can
    // therefore only serve that class, and a new view model has to be added to this chain.
    this.mapOfClassOfAndProviderOfViewModelProvider = dagger.internal.MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(1).put(ChooseAddressViewModel.class, (javax.inject.Provider) chooseAddressViewModelProvider).build();
    // SingleCheck keeps the factory map after the first get(). Unlike DoubleCheck it takes no
    // lock, so concurrent first calls may each build one.
    this.viewModelFactoryMapProvider = dagger.internal.SingleCheck.provider(ViewModelFactoryMapFactory.create(mapOfClassOfAndProviderOfViewModelProvider));
    // The adapter and the filter depend on each other, so the adapter is bound through a delegate set below.
    this.suggestionAdapterProvider = new dagger.internal.DelegateFactory<>();
    // The suggestion callbacks come from the module and the Activity, and the filter receives them
    // through this provider.
    this.suggestionCallbacksProvider = AutocompleteFragmentFactory.create(autocompleteModuleParam, activityProvider);
    this.resourcesProvider = new ResourcesProvider(appComponentParam);
    this.suggestionSourceProvider = dagger.internal.DoubleCheck.provider(RepositoryFactory.create(autocompleteModuleParam, resourcesProvider, countryProvider, helpCentreApiProvider));
    this.savedAddressRepositoryProvider = new AddressRepositoryProvider(appComponentParam);
    this.postcodeRegexResolverProvider = TrackingFactory.create(countryProvider);
    this.checkoutParamsProvider = CheckoutParamsFactory.create(appConfigurationProvider, countryProvider);
    this.locationSearchAddressFeatureProvider = SearchFactory.create(featureFactoryProvider);
    // Provider-graph counterpart of createLocationSearchSource: the UK gets UkLocationSource and
    // every other country gets DefaultLocationSource.
    this.locationSearchSourceProvider = ValidatorFactory.create(countryProvider, savedAddressRepositoryProvider);
    this.recentSearchLocationProviderProvider = FormatterFactory.create(savedAddressRepositoryProvider);
    this.locationSearchAddressHelperProvider = LocationSearchAddressHelperFactory.create(locationSearchAddressFeatureProvider, locationSearchSourceProvider, recentSearchLocationProviderProvider);
    // This resolver is built from the provider graph, including its own
    // LocationSearchAddressHelper. createHomeInputConfig reads it from this field, so it must be
    // assigned before any injection runs.
    this.homeInputConfigResolverProvider = dagger.internal.DoubleCheck.provider(HomeInputConfigFactory.create(locationSearchAddressHelperProvider));
    // Unscoped. Each get() runs resolver.forCountry again with the Country current at that moment.
    this.homeInputConfigProvider = GeocoderFactory.create(homeInputConfigResolverProvider, countryProvider);
    // The filter receives the adapter placeholder rather than a built adapter, so it can be
    // constructed before the adapter exists. checkoutParamsProvider is passed as a raw Provider.
    this.suggestionFilterProvider = dagger.internal.DoubleCheck.provider(FilterFactory.create(autocompleteModuleParam, suggestionAdapterProvider, suggestionCallbacksProvider, resourcesProvider, suggestionSourceProvider, savedAddressRepositoryProvider, postcodeRegexResolverProvider, (javax.inject.Provider) checkoutParamsProvider, homeInputConfigProvider));
    // Must run last, because AutocompletePresenterFactory needs suggestionFilterProvider, which
    // already holds the placeholder. After this step, get() on the adapter or the filter returns
    // one shared instance per component.
    dagger.internal.DelegateFactory.setDelegate(suggestionAdapterProvider, dagger.internal.DoubleCheck.provider(AutocompletePresenterFactory.create(autocompleteModuleParam, activityProvider, suggestionFilterProvider)));
  }

  /**
   * Builds a new RecentSearchLocationProvider on the AppComponent's repository on each call,
   * outside the provider graph.
   */
  private RecentSearchLocationProvider createRecentSearchLocationProvider() {
    return FormatterFactory.provideFormatter(dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getAddressRepository()));
  }

  /**
   * Creates a new factory on each call, and with it a new Loqate client chain and Retrofit. Only
   * LocationSearchSuggestionsFragment injection calls it.
   */
  private SuggestionsViewModelFactory createSuggestionsViewModelFactory() {
    return new SuggestionsViewModelFactory(dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getAddressRepository()), dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getDispatcherProvider()), createAddressSearchApi(), createAddressEventTracker());
  }

  /**
   * Makes a new AndroidLocationWrapper through createAndroidLocationWrapper. It is not shared with
   * the one inside createLocationServiceProd.
   */
  private LocationErrorHandler createLocationErrorHandler() {
    // The AppSettingsDispatcher is new for each handler, and AppPreferences is read straight from
    // the AppComponent instead of through appPreferencesProvider.
    return new LocationErrorHandler(activity, new AppSettingsDispatcher(), createAndroidLocationWrapper(), dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getAppPreferences()));
  }

  /**
   * A separate LocationServiceProd from locationServiceProdProvider, which is built on
   * AppPreferences from AppPreferencesProvider and backs ChooseAddressViewModel.
   * LocateMeDialogFragment and that view model never share an instance.
   */
  private LocationServiceProd createLocationServiceProd() {
    return new LocationServiceProd(createAndroidLocationWrapper(), dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getAppPreferences()));
  }

  private LoqateAddressService createLoqateAddressService() {
    // Each call builds a new Retrofit through createRetrofit and pairs it with the AppComponent's
    // NetworkConfig for the Loqate service.
    return LoqateAddressServiceFactory.provideLoqateAddressService(createRetrofit(), dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getNetworkConfig()));
  }

  private LocationSearchSource createLocationSearchSource() {
    // Makes the same UK-or-default choice as ValidatorFactory, but reads Country and the
    // repository directly from the AppComponent rather than through countryProvider.
    return ValidatorFactory.provideValidator(dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getCountry()), dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getAddressRepository()));
  }

  private LocationViewModelFactory createLocationViewModelFactory() {
    // Gathers nine dependencies. LocationServiceProd, GetPostcodeUseCase, CheckoutParams, the
    // search helper, the tracker, HomeInputConfig and MobileServicesChecker are all built fresh.
    // The resolver behind HomeInputConfig is the component's shared one.
    return new LocationViewModelFactory(createLocationServiceProd(), createGetPostcodeUseCase(), dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getAddressRepository()), createCheckoutParams(), createLocationSearchAddressHelper(), createAddressEventTracker(), dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getDispatcherProvider()), createHomeInputConfig(), createMobileServicesChecker());
  }

  private LoqateAddressApiClient createLoqateAddressApiClient() {
    // The address mapper comes from a static call, and the service underneath gets its own
    // Retrofit.
    return new LoqateAddressApiClient(createLoqateAddressService(), AddressMapperFactory.provideAddressMapper(), dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getAppConfiguration()));
  }

  private MobileServicesChecker createMobileServicesChecker() {
    return new MobileServicesChecker(dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getApplication()));
  }

  private CheckoutParams createCheckoutParams() {
    return new CheckoutParams(dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getAppConfiguration()), dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getCountry()));
  }

  private LocationSearchAddressHelper createLocationSearchAddressHelper() {
    // A separate helper on each call, built from the create methods rather than
    // locationSearchAddressHelperProvider. It is therefore a different instance from the one held
    // by the home input resolver.
    return new LocationSearchAddressHelper(createLocationSearchAddressFeature(), createLocationSearchSource(), createRecentSearchLocationProvider());
  }

  private PostcodeRegexResolver createPostcodeRegexResolver() {
    return new PostcodeRegexResolver(dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getCountry()));
  }

  private VariantImagePicker createVariantImagePicker() {
    return new VariantImagePicker(dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getCountry()));
  }

  private AddressSearchApi createAddressSearchApi() {
    // Chains a new Loqate API client, the AppComponent's dispatcher and a new ApiLogReporter, so
    // every call rebuilds the whole Loqate stack down to Retrofit.
    return AddressSearchApiFactory.provideAddressSearchApi(createLoqateAddressApiClient(), dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getDispatcherProvider()), createApiLogReporter());
  }

  private AndroidLocationWrapper createAndroidLocationWrapper() {
    return new AndroidLocationWrapper(activity);
  }

  private ErrorFactory createErrorFactory() {
    return ErrorHandlerFactory.provideErrorHandler(dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getApplication()));
  }

  private GetPostcodeUseCase createGetPostcodeUseCase() {
    // Pairs a new LocationFinder for the Application with the AppComponent's dispatcher.
    return new GetPostcodeUseCase(createLocationFinder(), dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getDispatcherProvider()));
  }

  private Retrofit createRetrofit() {
    // Builds a new Retrofit on each call from the AppComponent's OkHttpClient and NetworkConfig.
    // It uses GsonFactory.provideGson rather than the getInstance() used by the provider chains.
    return RetrofitFactory.provideRetrofit(dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getOkHttpClient()), dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getNetworkConfig()), GsonFactory.provideGson());
  }

  private ApiLogReporter createApiLogReporter() {
    return new ApiLogReporter(dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getStatsLogger()));
  }

  private KeyboardUtils createKeyboardUtils() {
    // KeyboardUtils gets its InputMethodManager from the stored Activity.
    return KeyboardHelperFactory.provideKeyboardHelper(activity);
  }

  private GeolocateAnalytics createGeolocateAnalytics() {
    return new GeolocateAnalytics(dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getAnalytics()));
  }

  private AddressEventTracker createAddressEventTracker() {
    return new AddressEventTracker(dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getAnalytics()));
  }

  private LocationFinder createLocationFinder() {
    return LocationFinderFactory2.provideLocationFinder(dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getApplication()));
  }

  private HomeInputConfig createHomeInputConfig() {
    // The resolver is the DoubleCheck-cached one shared with homeInputConfigProvider, but Country
    // is read straight from the AppComponent. The config is therefore derived again on each call.
    return GeocoderFactory.provideGeocoder(homeInputConfigResolverProvider.get(), dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getCountry()));
  }

  private LocationSearchAddressFeature createLocationSearchAddressFeature() {
    return new LocationSearchAddressFeature(dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getFeatureFactory()));
  }

  /**
   * Fills only the event tracker and CheckoutParams, and both are newly built.
   */
  private ChooseAddressActivity injectChooseAddressActivityFields(ChooseAddressActivity instance) {
    ChooseAddressActivityInjector.injectAddressEventTracker(instance, createAddressEventTracker());
    ChooseAddressActivityInjector.injectCheckoutParams(instance, createCheckoutParams());
    return instance;
  }

  private ChooseAddressFragment injectChooseAddressFragmentFields(ChooseAddressFragment instance) {
    // DoubleCheck.lazy defers building the Geolocator chain until the fragment first calls get(),
    // then keeps that instance for this fragment only.
    ChooseAddressFragmentInjector.injectGeolocator(instance, dagger.internal.DoubleCheck.lazy(geolocatorProvider));
    ChooseAddressFragmentInjector.injectAddressRepository(instance, dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getAddressRepository()));
    ChooseAddressFragmentInjector.injectAddressFormatter(instance, new AddressFormatter());
    ChooseAddressFragmentInjector.injectHelpCentreApi(instance, dagger.internal.DoubleCheck.lazy(helpCentreApiProvider));
    ChooseAddressFragmentInjector.injectLocationErrorHandler(instance, createLocationErrorHandler());
    // Shared: SingleCheck returns the same ViewModelFactoryMap to every ChooseAddressFragment this
    // component injects.
    ChooseAddressFragmentInjector.injectViewModelFactory(instance, viewModelFactoryMapProvider.get());
    ChooseAddressFragmentInjector.injectKeyboardUtils(instance, createKeyboardUtils());
    ChooseAddressFragmentInjector.injectPermissionHelper(instance, dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getPermissionHelper()));
    ChooseAddressFragmentInjector.injectAppSettingsDispatcher(instance, new AppSettingsDispatcher());
    ChooseAddressFragmentInjector.injectAnalytics(instance, dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getAnalytics()));
    ChooseAddressFragmentInjector.injectAddressEventTracker(instance, createAddressEventTracker());
    ChooseAddressFragmentInjector.injectPostcodeRegexResolver(instance, createPostcodeRegexResolver());
    ChooseAddressFragmentInjector.injectViewUtils(instance, new ViewUtils());
    ChooseAddressFragmentInjector.injectNetworkConfig(instance, dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getNetworkConfig()));
    // The same adapter for every injection from this component, because its delegate is wrapped in
    // DoubleCheck.
    ChooseAddressFragmentInjector.injectSuggestionAdapter(instance, suggestionAdapterProvider.get());
    ChooseAddressFragmentInjector.injectSerpLauncher(instance, new SerpLauncherImpl());
    ChooseAddressFragmentInjector.injectCountry(instance, dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getCountry()));
    ChooseAddressFragmentInjector.injectConnectivityMonitor(instance, dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getConnectivityMonitor()));
    ChooseAddressFragmentInjector.injectCheckoutParams(instance, createCheckoutParams());
    // Derived per injection from the shared resolver and the AppComponent's current country.
    ChooseAddressFragmentInjector.injectHomeInputConfig(instance, createHomeInputConfig());
    ChooseAddressFragmentInjector.injectAccessibilityHelper(instance, dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getAccessibilityHelper()));
    return instance;
  }

  /**
   * The dialog gets its own LocationServiceProd and LocationErrorHandler, each with a separate
   * AndroidLocationWrapper on the same Activity.
   */
  private LocateMeDialogFragment injectLocateMeDialogFields(LocateMeDialogFragment instance) {
    LocateMeDialogFragmentInjector.setConnectivityChecker(instance, dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getConnectivityChecker()));
    LocateMeDialogFragmentInjector.setUserLocationProvider(instance, createLocationServiceProd());
    LocateMeDialogFragmentInjector.setLocationErrorHandler(instance, createLocationErrorHandler());
    LocateMeDialogFragmentInjector.setVariantImagePicker(instance, createVariantImagePicker());
    return instance;
  }

  private LocationFragment injectLocationFragmentFields(LocationFragment instance) {
    LocationFragmentInjector.injectCountryEnvironment(instance, dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getCountryEnvironment()));
    LocationFragmentInjector.injectEventConsumer(instance, dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getAnalytics()));
    LocationFragmentInjector.injectSerpDispatcher(instance, new SerpLauncherImpl());
    LocationFragmentInjector.injectAppSettingsDispatcher(instance, new AppSettingsDispatcher());
    LocationFragmentInjector.injectLocationSearchAddressFeatureHandler(instance, createLocationSearchAddressHelper());
    LocationFragmentInjector.injectInputConfig(instance, createHomeInputConfig());
    LocationFragmentInjector.injectSuggestionSourceChecker(instance, createCheckoutParams());
    LocationFragmentInjector.injectFeatureFlagChecker(instance, dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getFeatureFlagChecker()));
    // Builds the full LocationViewModelFactory, which brings in a further LocationServiceProd,
    // search helper and HomeInputConfig beyond those injected above.
    LocationFragmentInjector.injectViewModelFactory(instance, createLocationViewModelFactory());
    LocationFragmentInjector.injectErrorFactory(instance, createErrorFactory());
    LocationFragmentInjector.injectLocationError(instance, createLocationErrorHandler());
    return instance;
  }

  private LocationSearchSuggestionsFragment injectLocationSearchSuggestionsFragmentFields(
      LocationSearchSuggestionsFragment instance) {
    // Each injection gets a new SuggestionsViewModelFactory with its own Loqate stack.
    LocationSearchInjector.injectViewModelFactory(instance, createSuggestionsViewModelFactory());
    return instance;
  }

  private StreetNumberDialogFragment injectStreetNumberDialogFields(StreetNumberDialogFragment instance) {
    StreetNumberDialogInjector.injectTracker(instance, dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getAnalytics()));
    return instance;
  }

  /**
   * Each public inject method forwards to its private helper, which sets fields on the given
   * instance and returns it. The returned value is dropped here.
   */
  @Override
  public void injectLocationSearchSuggestionsFragment(LocationSearchSuggestionsFragment instance) {
    injectLocationSearchSuggestionsFragmentFields(instance);
  }

  @Override
  public void injectChooseAddressFragment(ChooseAddressFragment instance) {
    injectChooseAddressFragmentFields(instance);
  }

  @Override
  public void injectLocateMeDialog(LocateMeDialogFragment instance) {
    injectLocateMeDialogFields(instance);
  }

  @Override
  public void injectChooseAddressActivity(ChooseAddressActivity instance) {
    injectChooseAddressActivityFields(instance);
  }

  @Override
  public void injectLocationFragment(LocationFragment instance) {
    injectLocationFragmentFields(instance);
  }

  @Override
  public void injectStreetNumberDialog(StreetNumberDialogFragment instance) {
    injectStreetNumberDialogFields(instance);
  }

  @Override
  public void injectLocationSearchActivity(LocationSearchActivity instance) {
  }

  /**
   * Collects the inputs for one component. build() can be called again and creates another
   * component with fresh providers each time.
   */
  private static final class Builder implements LocationInjector.Builder {
    private Fragment fragment;

    private AppComponent appComponent;

    private Activity activity;

    private Builder() {
    }

    @Override
    public Builder setActivity(Activity activityParam) {
      // A null Activity is rejected here with a NullPointerException, before build() runs.
      this.activity = dagger.internal.Preconditions.checkNotNull(activityParam);
      return this;
    }

    @Override
    public Builder setAppComponent(AppComponent appComponentParam) {
      this.appComponent = dagger.internal.Preconditions.checkNotNull(appComponentParam);
      return this;
    }

    @Override
    public Builder setFragment(Fragment fragmentParam) {
      // Unlike the other setters, this one has no null check, and build() passes the fragment on
      // whether or not it was set.
      this.fragment = fragmentParam;
      return this;
    }

    @Override
    public LocationInjector build() {
      // checkBuilderRequirement throws IllegalStateException naming the type if setActivity or
      // setAppComponent was never called.
      dagger.internal.Preconditions.checkBuilderRequirement(activity, Activity.class);
      dagger.internal.Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      // A new AutocompleteModule per component, so the autocomplete bindings of different
      // components never share a module instance.
      return new DaggerLocationComponent( new AutocompleteModule(), appComponent, activity, fragment);
    }
  }

  /**
   * Like the other nested providers, it holds only the AppComponent and calls a getter on every
   * get(). checkNotNullFromComponent throws NullPointerException if that getter returns null.
   */
  private static final class AppPreferencesProvider implements javax.inject.Provider<AppPreferences> {
    private final AppComponent appComponent;

    AppPreferencesProvider(AppComponent appComponentParam) {
      this.appComponent = appComponentParam;
    }

    @Override
    public AppPreferences get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getAppPreferences());
    }
  }

  /**
   * Resources reach both the suggestion source and the suggestion filter.
   */
  private static final class ResourcesProvider implements javax.inject.Provider<Resources> {
    private final AppComponent appComponent;

    ResourcesProvider(AppComponent appComponentParam) {
      this.appComponent = appComponentParam;
    }

    @Override
    public Resources get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.resources());
    }
  }

  /**
   * Reads getHttpClient, a different getter from getOkHttpClient. In this class only the Jet
   * Retrofit chain uses it.
   */
  private static final class HttpClientProvider implements javax.inject.Provider<OkHttpClient> {
    private final AppComponent appComponent;

    HttpClientProvider(AppComponent appComponentParam) {
      this.appComponent = appComponentParam;
    }

    @Override
    public OkHttpClient get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getHttpClient());
    }
  }

  /**
   * Shared through savedAddressRepositoryProvider by ValidatorFactory, FormatterFactory and the
   * suggestion filter.
   */
  private static final class AddressRepositoryProvider implements javax.inject.Provider<SavedAddressRepository> {
    private final AppComponent appComponent;

    AddressRepositoryProvider(AppComponent appComponentParam) {
      this.appComponent = appComponentParam;
    }

    @Override
    public SavedAddressRepository get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getAddressRepository());
    }
  }

  /**
   * Country is read through getCountry on every get(). Mappers, validators, the postcode resolver,
   * CheckoutParams and HomeInputConfig all depend on it.
   */
  private static final class CountryProvider implements javax.inject.Provider<Country> {
    private final AppComponent appComponent;

    CountryProvider(AppComponent appComponentParam) {
      this.appComponent = appComponentParam;
    }

    @Override
    public Country get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getCountry());
    }
  }

  /**
   * Feeds both JetGeocodingApi, through ViewModelFactory.create, and LocationSearchAddressFeature.
   */
  private static final class FeatureFactoryProvider implements javax.inject.Provider<Feature2.FeatureFactory> {
    private final AppComponent appComponent;

    FeatureFactoryProvider(AppComponent appComponentParam) {
      this.appComponent = appComponentParam;
    }

    @Override
    public Feature2.FeatureFactory get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getFeatureFactory());
    }
  }

  /**
   * Used by the Google geolocation client, the places repository and CheckoutParams.
   */
  private static final class AppConfigurationProvider implements javax.inject.Provider<AppConfiguration> {
    private final AppComponent appComponent;

    AppConfigurationProvider(AppComponent appComponentParam) {
      this.appComponent = appComponentParam;
    }

    @Override
    public AppConfiguration get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getAppConfiguration());
    }
  }

  /**
   * NetworkConfig goes into both Retrofit chains.
   */
  private static final class NetworkConfigProvider implements javax.inject.Provider<NetworkConfig> {
    private final AppComponent appComponent;

    NetworkConfigProvider(AppComponent appComponentParam) {
      this.appComponent = appComponentParam;
    }

    @Override
    public NetworkConfig get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getNetworkConfig());
    }
  }

  /**
   * Backs the ApiLogReporter given to the geolocation and places repositories.
   */
  private static final class StatsLoggerProvider implements javax.inject.Provider<StatsLogger> {
    private final AppComponent appComponent;

    StatsLoggerProvider(AppComponent appComponentParam) {
      this.appComponent = appComponentParam;
    }

    @Override
    public StatsLogger get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getStatsLogger());
    }
  }

  /**
   * The AppComponent's Gson, used only for the JSON preference store.
   */
  private static final class GsonProvider implements javax.inject.Provider<Gson> {
    private final AppComponent appComponent;

    GsonProvider(AppComponent appComponentParam) {
      this.appComponent = appComponentParam;
    }

    @Override
    public Gson get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getGson());
    }
  }

  /**
   * Reads getOkHttpClient and feeds retrofitProvider for the Google services.
   */
  private static final class OkHttpClientProvider implements javax.inject.Provider<OkHttpClient> {
    private final AppComponent appComponent;

    OkHttpClientProvider(AppComponent appComponentParam) {
      this.appComponent = appComponentParam;
    }

    @Override
    public OkHttpClient get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getOkHttpClient());
    }
  }

  /**
   * SharedPreferences for the JSON preference store that holds session tokens.
   */
  private static final class SharedPreferencesProvider implements javax.inject.Provider<SharedPreferences> {
    private final AppComponent appComponent;

    SharedPreferencesProvider(AppComponent appComponentParam) {
      this.appComponent = appComponentParam;
    }

    @Override
    public SharedPreferences get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getSharedPreferences());
    }
  }

  /**
   * Supplies the dispatcher to both repositories in the provider graph.
   */
  private static final class DispatcherProviderProvider implements javax.inject.Provider<DispatcherProvider> {
    private final AppComponent appComponent;

    DispatcherProviderProvider(AppComponent appComponentParam) {
      this.appComponent = appComponentParam;
    }

    @Override
    public DispatcherProvider get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getDispatcherProvider());
    }
  }
}
