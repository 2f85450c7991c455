/*
 * Wires the search results Activity and its fragments. The Builder collects an Activity and an
 * AppComponent, and the constructor stores both and runs initialise. Each public inject method
 * forwards to a private helper that calls static setters on a screen-specific injector class. Most
 * dependencies come from private create methods that rebuild their object tree on every call,
 * taking long-lived values from AppComponent through checkNotNullFromComponent, which throws
 * NullPointerException on null. The Provider graph built in initialise is reached only through
 * viewModelFactoryProvider, which createGdprDelegate reads.
 */
package app.di4;

import static dagger.internal.Preconditions.checkBuilderRequirement;
import static dagger.internal.Preconditions.checkNotNull;
import static dagger.internal.Preconditions.checkNotNullFromComponent;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModel;

import app.accessibility.PostcodeNormalizer;
import app.analytics.tracking.OffersNavigationTracker;
import app.analytics4.OptionalTrackingManager;
import app.analytics4.AnalyticsFactory;
import app.analytics4.EventConsumer;
import app.analytics4.FacebookWrapper;
import app.analytics6.ConsentAnalytics;
import app.analytics6.ConsentAnalyticsFactory;
import app.analytics6.PreferencesAnalytics;
import app.analytics6.PreferencesAnalyticsFactory;
import app.basket.network.BasketServiceFactory2;
import app.checkout.errors.ErrorInfoMapper;
import app.checkout.mapper.OrderFactory;
import app.checkout.mapper.PastOrdersSource;
import app.checkout.mapper.SummaryFactory;
import app.checkout.mapper.ConsumerInfoSource;
import app.checkout.state.ErrorMapper;
import app.config.Country;
import app.config2.NetworkConfig;
import app.consumer.repository.ConsumerRepository;
import app.consumer.repository.ConsumerRepositoryFactory;
import app.consumer2.ConsumerClientFactory;
import app.consumer2.ConsumerServiceFactory;
import app.notifications.NotificationPreferencesStore;
import app.cookies.CookiesPreferenceRepository;
import app.cookies3.ShouldShowCookiesDialogUseCase;
import app.cookies3.ShouldShowCookiesDialogUseCaseFactory;
import app.coroutines.DispatcherProvider;
import app.crashlog.CrashReporter;
import app.cuisine.personalised.PersonalisedTopCuisines;
import app.cuisine3.RefineInjector;
import app.cuisines.CuisineFiltersStateManager;
import app.cuisines.CuisineGrouper;
import app.di5.AppComponent;
import app.cylerex.CyleRexRepository;
import app.checkout.di4.DalveTroDispatcher;
import app.checkout.di4.DebugDispatcher;
import app.checkout.di4.FeedbackDispatcher;
import app.checkout.di4.GiftCardsDispatcher;
import app.checkout.di4.GlobalHomeDispatcher;
import app.checkout.di4.HelpDispatcher;
import app.checkout.di4.NotificationPreferencesDispatcher;
import app.checkout.di4.OffersDispatcher;
import app.checkout.di4.OrdersDispatcher;
import app.checkout.di4.RestaurantDispatcher2;
import app.checkout.di4.SecondaryDispatcher;
import app.checkout.di4.SettingsUiDispatcher;
import app.features2.LorvoTixSerpOffersFeature;
import app.features2.ConsentFactory;
import app.features2.ConsumerPreferencesKongFeature;
import app.features2.BraneNexFeature;
import app.features2.DataConsentFeature;
import app.features2.LocationFactory;
import app.features2.Feature2;
import app.features2.GiftCardsFlags;
import app.features2.HomeGoToSerpFeature;
import app.features2.PermanentOffersInboxFeature;
import app.features2.SerpEtaOnCardsFeature;
import app.features2.SerpImpressionsFlags;
import app.injection.MobileServicesChecker;
import app.locale.LanguageTagProvider;
import app.notifications2.NotificationPrefsViewModel;
import app.notifications2.GlobalPreferencesFactory;
import app.notifications2.NotificationPreferenceViewModel;
import app.notifications2.PreferencesParamsFactory;
import app.prefs.AppPreferences;
import app.restaurant.filter.RestaurantFilter;
import cylerex.model.CyleRexSuggestionsApiClient;
import app.search.suggestion.CyleRexSuggestionsInjector;
import app.serp.analytics.SearchEventLogger;
import app.serp.analytics.ThrowableReporter;
import app.serp.di.CyleRexRepositoryFactory;
import app.serp.di.CyleRexServiceFactory;
import app.serp.di.CyleRexSuggestionsServiceFactory;
import app.serp.di.RestaurantMapperFactory;
import cylerex.CyleRexController;
import cylerex.CyleRexOverlayHandler;
import app.serp.display.AndroidColorParser;
import app.serp.display.SearchResultListInjector;
import app.serp.hygiene.GlobalFiltersInjector;
import app.lorvotix.LorvoTixPromo;
import app.serp.repository.SearchResultsRepository;
import app.serp.results.SerpViewModelFactory;
import app.serp.CuisineProvider;
import app.serp.SerpEventTracker;
import analytics.AnalyticsTracker;
import app.tracking3.PostcodeFormatter;
import app.tracking3.RestaurantTrackerApi;
import app.viewmodel.ViewModelFactoryMap;
import app.viewmodel.ViewModelFactoryMapFactory;
import featureflags2.ZalleFenFinderFlag;
import featureflags2.AutocompleteEndpointFlag;
import featureflags2.LorvoTixBannerFlag;
import featureflags2.DishSuggestionFlag;
import featureflags2.SeparateCyleRexApiFlag;
import featureflags2.SerpFsaFilterFlag;
import searchresults.ZalleFenFinderInjector;
import searchresults.SearchResultsInjector;
import serp.mapping.RestaurantDisplayMapper;
import serp.basketindicator.BasketIndicatorManager;
import serp.sorting.RestaurantSorter;
import basket.repository.BasketCache;
import basket.repository.BasketLogger;
import basket.repository.BasketRepository;
import gdprconsent.GdprDelegate;
import consent.usecase.ClearCookiesPreferenceUseCase;
import consent.usecase.ClearCookiesPreferenceUseCaseFactory;
import consent.usecase.GetAllCookiesPreferenceUseCase;
import consent.usecase.GetAllCookiesPreferenceUseCaseFactory;
import consent.usecase.GetCookiesPreferenceUseCase;
import consent.usecase.GetRequiredCookiesPreferenceUseCase;
import consent.usecase.GetRequiredCookiesPreferenceUseCaseFactory;
import consumer.AddressesKongFeature;
import consumer.AddressesKongFeatureFactory;
import consumer.ConsumerKongFeature;
import consumer.ConsumerKongFeatureFactory;
import com.renvalio.basketapi.network.api.BasketService;
import com.renvalio.consumer.api.client.ConsumerClient;
import com.renvalio.navigation.ui.MainNavigationController;
import com.renvalio.serp.cuisinesfilters.ui.RefineFragment;
import com.renvalio.serp.cylerex.ui.CyleRexSuggestionsFragment;
import com.renvalio.serp.otherfilters.ui.GlobalFiltersFragment;
import com.renvalio.serp.restaurantslist.ui.SearchResultListFragment;
import com.renvalio.serp.screen.model.mapper.api.RestaurantMapper;
import com.renvalio.serp.screen.model.network.api.CyleRexService;
import com.renvalio.serp.screen.model.network.api.CyleRexSuggestionsService;
import com.renvalio.serp.screen.model.tracker.RestaurantTrackerApiService;
import com.renvalio.serp.screen.ui.ZalleFenFinderFragment;
import com.renvalio.serp.screen.ui.SearchResultsActivity;

