package app.home.di;

import android.app.Activity;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;
import javax.inject.Provider;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;

import app.analytics4.EventConsumer;
import app.autocomplete.ChooseAddressViewModel;
import app.autocomplete.ScreenPresenterFactory;
import app.basket.model.GetInFlightOrderUseCase;
import app.brand.signup.OrdersRepository;
import app.checkout.di4.OffersDispatcher;
import app.checkout.di4.OrdersDispatcher;
import app.checkout.di4.SerpLauncherImpl;
import app.config.AppConfiguration;
import app.config.Country;
import app.config2.NetworkConfig;
import app.coroutines.DispatcherProvider;
import app.cookies3.ShouldShowCookiesDialogUseCase;
import app.core.NetworkExecutorFactory;
import app.core.OrderOrchestratorKongServiceFactory;
import app.core.OrdersRepositoryFactory;
import app.di5.AppComponent;
import app.di6.AuthenticationServiceFactory;
import app.di6.AuthorizationServiceFactory;
import app.di6.GatewayFactory;
import app.di6.HandlerFactory;
import app.di6.InteractorFactory;
import app.di6.ServiceAdapterFactory;
import app.feedback.recentorder.ValreNiaEventLogger;
import app.feedback.recentorder.ServiceFactory;
import app.features2.ConsumerPreferencesKongFeature;
import app.features2.DataConsentFeature;
import app.features2.Favourites2Feature;
import app.features2.HomeGoToSerpFeature;
import app.featureflags.DishRecommendationsOnHomeFlag;
import app.featureflags.GoToInFlightOrderFlag;
import app.featureflags.HomeDishRecommendationsWidgetBottomFlag;
import app.featureflags.HomeRepositoryKongMigrationFlag;
import app.featureflags2.CountryPromotionCardFeature;
import app.featureflags2.EuroPromoFeature;
import app.featureflags2.OfferBannerFeature;
import app.featureflags2.PromotionCardFeature;
import app.geo.SavedAddressRepository;
import globalaccount.GlobalAccountClient;
import app.home.HomeRepository;
import app.home.promotions.HomePromotionCarouselController;
import app.injection.MobileServicesChecker;
import app.injection.context.AndroidLocationWrapper;
import app.injection.context.ContextFactory;
import app.injection.context.DependentFactory;
import app.injection.context.LocationServiceProd;
import app.locale.LanguageTagProvider;
import app.location3.LocationFinderFactory2;
import app.logout.SessionCleaner;
import app.notifications.NotificationPreferencesStore;
import app.offers.banner.OffersBannerAdapterDelegate;
import app.offers.banner.OffersBannerDelegateFactory;
import app.offers.banner.OffersBannerVisibilityUseCase;
import app.prefs.AppPreferences;
import app.smartlock.SimpleSmartLock;
import app.smartlock2.SmartLockFactory;
import app.tracking.OffersEventTracker;
import app.tracking2.AuthEventLogger;
import app.tracking2.IdentifyEventLogger;
import app.tracking8.CarouselEventTracker;
import app.tracking8.HomeEventTracker;
import app.viewmodel.ViewModelFactoryMap;
import app.viewmodel.ViewModelFactoryMapFactory;
import app.consumer.repository.ConsumerRepository;
import app.consumer2.ConsumerClientFactory;
import app.consumer2.ConsumerServiceFactory;
import app.auth.client.AuthenticationServiceClient;
import app.authorization.client.AuthorizationResponseMapper;
import app.authorization.client.AuthorizationServiceClient;
import auth.account.AccountRepository;
import account.AccountApi;
import account.IntlAccountServiceClient;
import account.UkAccountServiceClient;
import consumer.AddressesKongFeature;
import consumer.ConsumerKongFeature;
import dialogs.DialogFragmentInjector;
import app.home2.HomeFragmentInjector;
import app.home2.HomeListBuilder;
import app.home2.HomeSectionOrderer;
import app.home2.HomeViewModel;
import app.home2.LocationProvider;
import app.home2.MainScreenBehaviour;
import home.promotions.Euro2020ContentProvider;
import home.promotions.HomePromotionsCarousel;
import home.promotions.PromotionAnalytics;
import branding.VariantImagePicker;
import valrenia.viewmodel.ValreNiaViewModel;
import valrenia.viewmodel.ValreNiaViewModelFactory;
import ui.autocomplete.CheckoutParams;
import ui.autocomplete.CheckoutParamsFactory;