import java.util.Map;

import javax.inject.Provider;

import dagger.internal.MapProviderFactory;

import retrofit2.Retrofit;

/**
 * Graph bound to one Activity for the search results screens. Long-lived values come from the
 * AppComponent held in appComponent. Every create method here builds new objects on each call, so
 * two injected screens never share a SerpViewModelFactory or its repositories. Only
 * viewModelFactoryProvider hands out a reused instance.
 */
public final class SerpComponent implements SearchComponent {
  /**
   * Source of every long-lived value here; each accessor result passes through
   * checkNotNullFromComponent before use, so a null from AppComponent fails during injection
   * rather than later inside a screen.
   */
  private final AppComponent appComponent;

  /**
   * The Activity given to the Builder; MainNavigationController receives it as is, while
   * GdprDelegate receives it after ActionBarProvider turns it into an AppCompatActivity.
   */
  private final Activity activity;

  /**
   * This and every Provider field below are assigned only in initialise. They hold factories, not
   * values, so an AppComponent value is requested only when some get() along the chain runs.
   */
  private Provider<Country> countryProvider;

  private Provider<Retrofit> retrofitProvider;

  private Provider<NetworkConfig> networkConfigProvider;

  private Provider<Feature2.FeatureFactory> featureFactoryProvider;

  private Provider<ConsumerKongFeature> consumerKongFeatureProvider;

  private Provider<AddressesKongFeature> addressesKongFeatureProvider;

  private Provider<ConsumerPreferencesKongFeature> consumerPreferencesKongFeatureProvider;

  /**
   * Combines six providers, three of them feature providers built on featureFactoryProvider; it
   * sits at the bottom of the chain that ends in notificationPreferenceViewModelProvider.
   */
  private Provider<ConsumerClient> consumerClientProvider;

  private Provider<Application> applicationProvider;

  private Provider<NotificationPreferencesStore> notificationPreferencesStoreProvider;

  private Provider<DispatcherProvider> dispatcherProviderProvider;

  private Provider<AppPreferences> appPreferencesProvider;

  /**
   * Both pastOrdersSourceProvider and consumerInfoSourceProvider are created from this same
   * provider.
   */
  private Provider<ConsumerRepository> consumerRepositoryProvider;

  private Provider<PastOrdersSource> pastOrdersSourceProvider;

  private Provider<ConsumerInfoSource> consumerInfoSourceProvider;

  private Provider<EventConsumer> eventConsumerProvider;

  private Provider<PreferencesAnalytics> preferencesAnalyticsProvider;

  private Provider<NotificationPreferenceViewModel> notificationPreferenceViewModelProvider;

  private Provider<SharedPreferences> sharedPreferencesProvider;

  /**
   * The get-all, get-required and clear cookie use-case providers are all created on top of this
   * one.
   */
  private Provider<CookiesPreferenceRepository> cookiesPreferenceRepositoryProvider;

  private Provider<GetAllCookiesPreferenceUseCase> getAllCookiesPreferenceUseCaseProvider;

  private Provider<GetRequiredCookiesPreferenceUseCase> getRequiredCookiesPreferenceUseCaseProvider;

  private Provider<GetCookiesPreferenceUseCase> getCookiesPreferenceUseCaseProvider;

  private Provider<ClearCookiesPreferenceUseCase> clearCookiesPreferenceUseCaseProvider;

  private Provider<CrashReporter> crashReporterProvider;

  private Provider<ConsentAnalytics> consentAnalyticsProvider;

  private Provider<ShouldShowCookiesDialogUseCase> shouldShowCookiesDialogUseCaseProvider;

  private Provider<AnalyticsTracker> analyticsTrackerProvider;

  private Provider<FacebookWrapper> facebookWrapperProvider;

  private Provider<OptionalTrackingManager> optionalTrackingManagerProvider;

  private Provider<DataConsentFeature> dataConsentFeatureProvider;

  private Provider<NotificationPrefsViewModel> notificationPrefsViewModelProvider;

  /**
   * Maps each view-model class to the Provider that creates it. It has exactly two keys,
   * NotificationPreferenceViewModel.class and NotificationPrefsViewModel.class, and it holds
   * providers, so no view model exists until one is looked up.
   */
  private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelMapProvider;

  /**
   * The one cached value in this component. After the first get(), the same ViewModelFactoryMap is
   * returned, so every GdprDelegate built by one component shares it, while a second component
   * built by the Builder gets its own.
   */
  private Provider<ViewModelFactoryMap> viewModelFactoryProvider;

  @SuppressWarnings({"unchecked", "rawtypes"})
  private void initialise(final AppComponent appComponentParam, final Activity activityParam) {
    this.countryProvider = new CountryFactory(appComponentParam);
    this.retrofitProvider = new RetrofitFactory(appComponentParam);
    this.networkConfigProvider = new NetworkConfigFactory(appComponentParam);
    this.featureFactoryProvider = new FeatureFactoryFactory(appComponentParam);
    this.consumerKongFeatureProvider = ConsumerKongFeatureFactory.create(featureFactoryProvider);
    this.addressesKongFeatureProvider = AddressesKongFeatureFactory.create(featureFactoryProvider);
    this.consumerPreferencesKongFeatureProvider = ConsentFactory.create(featureFactoryProvider);
    // Takes six providers in parameter order: country, retrofit, network config and the three
    // feature providers set on the lines just above.
    this.consumerClientProvider = ConsumerClientFactory.create(countryProvider, retrofitProvider, networkConfigProvider, consumerKongFeatureProvider, addressesKongFeatureProvider, consumerPreferencesKongFeatureProvider);
    this.applicationProvider = new ApplicationFactory(appComponentParam);
    this.notificationPreferencesStoreProvider = ConsumerServiceFactory.create(applicationProvider);
    this.dispatcherProviderProvider = new DispatcherProviderFactory(appComponentParam);
    this.appPreferencesProvider = new AppPreferencesFactory(appComponentParam);
    // Four providers feed the consumer repository: consumer client, notification preferences
    // store, dispatchers and app preferences, all of which must already be assigned.
    this.consumerRepositoryProvider = ConsumerRepositoryFactory.create(consumerClientProvider, notificationPreferencesStoreProvider, dispatcherProviderProvider, appPreferencesProvider);
    // The raw cast skips the compile-time generic check, so if the element type ever differed, the
    // mismatch would surface only as ClassCastException where the value is used; the next line
    // follows the same pattern.
    this.pastOrdersSourceProvider = (Provider) OrderFactory.create(consumerRepositoryProvider);
    this.consumerInfoSourceProvider = (Provider) SummaryFactory.create(consumerRepositoryProvider);
    this.eventConsumerProvider = new EventConsumerFactory(appComponentParam);
    // The application and event consumer providers are reused here; the event consumer provider
    // also feeds consentAnalyticsProvider further down.
    this.preferencesAnalyticsProvider = PreferencesAnalyticsFactory.create(applicationProvider, eventConsumerProvider);
    // Combines the two consumer sources and preferences analytics into the provider for
    // NotificationPreferenceViewModel, which becomes the first entry of the view-model map.
    this.notificationPreferenceViewModelProvider = PreferencesParamsFactory.create(pastOrdersSourceProvider, consumerInfoSourceProvider, preferencesAnalyticsProvider);
    this.sharedPreferencesProvider = new PreferencesFactory(appComponentParam);
    // Fully qualified because the nested PreferencesFactory adapter used one line above shares the
    // simple name; written unqualified, the name here would resolve to the nested class.
    this.cookiesPreferenceRepositoryProvider = app.cookies.PreferencesFactory.create(sharedPreferencesProvider, dispatcherProviderProvider);
    this.getAllCookiesPreferenceUseCaseProvider = GetAllCookiesPreferenceUseCaseFactory.create(cookiesPreferenceRepositoryProvider);
    this.getRequiredCookiesPreferenceUseCaseProvider = GetRequiredCookiesPreferenceUseCaseFactory.create(cookiesPreferenceRepositoryProvider);
    // Unlike the other cookie use cases, which are built from cookiesPreferenceRepositoryProvider,
    // this one is taken from AppComponent through an adapter.
    this.getCookiesPreferenceUseCaseProvider = new GetCookiesPreferenceUseCaseFactory(appComponentParam);
    this.clearCookiesPreferenceUseCaseProvider = ClearCookiesPreferenceUseCaseFactory.create(cookiesPreferenceRepositoryProvider);
    this.crashReporterProvider = new CrashReporterFactory(appComponentParam);
    this.consentAnalyticsProvider = ConsentAnalyticsFactory.create(eventConsumerProvider);
    // Receives the same getCookiesPreferenceUseCaseProvider and crashReporterProvider objects that
    // the notification prefs view-model provider also takes.
    this.shouldShowCookiesDialogUseCaseProvider = ShouldShowCookiesDialogUseCaseFactory.create(getCookiesPreferenceUseCaseProvider, crashReporterProvider);
    this.analyticsTrackerProvider = new AnalyticsTrackerFactory(appComponentParam);
    this.facebookWrapperProvider = new FacebookWrapperFactory(appComponentParam);
    // Built from the analytics tracker and Facebook wrapper adapters; the notification prefs
    // view-model provider takes it as its eighth argument.
    this.optionalTrackingManagerProvider = AnalyticsFactory.create(analyticsTrackerProvider, facebookWrapperProvider);
    // Ninth and last argument of the notification prefs view-model provider; separate from the
    // DataConsentFeature that createDataConsentFeature builds for the activity.
    this.dataConsentFeatureProvider = LocationFactory.create(featureFactoryProvider);
    // Takes nine providers in the constructor's parameter order. NotificationPrefsViewModel is the second
    // view-model map entry. The 2 passed to builder below matches the number of entries put into
    // the map.
    this.notificationPrefsViewModelProvider = GlobalPreferencesFactory.create(getAllCookiesPreferenceUseCaseProvider, getRequiredCookiesPreferenceUseCaseProvider, getCookiesPreferenceUseCaseProvider, clearCookiesPreferenceUseCaseProvider, crashReporterProvider, consentAnalyticsProvider, shouldShowCookiesDialogUseCaseProvider, optionalTrackingManagerProvider, dataConsentFeatureProvider);
    // View-model providers keyed by class; raw casts widen them to Provider<ViewModel>
    this.viewModelMapProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(2).put(NotificationPreferenceViewModel.class, (Provider) notificationPreferenceViewModelProvider).put(NotificationPrefsViewModel.class, (Provider) notificationPrefsViewModelProvider).build();
    // The factory provider is wrapped so its instance is reused
    this.viewModelFactoryProvider = dagger.internal.SingleCheck.provider(ViewModelFactoryMapFactory.create(viewModelMapProvider));
  }