import com.renvalio.authorization.api.authentication.AuthenticationService;
import com.renvalio.authorization.api.authorize.service.AuthorizationService;
import com.renvalio.consumer.api.client.ConsumerClient;
import com.renvalio.cuisines.api.CuisineService;
import com.renvalio.home.HomeFragment;
import com.renvalio.home.api.HomeContentService;
import com.renvalio.home.valrenia.view.ValreNiaDialogFragment;
import com.renvalio.location.LocationFinder;
import com.renvalio.ordersapi.service.OrderOrchestratorKongService;

import retrofit2.Retrofit;

import java.time.Clock;
import java.util.Map;

@SuppressWarnings("all")
public final class HomeComponent implements HomeFragmentComponent {
  /**
   * Every create* method reads app-wide dependencies through this field. The inner provider
   * classes hold their own copy.
   */
  private final AppComponent module;

  private Provider<Retrofit> retrofitProvider;

  private Provider<NetworkConfig> networkConfigProvider;

  private Provider<HomeContentService> homeContentServiceProvider;

  /**
   * Holds the HomePromotionCarouselController provider. HomeListBuilder and HomeSectionOrderer
   * both read the controller from this one field.
   */
  private Provider<HomePromotionCarouselController> homePromotionCarouselControllerProvider;

  /**
   * Holds the OffersBannerVisibilityUseCase provider. HomeSectionOrderer is its only reader.
   */
  private Provider<OffersBannerVisibilityUseCase> offersBannerVisibilityUseCaseProvider;

  private Provider<AppConfiguration> appConfigurationProvider;

  private Provider<Country> countryProvider;

  /**
   * Holds the CheckoutParams provider built from the configuration and country providers above. It
   * is read only as the first input of locationProviderProvider.
   */
  private Provider<CheckoutParams> checkoutParamsProvider;

  private Provider<SavedAddressRepository> savedAddressRepositoryProvider;

  private Provider<LocationProvider> locationProviderProvider;

  private Provider<Clock> clockProvider;

  private Provider<Activity> activityProvider;

  private Provider<SimpleSmartLock> simpleSmartLockProvider;

  private Provider<EventConsumer> eventConsumerProvider;

  private Provider<DispatcherProvider> dispatcherProviderProvider;

  private Provider<ValreNiaEventLogger> feedbackEventLoggerProvider;

  private Provider<ValreNiaViewModel> valreNiaViewModelProvider;

  private Provider<AndroidLocationWrapper> locationWrapperProvider;

  private Provider<AppPreferences> appPreferencesProvider;

  private Provider<LocationServiceProd> locationServiceProvider;

  private Provider<ChooseAddressViewModel> chooseAddressViewModelProvider;

  /**
   * Keys are view model classes. Only the two entries registered in initialize are present.
   */
  private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelProvidersMap;

  private Provider<ViewModelFactoryMap> viewModelFactoryProvider;

  /**
   * Private, so instances come only from HomeComponentBuilder.build().
   */
  private HomeComponent(AppComponent module, Activity activityParam,
      Fragment fragmentParam) {
    this.module = module;
    // inject reads the provider fields set here, so this call must finish before the component is
    // handed out.
    initialize(module, activityParam, fragmentParam);

  }

  /**
   * Each call builds a new HomeListBuilder. Its SerpLauncherImpl and HomeEventTracker are separate
   * from the ones injectHomeFragment sets on the fragment directly.
   */
  private HomeListBuilder createHomePresenter() {
    return new HomeListBuilder(createHomeRepository(), new SerpLauncherImpl(), createNetworkClient(), createHomeViewModel(), createHomeDataSource(), homePromotionCarouselControllerProvider.get(), createHomeViewProvider());
  }

  /**
   * Arguments follow HomeSectionOrderer's constructor order. The flag objects are built new here
   * over the shared experiment manager.
   */
  private HomeSectionOrderer createHomeViewModel() {
    return new HomeSectionOrderer(Preconditions.checkNotNullFromComponent(module.authStateProvider()), homePromotionCarouselControllerProvider.get(), Preconditions.checkNotNullFromComponent(module.getRecommendedRestaurantsFeature()), Preconditions.checkNotNullFromComponent(module.openHomeFlag()), offersBannerVisibilityUseCaseProvider.get(), createHomeContentApi(), createHomeSearchApi(), createBasketApi(), createLocationApi());
  }

  private HomeRepository createHomeRepository() {
    // Cuisine service, flag and carousel tracker are new per call. The home content service comes
    // from the shared field.
    return new HomeRepository(Preconditions.checkNotNullFromComponent(module.country()), homeContentServiceProvider.get(), createCuisineService(), new LanguageTagProvider(), createHomeMapper(), createRecentOrderApi(), Preconditions.checkNotNullFromComponent(module.crashReporter()), createCheckoutApi());
  }

  /**
   * Each flag method returns a new flag object wrapping the same app-wide experiment manager.
   */
  private HomeRepositoryKongMigrationFlag createRecentOrderApi() {
    return new HomeRepositoryKongMigrationFlag(Preconditions.checkNotNullFromComponent(module.featureFactory()));
  }

  private HomeDishRecommendationsWidgetBottomFlag createBasketApi() {
    return new HomeDishRecommendationsWidgetBottomFlag(Preconditions.checkNotNullFromComponent(module.featureFactory()));
  }

  private GoToInFlightOrderFlag createMenuApi() {
    return new GoToInFlightOrderFlag(Preconditions.checkNotNullFromComponent(module.featureFactory()));
  }

  private HomeGoToSerpFeature createOrderApi() {
    return new HomeGoToSerpFeature(Preconditions.checkNotNullFromComponent(module.featureFactory()));
  }

  private OfferBannerFeature createHomeContentApi() {
    return new OfferBannerFeature(Preconditions.checkNotNullFromComponent(module.featureFactory()));
  }

  private PromotionCardFeature createHomeFeedApi() {
    return new PromotionCardFeature(Preconditions.checkNotNullFromComponent(module.commonPreferences()), Preconditions.checkNotNullFromComponent(module.experiments()));
  }

  /**
   * Country comes first, then remote config, then experiment manager.
   */
  private CountryPromotionCardFeature createHomeFeedRepository() {
    return new CountryPromotionCardFeature(Preconditions.checkNotNullFromComponent(module.country()), Preconditions.checkNotNullFromComponent(module.commonPreferences()), Preconditions.checkNotNullFromComponent(module.experiments()));
  }

  private EuroPromoFeature createLocationApi() {
    return new EuroPromoFeature(Preconditions.checkNotNullFromComponent(module.featureFactory()));
  }

  /**
   * Builds its own EuroPromoFeature, separate from the one given to HomeSectionOrderer.
   */
  private Euro2020ContentProvider createHomeFeedMapper() {
    return new Euro2020ContentProvider(createLocationApi(), Preconditions.checkNotNullFromComponent(module.resources()));
  }

  private HomeEventTracker createNetworkClient() {
    return new HomeEventTracker(Preconditions.checkNotNullFromComponent(module.eventLogger()));
  }

  /**
   * Location provider, clock and smart lock come from fields. Every other argument is new per
   * call. The basket orchestrator here and the one inside createHomeUseCase come from separate
   * createBasketOrchestrator calls.
   */
  private HomeViewModel.HomeViewModelFactory createHomeSectionsFactory() {
    return new HomeViewModel.HomeViewModelFactory(Preconditions.checkNotNullFromComponent(module.dispatcherProvider()), createLocationFinder(), createRecentOrdersRepository(), locationProviderProvider.get(), Preconditions.checkNotNullFromComponent(module.authStateProvider()), createBasketOrchestrator(), Preconditions.checkNotNullFromComponent(module.appPreferences()), clockProvider.get(), createOrderHeaderPresenter(), createAnalyticsTracker(), simpleSmartLockProvider.get(), createHomeInteractor());
  }