  /**
   * Each public inject method hands its target to a private helper that fills it and returns it;
   * the return value is dropped here.
   */
  @Override
  public void injectGlobalFilters(GlobalFiltersFragment globalFiltersFragment) {
    injectGlobalFiltersFragment(globalFiltersFragment);
  }

  @Override
  public void injectSearchResultList(SearchResultListFragment searchResultListFragment) {
    injectSearchResultListFragment(searchResultListFragment);
  }

  @Override
  public void injectRefine(RefineFragment refineFragment) {
    injectRefineFragment(refineFragment);
  }

  @Override
  public void injectZalleFenFinder(ZalleFenFinderFragment zalleFenFinderFragment) {
    injectZalleFenFinderFragment(zalleFenFinderFragment);
  }

  /**
   * The activity gets its own SerpViewModelFactory, built apart from any fragment's, so the
   * activity and its fragments never share repositories through that factory.
   */
  @Override
  public void injectSearchResults(SearchResultsActivity searchResultsActivity) {
    injectSearchResultsActivity(searchResultsActivity);
  }

  @Override
  public void injectCyleRexSuggestions(
      CyleRexSuggestionsFragment cyleRexSuggestionsFragment) {
    injectCyleRexSuggestionsFragment(cyleRexSuggestionsFragment);
  }

  /**
   * Besides a new SerpViewModelFactory, only the money formatter and Picasso are set, both taken
   * from AppComponent.
   */
  private ZalleFenFinderFragment injectZalleFenFinderFragment(
      ZalleFenFinderFragment instance) {
    ZalleFenFinderInjector.setViewModelFactory(instance, createSerpViewModelFactory());
    ZalleFenFinderInjector.setMoneyFormatter(instance, checkNotNullFromComponent(appComponent.moneyFormatter()));
    ZalleFenFinderInjector.setPicasso(instance, checkNotNullFromComponent(appComponent.picasso()));
    return instance;
  }

  /**
   * The overlay handler set here is built for this fragment alone and is distinct from the
   * handlers created for SearchResultsActivity.
   */
  private CyleRexSuggestionsFragment injectCyleRexSuggestionsFragment(
      CyleRexSuggestionsFragment instance) {
    CyleRexSuggestionsInjector.setViewModelFactory(instance, createSerpViewModelFactory());
    CyleRexSuggestionsInjector.setCyleRexOverlayHandler(instance, createCyleRexOverlayHandler());
    return instance;
  }

  /**
   * The feature flag manager comes from AppComponent, while the FSA filter flag is constructed
   * here around AppComponent's feature factory.
   */
  private GlobalFiltersFragment injectGlobalFiltersFragment(GlobalFiltersFragment instance) {
    GlobalFiltersInjector.setViewModelFactory(instance, createSerpViewModelFactory());
    GlobalFiltersInjector.setFeatureFlagManager(instance, checkNotNullFromComponent(appComponent.featureFlagManager()));
    // createSerpFsaFilterFlag builds a SerpFsaFilterFlag, which is the type setFsaFilterFlag takes.
    GlobalFiltersInjector.setFsaFilterFeature(instance, createSerpFsaFilterFlag());
    return instance;
  }

  /**
   * Like the global filters screen, this gets a new view-model factory and a new SerpFsaFilterFlag
   * per injection, plus AppComponent's image loader.
   */
  private RefineFragment injectRefineFragment(RefineFragment instance) {
    RefineInjector.setViewModelFactory(instance, createSerpViewModelFactory());
    RefineInjector.setImageLoader(instance, checkNotNullFromComponent(appComponent.imageLoader()));
    RefineInjector.setFsaFilterFeature(instance, createSerpFsaFilterFlag());
    return instance;
  }

  /**
   * Eleven setters in total. setLorvoTixPromo receives the result of
   * createLorvoTixPromo. setCyleRexController receives the result of
   * createCyleRexController.
   */
  private SearchResultListFragment injectSearchResultListFragment(SearchResultListFragment instance) {
    SearchResultListInjector.setViewModelFactory(instance, createSerpViewModelFactory());
    SearchResultListInjector.setFeatureFlagChecker(instance, checkNotNullFromComponent(appComponent.featureFlagManager()));
    SearchResultListInjector.setEtaOnCardsFeature(instance, createSerpEtaOnCardsFeature());
    SearchResultListInjector.setEventConsumer(instance, checkNotNullFromComponent(appComponent.eventConsumer()));
    SearchResultListInjector.setPicasso(instance, checkNotNullFromComponent(appComponent.picasso()));
    SearchResultListInjector.setMoneyFormatter(instance, checkNotNullFromComponent(appComponent.moneyFormatter()));
    SearchResultListInjector.setServiceRepository(instance, checkNotNullFromComponent(appComponent.serviceRepository()));
    SearchResultListInjector.setImageLoader(instance, checkNotNullFromComponent(appComponent.imageLoader()));
    // A new AndroidColorParser, built with no arguments, fills the position lookup slot.
    SearchResultListInjector.setPositionLookup(instance, new AndroidColorParser());
    SearchResultListInjector.setLorvoTixFeatureHelper(instance, createLorvoTixPromo());
    // This controller is separate from the one given to SearchResultsActivity; every
    // createCyleRexController call builds its own DishSuggestionFlag and overlay handler.
    SearchResultListInjector.setCyleRexFeatureHandler(instance, createCyleRexController());
    return instance;
  }