  private IdentifyEventLogger createTrackingFactory() {
    return new IdentifyEventLogger(Preconditions.checkNotNullFromComponent(module.dispatcherProvider()), Preconditions.checkNotNullFromComponent(module.eventLogger()), Preconditions.checkNotNullFromComponent(module.authStateProvider()), createOrderTracking(), Preconditions.checkNotNullFromComponent(module.applicationScope()));
  }

  /**
   * Assignment order is a rule here. Each factory receives fields assigned above it. Moving a line
   * below one that reads its field passes null, because an unassigned field is null in Java.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final AppComponent module, final Activity activityParam,
      final Fragment fragmentParam) {
    this.retrofitProvider = new RetrofitProvider(module);
    this.networkConfigProvider = new NetworkConfigProvider(module);
    // Needs retrofitProvider and networkConfigProvider assigned first.
    this.homeContentServiceProvider = DoubleCheck.provider(ProvideHomeContentServiceFactory.create(retrofitProvider, networkConfigProvider));
    this.homePromotionCarouselControllerProvider = DoubleCheck.provider(HomePromotionCarouselControllerFactory.create());
    this.offersBannerVisibilityUseCaseProvider = DoubleCheck.provider(OffersBannerVisibilityUseCaseFactory.create());
    this.appConfigurationProvider = new AppConfigurationProvider(module);
    this.countryProvider = new CountryProvider(module);
    // Needs appConfigurationProvider and countryProvider assigned first.
    this.checkoutParamsProvider = CheckoutParamsFactory.create(appConfigurationProvider, countryProvider);
    this.savedAddressRepositoryProvider = new SavedAddressRepositoryProvider(module);
    // Needs checkoutParamsProvider and savedAddressRepositoryProvider assigned first.
    this.locationProviderProvider = DoubleCheck.provider(ProvideLocationProviderFactory.create((Provider) checkoutParamsProvider, savedAddressRepositoryProvider));
    this.clockProvider = DoubleCheck.provider(ClockFactory.create());
    // SmartLockFactory and ContextFactory below both read this provider, so it must be set before
    // them.
    this.activityProvider = InstanceFactory.create(activityParam);
    this.simpleSmartLockProvider = DoubleCheck.provider(SmartLockFactory.create(activityProvider));
    this.eventConsumerProvider = new EventConsumerProvider(module);
    this.dispatcherProviderProvider = new DispatcherProviderProvider(module);
    // Reads the event consumer and dispatcher providers set on the two lines above.
    this.feedbackEventLoggerProvider = ServiceFactory.create(eventConsumerProvider, dispatcherProviderProvider);
    this.valreNiaViewModelProvider = ValreNiaViewModelFactory.create(feedbackEventLoggerProvider);
    this.locationWrapperProvider = ContextFactory.create((Provider) activityProvider);
    this.appPreferencesProvider = new AppPreferencesProvider(module);
    // Reads locationWrapperProvider and appPreferencesProvider, which must already be assigned.
    this.locationServiceProvider = DependentFactory.create(locationWrapperProvider, appPreferencesProvider);
    this.chooseAddressViewModelProvider = ScreenPresenterFactory.create((Provider) locationServiceProvider);
    // Registers ValreNiaViewModel and ChooseAddressViewModel under their classes. The
    // count passed first equals the number of entries chained after it, so adding a view model
    // means raising it.
    this.viewModelProvidersMap = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(2).put(ValreNiaViewModel.class, (Provider) valreNiaViewModelProvider).put(ChooseAddressViewModel.class, (Provider) chooseAddressViewModelProvider).build();
    // Only the two classes in the map can be resolved through this factory.
    this.viewModelFactoryProvider = SingleCheck.provider(ViewModelFactoryMapFactory.create(viewModelProvidersMap));
  }

  @Override
  public void inject(HomeFragment homeFragment) {
    injectHomeFragment(homeFragment);
  }

  /**
   * setLoader receives a new CheckoutParams and setSearch a new HomeEventTracker, distinct from
   * those inside the presenter and the view model factory.
   */
  private HomeFragment injectHomeFragment(HomeFragment instance) {
    HomeFragmentInjector.setPresenter(instance, createHomePresenter());
    HomeFragmentInjector.setAccount(instance, Preconditions.checkNotNullFromComponent(module.crashReporter()));
    HomeFragmentInjector.setPromotions(instance, createHomeSectionsFactory());
    HomeFragmentInjector.setBanner(instance, Preconditions.checkNotNullFromComponent(module.appPreferences()));
    HomeFragmentInjector.setLocale(instance, Preconditions.checkNotNullFromComponent(module.experimentManager()));
    HomeFragmentInjector.setNavigator(instance, Preconditions.checkNotNullFromComponent(module.dispatcherProvider()));
    HomeFragmentInjector.setTracker(instance, Preconditions.checkNotNullFromComponent(module.getActionSource()));
    HomeFragmentInjector.setRestaurants(instance, createHomeFeedApi());
    HomeFragmentInjector.setFilters(instance, createHomeFeedRepository());
    HomeFragmentInjector.setSearch(instance, createNetworkClient());
    // New OrdersDispatcher. OffersBannerAdapterDelegate constructs a separate OffersDispatcher of
    // its own.
    HomeFragmentInjector.setOffers(instance, new OrdersDispatcher());
    HomeFragmentInjector.setHeader(instance, new SerpLauncherImpl());
    HomeFragmentInjector.setCuisines(instance, Preconditions.checkNotNullFromComponent(module.sessionStore()));
    HomeFragmentInjector.setLoader(instance, createRecentOrdersRepository());
    HomeFragmentInjector.setBasket(instance, Preconditions.checkNotNullFromComponent(module.country()));
    HomeFragmentInjector.setSettings(instance, Preconditions.checkNotNullFromComponent(module.environment()));
    HomeFragmentInjector.setRouter(instance, createFeedbackRepository());
    return instance;
  }

  @Override
  public void inject(ValreNiaDialogFragment valreNiaDialogFragment) {
    injectValreNiaDialogFragment(valreNiaDialogFragment);
  }

  private ValreNiaDialogFragment injectValreNiaDialogFragment(
      ValreNiaDialogFragment instance) {
    // The dialog's view models come only from the two-entry map built in initialize.
    DialogFragmentInjector.setViewModel(instance, viewModelFactoryProvider.get());
    DialogFragmentInjector.setPicasso(instance, Preconditions.checkNotNullFromComponent(module.picasso()));
    return instance;
  }

  /**
   * A new AuthorizationServiceClient is built here, in createOrderStatusSource, in
   * createOrderNotifier and in createOrderHeaderPresenter. One AccountRepository therefore
   * receives several separate clients, each with its own response mapper.
   */
  private IntlAccountServiceClient createLocationServices() {
    return GatewayFactory.provideGateway(Preconditions.checkNotNullFromComponent(module.country()), Preconditions.checkNotNullFromComponent(module.getRetrofitClient()), Preconditions.checkNotNullFromComponent(module.getAppConfiguration()), createAuthorizationRepository(), Preconditions.checkNotNullFromComponent(module.networkConfig()), Preconditions.checkNotNullFromComponent(module.dispatcherProvider()));
  }

  private LocationFinder createLocationFinder() {
    return LocationFinderFactory2.provideLocationFinder(Preconditions.checkNotNullFromComponent(module.application()));
  }

  private SessionCleaner createPermissionsHelper() {
    return new SessionCleaner(Preconditions.checkNotNullFromComponent(module.application()), Preconditions.checkNotNullFromComponent(module.crashReporter()), Preconditions.checkNotNullFromComponent(module.facebookWrapper()));
  }

  private MainScreenBehaviour createHomeInteractor() {
    return new MainScreenBehaviour(createDiscoveryApi(), createNavigationRepository(), createGeolocationApi(), Preconditions.checkNotNullFromComponent(module.getLocateMeFeature()), Preconditions.checkNotNullFromComponent(module.sessionStore()), Preconditions.checkNotNullFromComponent(module.getHomeValreNiaFeature()), Preconditions.checkNotNullFromComponent(module.authStateProvider()), createMenuApi(), createHomeUseCase(), createOrderApi());
  }

  private MobileServicesChecker createGeolocationApi() {
    return new MobileServicesChecker(Preconditions.checkNotNullFromComponent(module.application()));
  }