  /**
   * Makes fifteen setter calls. It is the only inject path that reaches createGdprDelegate, so the
   * first call here is what builds the cached ViewModelFactoryMap.
   */
  private SearchResultsActivity injectSearchResultsActivity(SearchResultsActivity instance) {
    SearchResultsInjector.setViewModelFactory(instance, createSerpViewModelFactory());
    SearchResultsInjector.setMainActivityGdprDelegate(instance, checkNotNullFromComponent(appComponent.mainActivityGdprDelegate()));
    // Each dispatcher here is a new no-argument object; MainNavigationController builds its own
    // GlobalHomeDispatcher too, so the activity and its navigation controller hold two different
    // instances.
    SearchResultsInjector.setSecondaryDispatcher(instance, new SecondaryDispatcher());
    SearchResultsInjector.setRestaurantDispatcher(instance, new RestaurantDispatcher2());
    SearchResultsInjector.setGlobalHomeDispatcher(instance, new GlobalHomeDispatcher());
    SearchResultsInjector.setFeatureFlagManager(instance, checkNotNullFromComponent(appComponent.featureFlagManager()));
    SearchResultsInjector.setImageLoader(instance, checkNotNullFromComponent(appComponent.imageLoader()));
    SearchResultsInjector.setMenuItemMeasurer(instance, checkNotNullFromComponent(appComponent.menuItemMeasurer()));
    // The overlay handler set on the next line is a different object from the one placed inside
    // this controller, so the activity ends up with two handlers.
    SearchResultsInjector.setCyleRexController(instance, createCyleRexController());
    SearchResultsInjector.setCyleRexOverlayHandler(instance, createCyleRexOverlayHandler());
    SearchResultsInjector.setZalleFenFinderFlag(instance, createZalleFenFinderFlag());
    SearchResultsInjector.setHomeGoToSerpFeature(instance, createHomeGoToSerpFeature());
    SearchResultsInjector.setDataConsentFeature(instance, createDataConsentFeature());
    SearchResultsInjector.setGdprDelegate(instance, createGdprDelegate());
    SearchResultsInjector.setMainNavigationController(instance, createMainNavigationController());
    return instance;
  }

  /**
   * Pairs the converted activity with the cached ViewModelFactoryMap; repeated calls share that
   * map but each returns a new GdprDelegate.
   */
  private GdprDelegate createGdprDelegate() {
    return new GdprDelegate(createAppCompatActivity(), this.viewModelFactoryProvider.get());
  }

  /**
   * Takes twenty-two arguments in constructor order, ten of them new no-argument dispatchers. Some
   * flags come straight from AppComponent, such as growthVouchersFeature, while others are built
   * here from featureFactory, so check which source a flag uses before moving it.
   */
  private MainNavigationController createMainNavigationController() {
    return new MainNavigationController(activity, createNavigationTracker(), checkNotNullFromComponent(appComponent.appPreferences()), checkNotNullFromComponent(appComponent.featureFlagManager()), new OffersDispatcher(), new GiftCardsDispatcher(), new GlobalHomeDispatcher(), new OrdersDispatcher(), new DebugDispatcher(), new SettingsUiDispatcher(), new HelpDispatcher(), new FeedbackDispatcher(), new DalveTroDispatcher(), new NotificationPreferencesDispatcher(), checkNotNullFromComponent(appComponent.growthVouchersFeature()), createPermanentOffersInboxFeature(), checkNotNullFromComponent(appComponent.countryEnvironment()), checkNotNullFromComponent(appComponent.country()), createGiftCardsFlags(), createMobileServicesChecker(), createBraneNexFeature(), checkNotNullFromComponent(appComponent.navigator()));
  }

  /**
   * Wraps AppComponent's event consumer; MainNavigationController is its only user in this
   * component.
   */
  private OffersNavigationTracker createNavigationTracker() {
    return new OffersNavigationTracker(checkNotNullFromComponent(appComponent.eventConsumer()));
  }

  /**
   * Built from the Application on each call; used only by MainNavigationController.
   */
  private MobileServicesChecker createMobileServicesChecker() {
    return new MobileServicesChecker(checkNotNullFromComponent(appComponent.application()));
  }

  /**
   * Builds a new PostcodeNormalizer from resources, then passes it with the country into
   * ListingRepositoryProvider's static method.
   */
  private PostcodeFormatter createPostcodeFormatter() {
    return ListingRepositoryProvider.provideListingRepository(createPostcodeNormalizer(), checkNotNullFromComponent(appComponent.country()));
  }

  /**
   * Needs both the feature factory and the country, each re-read from AppComponent.
   */
  private PermanentOffersInboxFeature createPermanentOffersInboxFeature() {
    return new PermanentOffersInboxFeature(checkNotNullFromComponent(appComponent.featureFactory()), checkNotNullFromComponent(appComponent.country()));
  }

  /**
   * Each grouper gets a new PersonalisedTopCuisines, which in turn builds a new CuisineProvider
   * for the current country.
   */
  private CuisineGrouper createCuisineGrouper() {
    return new CuisineGrouper(createPersonalisedTopCuisines());
  }

  /**
   * Combines AppComponent's personalised top cuisines feature with a CuisineProvider built on the
   * spot.
   */
  private PersonalisedTopCuisines createPersonalisedTopCuisines() {
    return new PersonalisedTopCuisines(checkNotNullFromComponent(appComponent.personalisedTopCuisinesFeature()), createCuisineProvider());
  }

  /**
   * Reads AppComponent.resources() on every call, so the two normalizers built during one
   * createSerpEventTracker call come from separate conversions.
   */
  private PostcodeNormalizer createPostcodeNormalizer() {
    return ResourcesProvider.provideResources(checkNotNullFromComponent(appComponent.resources()));
  }

  private DishSuggestionFlag createDishSuggestionFlag() {
    return new DishSuggestionFlag(checkNotNullFromComponent(appComponent.featureFactory()));
  }

  /**
   * Each handler gets its own DishSuggestionFlag; no flag instance is shared between handlers.
   */
  private CyleRexOverlayHandler createCyleRexOverlayHandler() {
    return new CyleRexOverlayHandler(createDishSuggestionFlag());
  }

  /**
   * A Retrofit service built from retrofit and network config; a new one per CyleRexRepository.
   */
  private CyleRexService createCyleRexApi() {
    return CyleRexServiceFactory.create(checkNotNullFromComponent(appComponent.retrofit()), checkNotNullFromComponent(appComponent.networkConfig()));
  }

  /**
   * The clock here comes from ClockModule2. createLorvoTixPromo passes no clock; LorvoTixPromo reads
   * LocalDateTime.now itself.
   */
  private RestaurantMapper createRestaurantMapper() {
    // The country and clock are requested again for every mapper, and one mapper is built per
    // CyleRexRepository.
    return RestaurantMapperFactory.create(checkNotNullFromComponent(appComponent.country()), ClockModule2.provideClock());
  }