  private NotificationPreferencesStore createDeviceApi() {
    return ConsumerServiceFactory.newInstance(Preconditions.checkNotNullFromComponent(module.application()));
  }

  private OffersBannerDelegateFactory createHomeDataSource() {
    return new OffersBannerDelegateFactory(createHomeDataSourceImpl());
  }

  private OffersBannerAdapterDelegate createHomeDataSourceImpl() {
    return new OffersBannerAdapterDelegate(new OffersDispatcher(), createConsumerRepository());
  }

  private OrderOrchestratorKongService createOrderOrchestrator() {
    return OrderOrchestratorKongServiceFactory.create(Preconditions.checkNotNullFromComponent(module.retrofit()), Preconditions.checkNotNullFromComponent(module.networkConfig()));
  }

  private OrdersRepository createBasketOrchestrator() {
    return OrdersRepositoryFactory.create(createOrderOrchestrator(), NetworkExecutorFactory.create(), Preconditions.checkNotNullFromComponent(module.getConnectivityChecker()), Preconditions.checkNotNullFromComponent(module.authStateProvider()), Preconditions.checkNotNullFromComponent(module.crashReporter()), Preconditions.checkNotNullFromComponent(module.country()));
  }

  /**
   * Ten inputs. Building this constructs the whole authorization, authentication, global account
   * and account API chain anew on each createHomeSectionsFactory call.
   */
  private AccountRepository createOrderHeaderPresenter() {
    return new AccountRepository(createAuthorizationRepository(), createSessionManager(), createOrderNotifier(), createAuthInterceptor(), Preconditions.checkNotNullFromComponent(module.getAccountStore()), Preconditions.checkNotNullFromComponent(module.getActionSource()), createPermissionsHelper(), Preconditions.checkNotNullFromComponent(module.dispatcherProvider()), Preconditions.checkNotNullFromComponent(module.country()), Preconditions.checkNotNullFromComponent(module.featureFlagManager()));
  }

  private CheckoutParams createRecentOrdersRepository() {
    return new CheckoutParams(Preconditions.checkNotNullFromComponent(module.getAppConfiguration()), Preconditions.checkNotNullFromComponent(module.country()));
  }

  /**
   * Receives both the Intl and the Uk account clients together with the country.
   */
  private AccountApi createAuthInterceptor() {
    return InteractorFactory.provideInteractor(Preconditions.checkNotNullFromComponent(module.country()), createLocationServices(), createOrderStatusSource());
  }

  private ShouldShowCookiesDialogUseCase createNavigationRepository() {
    return new ShouldShowCookiesDialogUseCase(Preconditions.checkNotNullFromComponent(module.cookiesPreferenceUseCase()), Preconditions.checkNotNullFromComponent(module.crashReporter()));
  }

  private AuthEventLogger createAnalyticsTracker() {
    return new AuthEventLogger(Preconditions.checkNotNullFromComponent(module.eventLogger()), createTrackingFactory(), Preconditions.checkNotNullFromComponent(module.dispatcherProvider()));
  }

  private UkAccountServiceClient createOrderStatusSource() {
    return HandlerFactory.provideHandler(Preconditions.checkNotNullFromComponent(module.getRetrofitClient()), Preconditions.checkNotNullFromComponent(module.getAppConfiguration()), createAuthorizationRepository(), Preconditions.checkNotNullFromComponent(module.networkConfig()), Preconditions.checkNotNullFromComponent(module.appPreferences()), Preconditions.checkNotNullFromComponent(module.dispatcherProvider()), Preconditions.checkNotNullFromComponent(module.crashReporter()));
  }

  private AuthenticationService createAuthService() {
    return AuthenticationServiceFactory.provideAuthenticationService(Preconditions.checkNotNullFromComponent(module.getRetrofitClient()), Preconditions.checkNotNullFromComponent(module.networkConfig()));
  }

  private VariantImagePicker createFeedbackRepository() {
    return new VariantImagePicker(Preconditions.checkNotNullFromComponent(module.country()));
  }

  private AuthenticationServiceClient createSessionManager() {
    return new AuthenticationServiceClient(createAuthService(), Preconditions.checkNotNullFromComponent(module.getAppConfiguration()), createTokenStore(), Preconditions.checkNotNullFromComponent(module.country()));
  }