  /**
   * Each createSerpViewModelFactory call builds four separate loggers: one passed directly, and
   * one each inside the CyleRex repository, the suggestions API client and the throwable reporter.
   */
  private SearchEventLogger createSearchEventLogger() {
    return new SearchEventLogger(checkNotNullFromComponent(appComponent.statsLogger()));
  }

  /**
   * Takes nine arguments. Retrofit and network config are passed here directly and again inside
   * the service from createCyleRexApi.
   */
  private CyleRexRepository createCyleRexRepository() {
    return CyleRexRepositoryFactory.create(checkNotNullFromComponent(appComponent.retrofit()), createRestaurantMapper(), checkNotNullFromComponent(appComponent.networkConfig()), createSearchEventLogger(), checkNotNullFromComponent(appComponent.appPreferences()), new LanguageTagProvider(), createCyleRexApi(), checkNotNullFromComponent(appComponent.country()), createSeparateCyleRexApiFlag());
  }

  /**
   * Builds the tracker service first and then wraps it through TrackerServiceProvider, so network
   * config is fetched once here and once inside createRestaurantTrackerService.
   */
  private RestaurantTrackerApi createRestaurantTrackerApi() {
    return TrackerServiceProvider.provideTrackerService(checkNotNullFromComponent(appComponent.networkConfig()), createRestaurantTrackerService(), checkNotNullFromComponent(appComponent.statsLogger()));
  }

  /**
   * Goes through TrackerApiProvider's static method; the result feeds only
   * createRestaurantTrackerApi.
   */
  private RestaurantTrackerApiService createRestaurantTrackerService() {
    return TrackerApiProvider.provideTrackerApi(checkNotNullFromComponent(appComponent.retrofit()), checkNotNullFromComponent(appComponent.networkConfig()));
  }

  /**
   * Each search results repository wraps its own CyleRexRepository, built with a new mapper,
   * logger, service and flag.
   */
  private SearchResultsRepository createSearchResultsRepository() {
    return new SearchResultsRepository(createCyleRexRepository());
  }

  /**
   * Constructed from AppComponent's feature factory; the CyleRex repository takes it as its last
   * argument.
   */
  private SeparateCyleRexApiFlag createSeparateCyleRexApiFlag() {
    return new SeparateCyleRexApiFlag(checkNotNullFromComponent(appComponent.featureFactory()));
  }

  /**
   * Used only by the search result list fragment.
   */
  private SerpEtaOnCardsFeature createSerpEtaOnCardsFeature() {
    return new SerpEtaOnCardsFeature(checkNotNullFromComponent(appComponent.featureFactory()));
  }

  /**
   * Takes seven arguments in the order SearchResultsProvider.provideSearchResults expects. createPostcodeNormalizer
   * runs twice per call: once here and once inside createPostcodeFormatter.
   */
  private SerpEventTracker createSerpEventTracker() {
    // ClockModule2 is consulted anew here, apart from the clock passed directly to the view-model
    // factory.
    return SearchResultsProvider.provideSearchResults(createPostcodeNormalizer(), checkNotNullFromComponent(appComponent.eventConsumer()), createRestaurantTrackerApi(), checkNotNullFromComponent(appComponent.sharedPreferences()), createPostcodeFormatter(), checkNotNullFromComponent(appComponent.sessionProvider()), ClockModule2.provideClock());
  }

  /**
   * One per view-model factory.
   */
  private SerpImpressionsFlags createSerpImpressionsFlags() {
    return new SerpImpressionsFlags(checkNotNullFromComponent(appComponent.featureFactory()));
  }

  /**
   * Built for each suggestions API client.
   */
  private AutocompleteEndpointFlag createAutocompleteEndpointFlag() {
    return new AutocompleteEndpointFlag(checkNotNullFromComponent(appComponent.featureFactory()));
  }

  /**
   * The only caller is createPersonalisedTopCuisines; each call re-reads the country from
   * AppComponent.
   */
  private CuisineProvider createCuisineProvider() {
    return SearchViewModelProvider.provideSearchViewModel(checkNotNullFromComponent(appComponent.country()));
  }

  /**
   * Called both for SearchResultsActivity and for every view-model factory, so the activity and
   * its view models hold different flag objects.
   */
  private ZalleFenFinderFlag createZalleFenFinderFlag() {
    return new ZalleFenFinderFlag(checkNotNullFromComponent(appComponent.featureFactory()));
  }

  /**
   * Takes sixteen constructor arguments, and their order matters. The clock and SearchEventLogger
   * passed here are separate from those built inside the nested repositories.
   * createCuisineGrouper runs both here and inside createCuisineFiltersStateManager, so the
   * view model and the state manager hold different CuisineGrouper instances.
   */
  private SerpViewModelFactory createSerpViewModelFactory() {
    // ClockModule2.provideClock runs four times per call: here, in createRestaurantMapper, in
    // createSerpEventTracker and in createBasketRepository.
    return new SerpViewModelFactory(new RestaurantSorter(), new RestaurantFilter(), createSearchResultsRepository(), new RestaurantDisplayMapper(), createSerpEventTracker(), createThrowableReporter(), createSearchEventLogger(), createCuisineFiltersStateManager(), createCuisineGrouper(), checkNotNullFromComponent(appComponent.timerGroup()), createBasketRepository(), createCyleRexSuggestionsApiClient(), ClockModule2.provideClock(), new BasketIndicatorManager(), createSerpImpressionsFlags(), createZalleFenFinderFlag());
  }

  /**
   * Uses AppComponent's connectivity checker; BasketRepository is its only consumer.
   */
  private ErrorInfoMapper createErrorInfoMapper() {
    return new ErrorInfoMapper(checkNotNullFromComponent(appComponent.connectivityChecker()));
  }

  /**
   * Called by both the global filters and refine injections, one new flag each.
   */
  private SerpFsaFilterFlag createSerpFsaFilterFlag() {
    return new SerpFsaFilterFlag(checkNotNullFromComponent(appComponent.featureFactory()));
  }

  /**
   * Used only as an argument to MainNavigationController.
   */
  private GiftCardsFlags createGiftCardsFlags() {
    return new GiftCardsFlags(checkNotNullFromComponent(appComponent.featureFactory()));
  }

  /**
   * Constructed only for SearchResultsActivity.
   */
  private HomeGoToSerpFeature createHomeGoToSerpFeature() {
    return new HomeGoToSerpFeature(checkNotNullFromComponent(appComponent.featureFactory()));
  }

  /**
   * Passes the stored activity to ActionBarProvider's static method, which throws
   * NullPointerException if the conversion yields null.
   */
  private AppCompatActivity createAppCompatActivity() {
    return ActionBarProvider.provideAppCompatActivity(activity);
  }

  /**
   * Combines the Application with basketStore; one cache per BasketRepository.
   */
  private BasketCache createBasketCache() {
    return new BasketCache(checkNotNullFromComponent(appComponent.application()), checkNotNullFromComponent(appComponent.basketStore()));
  }

  /**
   * Wraps statsLogger; one per BasketRepository.
   */
  private BasketLogger createBasketLogger() {
    return new BasketLogger(checkNotNullFromComponent(appComponent.statsLogger()));
  }

  /**
   * basketStore is passed here directly and also inside the BasketCache from
   * createBasketCache.
   */
  private BasketRepository createBasketRepository() {
    // Arguments follow BasketRepository's constructor order: service, cache, dispatchers, clock,
    // error mapper, logger, error info mapper and store.
    return new BasketRepository(createBasketApiService(), createBasketCache(), checkNotNullFromComponent(appComponent.dispatcherProvider()), ClockModule2.provideClock(), new ErrorMapper(), createBasketLogger(), createErrorInfoMapper(), checkNotNullFromComponent(appComponent.basketStore()));
  }

  /**
   * Another Retrofit service built from retrofit and network config; like the CyleRex services, a
   * new one is made for each repository.
   */
  private BasketService createBasketApiService() {
    return BasketServiceFactory2.provideBasketService(checkNotNullFromComponent(appComponent.retrofit()), checkNotNullFromComponent(appComponent.networkConfig()));
  }

  /**
   * Static entry point. Callers must set both activity and appComponent on the returned builder
   * before build(); skipping either makes build() throw.
   */
  public static SearchComponent.Builder provideSerpComponentBuilder() {
    return new Builder();
  }

  /**
   * Passed only into LorvoTixPromo.
   */
  private LorvoTixBannerFlag createLorvoTixBannerFlag() {
    return new LorvoTixBannerFlag(checkNotNullFromComponent(appComponent.featureFactory()));
  }

  /**
   * Passes no clock, unlike the other builders here, which call ClockModule2; LorvoTixPromo keeps its own.
   */
  private LorvoTixPromo createLorvoTixPromo() {
    return new LorvoTixPromo(createLorvoTixSerpOffersFeature(), checkNotNullFromComponent(appComponent.lorvoTixSerpPromoTextFeature()), createLorvoTixBannerFlag(), checkNotNullFromComponent(appComponent.featureFlagManager()));
  }

  /**
   * Constructed only for LorvoTixPromo.
   */
  private LorvoTixSerpOffersFeature createLorvoTixSerpOffersFeature() {
    return new LorvoTixSerpOffersFeature(checkNotNullFromComponent(appComponent.featureFactory()));
  }

  /**
   * Used only as an argument to MainNavigationController.
   */
  private BraneNexFeature createBraneNexFeature() {
    return new BraneNexFeature(checkNotNullFromComponent(appComponent.featureFactory()));
  }

  private CuisineFiltersStateManager createCuisineFiltersStateManager() {
    return new CuisineFiltersStateManager(createCuisineGrouper());
  }

  /**
   * Separate from the data consent provider built in initialise; this instance goes only to
   * SearchResultsActivity.
   */
  private DataConsentFeature createDataConsentFeature() {
    return new DataConsentFeature(checkNotNullFromComponent(appComponent.featureFactory()));
  }

  /**
   * Builds two DishSuggestionFlag objects per call: one passed directly and one inside the new
   * overlay handler.
   */
  private CyleRexController createCyleRexController() {
    return new CyleRexController(createDishSuggestionFlag(), createCyleRexOverlayHandler());
  }

  /**
   * Timer group and country are re-read from AppComponent, while the suggestions service,
   * autocomplete flag and logger are new for each client.
   */
  private CyleRexSuggestionsApiClient createCyleRexSuggestionsApiClient() {
    return new CyleRexSuggestionsApiClient(createCyleRexSuggestionsService(), checkNotNullFromComponent(appComponent.timerGroup()), createAutocompleteEndpointFlag(), checkNotNullFromComponent(appComponent.country()), createSearchEventLogger());
  }

  /**
   * Built from retrofit and network config; one per suggestions API client.
   */
  private CyleRexSuggestionsService createCyleRexSuggestionsService() {
    return CyleRexSuggestionsServiceFactory.create(checkNotNullFromComponent(appComponent.retrofit()), checkNotNullFromComponent(appComponent.networkConfig()));
  }

  /**
   * Pairs AppComponent's crash reporter with a logger built just for this reporter.
   */
  private ThrowableReporter createThrowableReporter() {
    return new ThrowableReporter(checkNotNullFromComponent(appComponent.crashReporter()), createSearchEventLogger());
  }

  /**
   * Private, so components come only from the Builder. Both fields are set before initialise runs,
   * though initialise works from its parameters rather than from the fields.
   */
  private SerpComponent(AppComponent appComponentParam, Activity activityParam) {
    this.appComponent = appComponentParam;
    this.activity = activityParam;
    initialise(appComponentParam, activityParam);
  }

  /**
   * Collects the two required inputs. The setters reject null at once with NullPointerException;
   * build() rejects a missing one with IllegalStateException naming the class.
   */
  private static final class Builder implements SearchComponent.Builder {
    private Activity activity;

    private AppComponent appComponent;

    /**
     * Each build() returns a new SerpComponent with its own cached ViewModelFactoryMap, so two
     * calls on one builder give two independent graphs over the same Activity and AppComponent.
     */
    @Override
    public SearchComponent build() {
      checkBuilderRequirement(activity, Activity.class);
      checkBuilderRequirement(appComponent, AppComponent.class);
      return new SerpComponent(appComponent, activity);
    }