  private AuthorizationResponseMapper createTokenStore() {
    return new AuthorizationResponseMapper(Preconditions.checkNotNullFromComponent(module.gson()));
  }

  private AuthorizationService createAuthorizationService() {
    return AuthorizationServiceFactory.provideAuthorizationService(Preconditions.checkNotNullFromComponent(module.getRetrofitClient()));
  }

  private AuthorizationServiceClient createAuthorizationRepository() {
    return new AuthorizationServiceClient(Preconditions.checkNotNullFromComponent(module.country()), createAuthorizationService(), Preconditions.checkNotNullFromComponent(module.getAppConfiguration()), Preconditions.checkNotNullFromComponent(module.appPreferences()), createTokenStore(), Preconditions.checkNotNullFromComponent(module.fingerprintProvider()), Preconditions.checkNotNullFromComponent(module.dispatcherProvider()));
  }

  /**
   * Callers supply dependencies and activity before build. A fragment is optional.
   */
  public static HomeFragmentComponent.HomeFragmentComponentBuilder builder() {
    return new HomeComponentBuilder();
  }

  private OffersEventTracker createConsumerRepository() {
    return new OffersEventTracker(Preconditions.checkNotNullFromComponent(module.eventLogger()));
  }

  private CarouselEventTracker createCheckoutApi() {
    return new CarouselEventTracker(Preconditions.checkNotNullFromComponent(module.eventLogger()));
  }

  private AddressesKongFeature createConsumerCacheApi() {
    return new AddressesKongFeature(Preconditions.checkNotNullFromComponent(module.featureFactory()));
  }

  private ConsumerClient createConsumerClient() {
    return ConsumerClientFactory.newInstance(Preconditions.checkNotNullFromComponent(module.country()), Preconditions.checkNotNullFromComponent(module.retrofit()), Preconditions.checkNotNullFromComponent(module.networkConfig()), createConsumerApi(), createConsumerCacheApi(), createConsumerSession());
  }

  private ConsumerKongFeature createConsumerApi() {
    return new ConsumerKongFeature(Preconditions.checkNotNullFromComponent(module.featureFactory()));
  }

  private ConsumerPreferencesKongFeature createConsumerSession() {
    return new ConsumerPreferencesKongFeature(Preconditions.checkNotNullFromComponent(module.featureFactory()));
  }

  /**
   * Pulls in a new ConsumerClient, with three new Kong feature flags, and a new notification
   * preferences store on every call.
   */
  private ConsumerRepository createOrderTracking() {
    return new ConsumerRepository(createConsumerClient(), createDeviceApi(), Preconditions.checkNotNullFromComponent(module.dispatcherProvider()), Preconditions.checkNotNullFromComponent(module.appPreferences()));
  }

  private CuisineService createCuisineService() {
    return ProvideCuisineServiceFactory.create(Preconditions.checkNotNullFromComponent(module.retrofit()), Preconditions.checkNotNullFromComponent(module.networkConfig()));
  }

  private DataConsentFeature createDiscoveryApi() {
    return new DataConsentFeature(Preconditions.checkNotNullFromComponent(module.featureFactory()));
  }

  private DishRecommendationsOnHomeFlag createHomeMapper() {
    return new DishRecommendationsOnHomeFlag(Preconditions.checkNotNullFromComponent(module.featureFactory()));
  }

  private PromotionAnalytics createHomeCacheApi() {
    return new PromotionAnalytics(Preconditions.checkNotNullFromComponent(module.eventLogger()));
  }

  private HomePromotionsCarousel createHomeViewProvider() {
    return new HomePromotionsCarousel(Preconditions.checkNotNullFromComponent(module.picasso()), Preconditions.checkNotNullFromComponent(module.imageLoader()), createHomeCacheApi(), createHomeFeedMapper());
  }

  private Favourites2Feature createHomeSearchApi() {
    return new Favourites2Feature(Preconditions.checkNotNullFromComponent(module.featureFactory()));
  }

  private GetInFlightOrderUseCase createHomeUseCase() {
    // Its OrdersRepository is separate from the one passed to HomeViewModelFactory.
    return new GetInFlightOrderUseCase(createBasketOrchestrator());
  }

  private GlobalAccountClient createOrderNotifier() {
    return ServiceAdapterFactory.provideDataSource(Preconditions.checkNotNullFromComponent(module.getRetrofitClient()), Preconditions.checkNotNullFromComponent(module.country()), createAuthorizationRepository(), Preconditions.checkNotNullFromComponent(module.networkConfig()), Preconditions.checkNotNullFromComponent(module.dispatcherProvider()), Preconditions.checkNotNullFromComponent(module.crashReporter()), Preconditions.checkNotNullFromComponent(module.gson()));
  }

  /**
   * Collects inputs for build. dependencies and activity pass their argument through Preconditions.checkNotNull
   * before storing it. fragment is stored as given.
   */
  private static final class HomeComponentBuilder implements HomeFragmentComponent.HomeFragmentComponentBuilder {
    private AppComponent appComponent;

    private Activity activity;

    private Fragment fragment;

    @Override
    public HomeComponentBuilder dependencies(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    @Override
    public HomeComponentBuilder fragment(Fragment fragment) {
      this.fragment = fragment;
      return this;
    }

    @Override
    public HomeComponentBuilder activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public HomeFragmentComponent build() {
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new HomeComponent(appComponent, activity, fragment);
    }
  }

  /**
   * Each inner provider below asks the app component again on every get() and holds nothing
   * itself. Any sharing is decided by AppComponent.
   */
  private static final class RetrofitProvider implements Provider<Retrofit> {
    private final AppComponent appComponent;

    RetrofitProvider(AppComponent appComponent) {this.appComponent = appComponent;}

    @Override
    public Retrofit get() {
      return Preconditions.checkNotNullFromComponent(appComponent.retrofit());
    }
  }

  private static final class NetworkConfigProvider implements Provider<NetworkConfig> {
    private final AppComponent appComponent;

    NetworkConfigProvider(AppComponent appComponent) {this.appComponent = appComponent;}

    @Override
    public NetworkConfig get() {
      return Preconditions.checkNotNullFromComponent(appComponent.networkConfig());
    }
  }

  private static final class AppConfigurationProvider implements Provider<AppConfiguration> {
    private final AppComponent appComponent;

    AppConfigurationProvider(AppComponent appComponent) {this.appComponent = appComponent;}

    @Override
    public AppConfiguration get() {
      return Preconditions.checkNotNullFromComponent(appComponent.getAppConfiguration());
    }
  }

  private static final class CountryProvider implements Provider<Country> {
    private final AppComponent appComponent;

    CountryProvider(AppComponent appComponent) {this.appComponent = appComponent;}

    @Override
    public Country get() {
      return Preconditions.checkNotNullFromComponent(appComponent.country());
    }
  }

  private static final class SavedAddressRepositoryProvider implements Provider<SavedAddressRepository> {
    private final AppComponent appComponent;

    SavedAddressRepositoryProvider(AppComponent appComponent) {this.appComponent = appComponent;}

    @Override
    public SavedAddressRepository get() {
      return Preconditions.checkNotNullFromComponent(appComponent.sessionStore());
    }
  }

  private static final class EventConsumerProvider implements Provider<EventConsumer> {
    private final AppComponent appComponent;

    EventConsumerProvider(AppComponent appComponent) {this.appComponent = appComponent;}

    @Override
    public EventConsumer get() {
      return Preconditions.checkNotNullFromComponent(appComponent.eventLogger());
    }
  }

  private static final class DispatcherProviderProvider implements Provider<DispatcherProvider> {
    private final AppComponent appComponent;

    DispatcherProviderProvider(AppComponent appComponent) {this.appComponent = appComponent;}

    @Override
    public DispatcherProvider get() {
      return Preconditions.checkNotNullFromComponent(appComponent.dispatcherProvider());
    }
  }

  private static final class AppPreferencesProvider implements Provider<AppPreferences> {
    private final AppComponent appComponent;

    AppPreferencesProvider(AppComponent appComponent) {this.appComponent = appComponent;}

    @Override
    public AppPreferences get() {
      return Preconditions.checkNotNullFromComponent(appComponent.appPreferences());
    }
  }
}