    /**
     * Returns this for chaining; a second call replaces the stored activity.
     */
    @Override
    public Builder activity(Activity activity) {
      this.activity = checkNotNull(activity);
      return this;
    }

    /**
     * Returns this for chaining; a second call replaces the stored component.
     */
    @Override
    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * In the adapters below, each class is named for what it supplies, the Provider
   * type argument. Each get() asks AppComponent again on every call. It throws
   * NullPointerException on a null result and caches nothing.
   */
  private static final class NetworkConfigFactory implements Provider<NetworkConfig> {
    private final AppComponent appComponent;

    NetworkConfigFactory(AppComponent appComponentParam) {
      this.appComponent = appComponentParam;
    }

    @Override
    public NetworkConfig get() {
      return checkNotNullFromComponent(appComponent.networkConfig());
    }
  }

  /**
   * Supplies the feature factory to four feature providers in initialise: the two Kong features,
   * the consumer preferences feature and the data consent feature.
   */
  private static final class FeatureFactoryFactory implements Provider<Feature2.FeatureFactory> {
    private final AppComponent appComponent;

    FeatureFactoryFactory(AppComponent appComponentParam) {
      this.appComponent = appComponentParam;
    }

    @Override
    public Feature2.FeatureFactory get() {
      return checkNotNullFromComponent(appComponent.featureFactory());
    }
  }

  /**
   * Read by both the notification preferences store provider and the preferences analytics
   * provider.
   */
  private static final class ApplicationFactory implements Provider<Application> {
    private final AppComponent appComponent;

    ApplicationFactory(AppComponent appComponentParam) {
      this.appComponent = appComponentParam;
    }

    @Override
    public Application get() {
      return checkNotNullFromComponent(appComponent.application());
    }
  }

  /**
   * Feeds only the consumer repository provider.
   */
  private static final class AppPreferencesFactory implements Provider<AppPreferences> {
    private final AppComponent appComponent;

    AppPreferencesFactory(AppComponent appComponentParam) {
      this.appComponent = appComponentParam;
    }

    @Override
    public AppPreferences get() {
      return checkNotNullFromComponent(appComponent.appPreferences());
    }
  }

  /**
   * Read by both the preferences analytics provider and the consent analytics provider.
   */
  private static final class EventConsumerFactory implements Provider<EventConsumer> {
    private final AppComponent appComponent;

    EventConsumerFactory(AppComponent appComponentParam) {
      this.appComponent = appComponentParam;
    }

    @Override
    public EventConsumer get() {
      return checkNotNullFromComponent(appComponent.eventConsumer());
    }
  }

  /**
   * Combined with the Facebook wrapper adapter to form the optional tracking manager provider.
   */
  private static final class AnalyticsTrackerFactory implements Provider<AnalyticsTracker> {
    private final AppComponent appComponent;

    AnalyticsTrackerFactory(AppComponent appComponentParam) {
      this.appComponent = appComponentParam;
    }

    @Override
    public AnalyticsTracker get() {
      return checkNotNullFromComponent(appComponent.analyticsTracker());
    }
  }

  /**
   * Shared by the consumer repository provider and the cookies repository provider.
   */
  private static final class DispatcherProviderFactory implements Provider<DispatcherProvider> {
    private final AppComponent appComponent;

    DispatcherProviderFactory(AppComponent appComponentParam) {
      this.appComponent = appComponentParam;
    }

    @Override
    public DispatcherProvider get() {
      return checkNotNullFromComponent(appComponent.dispatcherProvider());
    }
  }

  /**
   * Supplies the country only to the consumer client provider; the create methods call
   * appComponent.country() directly.
   */
  private static final class CountryFactory implements Provider<Country> {
    private final AppComponent appComponent;

    CountryFactory(AppComponent appComponentParam) {
      this.appComponent = appComponentParam;
    }

    @Override
    public Country get() {
      return checkNotNullFromComponent(appComponent.country());
    }
  }

  /**
   * Passed to both the should-show-cookies-dialog provider and the notification prefs view-model
   * provider.
   */
  private static final class CrashReporterFactory implements Provider<CrashReporter> {
    private final AppComponent appComponent;

    CrashReporterFactory(AppComponent appComponentParam) {
      this.appComponent = appComponentParam;
    }

    @Override
    public CrashReporter get() {
      return checkNotNullFromComponent(appComponent.crashReporter());
    }
  }

  /**
   * Supplies SharedPreferences to the cookies repository factory, which is the different class
   * app.cookies.PreferencesFactory.
   */
  private static final class PreferencesFactory implements Provider<SharedPreferences> {
    private final AppComponent appComponent;

    PreferencesFactory(AppComponent appComponentParam) {
      this.appComponent = appComponentParam;
    }

    @Override
    public SharedPreferences get() {
      return checkNotNullFromComponent(appComponent.sharedPreferences());
    }
  }

  /**
   * Used only to build the optional tracking manager provider.
   */
  private static final class FacebookWrapperFactory implements Provider<FacebookWrapper> {
    private final AppComponent appComponent;

    FacebookWrapperFactory(AppComponent appComponentParam) {
      this.appComponent = appComponentParam;
    }

    @Override
    public FacebookWrapper get() {
      return checkNotNullFromComponent(appComponent.facebookWrapper());
    }
  }

  /**
   * Feeds only the consumer client provider; the create methods ask appComponent.retrofit()
   * directly instead.
   */
  private static final class RetrofitFactory implements Provider<Retrofit> {
    private final AppComponent appComponent;

    RetrofitFactory(AppComponent appComponentParam) {
      this.appComponent = appComponentParam;
    }

    @Override
    public Retrofit get() {
      return checkNotNullFromComponent(appComponent.retrofit());
    }
  }

  /**
   * The one cookie use case taken from AppComponent rather than built from the cookies repository
   * provider.
   */
  private static final class GetCookiesPreferenceUseCaseFactory implements Provider<GetCookiesPreferenceUseCase> {
    private final AppComponent appComponent;

    GetCookiesPreferenceUseCaseFactory(AppComponent appComponentParam) {
      this.appComponent = appComponentParam;
    }

    @Override
    public GetCookiesPreferenceUseCase get() {
      return checkNotNullFromComponent(appComponent.getCookiesPreferenceUseCase());
    }
  }
}
