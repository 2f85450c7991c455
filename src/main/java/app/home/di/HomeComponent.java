package app.home.di;

import android.app.Activity;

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
import images.VariantImagePicker;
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

  private mb0.a_2<Retrofit> retrofitProvider;

  private mb0.a_2<NetworkConfig> homeApiProvider;

  private mb0.a_2<HomeContentService> homeContentServiceProvider;

  /**
   * Holds the HomePromotionCarouselController provider. HomeListBuilder and HomeSectionOrderer
   * both read the controller from this one field.
   */
  private mb0.a_2<HomePromotionCarouselController> cuisineServiceProvider;

  /**
   * Holds the OffersBannerVisibilityUseCase provider. HomeSectionOrderer is its only reader.
   */
  private mb0.a_2<OffersBannerVisibilityUseCase> authApiProvider;

  private mb0.a_2<AppConfiguration> consumerProvider;

  private mb0.a_2<Country> consumerHeaderProvider;

  /**
   * Holds the CheckoutParams provider built from the configuration and country providers above. It
   * is read only as the first input of locationProvider.
   */
  private mb0.a_2<CheckoutParams> ordersProvider;

  private mb0.a_2<SavedAddressRepository> orderHeaderProvider;

  private mb0.a_2<LocationProvider> locationProvider;

  private mb0.a_2<Clock> clockProvider;

  private mb0.a_2<Activity> activityProvider;

  private mb0.a_2<SimpleSmartLock> googleApiBuilderProvider;

  private mb0.a_2<EventConsumer> eventConsumerProvider;

  private mb0.a_2<DispatcherProvider> dispatcherProvider;

  private mb0.a_2<ValreNiaEventLogger> feedbackEventLoggerProvider;

  private mb0.a_2<ValreNiaViewModel> recentOrderProvider;

  private mb0.a_2<AndroidLocationWrapper> locationWrapperProvider;

  private mb0.a_2<AppPreferences> appPreferencesProvider;

  private mb0.a_2<LocationServiceProd> locationServiceProvider;

  private mb0.a_2<ChooseAddressViewModel> chooseAddressProvider;

  /**
   * Keys are view model classes. Only the two entries registered in initialize are present.
   */
  private mb0.a_2<Map<Class<? extends ViewModel>, mb0.a_2<ViewModel>>> viewModelProvidersMap;

  private mb0.a_2<ViewModelFactoryMap> viewModelFactoryProvider;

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
    return new HomeListBuilder(createHomeRepository(), new SerpLauncherImpl(), createNetworkClient(), createHomeViewModel(), createHomeDataSource(), cuisineServiceProvider.get(), createHomeViewProvider());
  }

  /**
   * Arguments follow HomeSectionOrderer's constructor order. The flag objects are built new here
   * over the shared experiment manager.
   */
  private HomeSectionOrderer createHomeViewModel() {
    return new HomeSectionOrderer(na0.h_2.d(module.authStateProvider()), cuisineServiceProvider.get(), na0.h_2.d(module.recommendedRestaurantsFeature()), na0.h_2.d(module.openHomeFeature()), authApiProvider.get(), createHomeContentApi(), createHomeSearchApi(), createBasketApi(), createLocationApi());
  }

  private HomeRepository createHomeRepository() {
    // Cuisine service, flag and carousel tracker are new per call. The home content service comes
    // from the shared field.
    return new HomeRepository(na0.h_2.d(module.countryCode()), homeContentServiceProvider.get(), createCuisineService(), new LanguageTagProvider(), createHomeMapper(), createRecentOrderApi(), na0.h_2.d(module.logger()), createCheckoutApi());
  }

  /**
   * Each flag method returns a new flag object wrapping the same app-wide experiment manager.
   */
  private HomeRepositoryKongMigrationFlag createRecentOrderApi() {
    return new HomeRepositoryKongMigrationFlag(na0.h_2.d(module.experimentManager()));
  }

  private HomeDishRecommendationsWidgetBottomFlag createBasketApi() {
    return new HomeDishRecommendationsWidgetBottomFlag(na0.h_2.d(module.experimentManager()));
  }

  private GoToInFlightOrderFlag createMenuApi() {
    return new GoToInFlightOrderFlag(na0.h_2.d(module.experimentManager()));
  }

  private HomeGoToSerpFeature createOrderApi() {
    return new HomeGoToSerpFeature(na0.h_2.d(module.experimentManager()));
  }

  private OfferBannerFeature createHomeContentApi() {
    return new OfferBannerFeature(na0.h_2.d(module.experimentManager()));
  }

  private PromotionCardFeature createHomeFeedApi() {
    return new PromotionCardFeature(na0.h_2.d(module.remoteConfig()), na0.h_2.d(module.experimentManager()));
  }

  /**
   * Country comes first, then remote config, then experiment manager.
   */
  private CountryPromotionCardFeature createHomeFeedRepository() {
    return new CountryPromotionCardFeature(na0.h_2.d(module.countryCode()), na0.h_2.d(module.remoteConfig()), na0.h_2.d(module.experimentManager()));
  }

  private EuroPromoFeature createLocationApi() {
    return new EuroPromoFeature(na0.h_2.d(module.experimentManager()));
  }

  /**
   * Builds its own EuroPromoFeature, separate from the one given to HomeSectionOrderer.
   */
  private Euro2020ContentProvider createHomeFeedMapper() {
    return new Euro2020ContentProvider(createLocationApi(), na0.h_2.d(module.resources()));
  }

  private HomeEventTracker createNetworkClient() {
    return new HomeEventTracker(na0.h_2.d(module.eventLogger()));
  }

  /**
   * Location provider, clock and smart lock come from fields. Every other argument is new per
   * call. The basket orchestrator here and the one inside createHomeUseCase come from separate
   * createBasketOrchestrator calls.
   */
  private HomeViewModel.HomeViewModelFactory createHomeSectionsFactory() {
    return new HomeViewModel.HomeViewModelFactory(na0.h_2.d(module.coroutineContexts()), createLocationFinder(), createRecentOrdersRepository(), locationProvider.get(), na0.h_2.d(module.authStateProvider()), createBasketOrchestrator(), na0.h_2.d(module.appPreferences()), clockProvider.get(), createOrderHeaderPresenter(), createAnalyticsTracker(), googleApiBuilderProvider.get(), createHomeInteractor());
  }

  private IdentifyEventLogger createTrackingFactory() {
    return new IdentifyEventLogger(na0.h_2.d(module.coroutineContexts()), na0.h_2.d(module.eventLogger()), na0.h_2.d(module.authStateProvider()), createOrderTracking(), na0.h_2.d(module.applicationScope()));
  }

  /**
   * Assignment order is a rule here. Each factory receives fields assigned above it. Moving a line
   * below one that reads its field passes null, because an unassigned field is null in Java.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final AppComponent module, final Activity activityParam,
      final Fragment fragmentParam) {
    this.retrofitProvider = new RetrofitProvider(module);
    this.homeApiProvider = new NetworkConfigProvider(module);
    // Needs retrofitProvider and homeApiProvider assigned first.
    this.homeContentServiceProvider = na0.d_2.b(ProvideHomeContentServiceFactory.create(retrofitProvider, homeApiProvider));
    this.cuisineServiceProvider = na0.d_2.b(HomePromotionCarouselControllerFactory.create());
    this.authApiProvider = na0.d_2.b(OffersBannerVisibilityUseCaseFactory.create());
    this.consumerProvider = new AppConfigurationProvider(module);
    this.consumerHeaderProvider = new CountryProvider(module);
    // Needs consumerProvider and consumerHeaderProvider assigned first.
    this.ordersProvider = CheckoutParamsFactory.create(consumerProvider, consumerHeaderProvider);
    this.orderHeaderProvider = new SavedAddressRepositoryProvider(module);
    // Needs ordersProvider and orderHeaderProvider assigned first.
    this.locationProvider = na0.d_2.b(ProvideLocationProviderFactory.create((mb0.a_2) ordersProvider, orderHeaderProvider));
    this.clockProvider = na0.d_2.b(ClockFactory.create());
    // SmartLockFactory and ContextFactory below both read this provider, so it must be set before
    // them.
    this.activityProvider = na0.f_2.a(activityParam);
    this.googleApiBuilderProvider = na0.d_2.b(SmartLockFactory.create(activityProvider));
    this.eventConsumerProvider = new EventConsumerProvider(module);
    this.dispatcherProvider = new CoroutineContextsProvider(module);
    // Reads the event consumer and dispatcher providers set on the two lines above.
    this.feedbackEventLoggerProvider = ServiceFactory.create(eventConsumerProvider, dispatcherProvider);
    this.recentOrderProvider = ValreNiaViewModelFactory.create(feedbackEventLoggerProvider);
    this.locationWrapperProvider = ContextFactory.create((mb0.a_2) activityProvider);
    this.appPreferencesProvider = new AppPreferencesProvider(module);
    // Reads locationWrapperProvider and appPreferencesProvider, which must already be assigned.
    this.locationServiceProvider = DependentFactory.create(locationWrapperProvider, appPreferencesProvider);
    this.chooseAddressProvider = ScreenPresenterFactory.create(locationServiceProvider);
    // Registers ValreNiaViewModel and ChooseAddressViewModel under their classes. The
    // count passed first equals the number of entries chained after it, so adding a view model
    // means raising it.
    this.viewModelProvidersMap = na0.g_2.b(2).c(ValreNiaViewModel.class, recentOrderProvider).c(ChooseAddressViewModel.class, chooseAddressProvider).b();
    // Only the two classes in the map can be resolved through this factory.
    this.viewModelFactoryProvider = na0.k_2.a(ViewModelFactoryMapFactory.create(viewModelProvidersMap));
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
    HomeFragmentInjector.setAccount(instance, na0.h_2.d(module.logger()));
    HomeFragmentInjector.setPromotions(instance, createHomeSectionsFactory());
    HomeFragmentInjector.setBanner(instance, na0.h_2.d(module.appPreferences()));
    HomeFragmentInjector.setLocale(instance, na0.h_2.d(module.locale()));
    HomeFragmentInjector.setNavigator(instance, na0.h_2.d(module.coroutineContexts()));
    HomeFragmentInjector.setTracker(instance, na0.h_2.d(module.authEventDispatcher()));
    HomeFragmentInjector.setRestaurants(instance, createHomeFeedApi());
    HomeFragmentInjector.setFilters(instance, createHomeFeedRepository());
    HomeFragmentInjector.setSearch(instance, createNetworkClient());
    // New OrdersDispatcher. OffersBannerAdapterDelegate constructs a separate OffersDispatcher of
    // its own.
    HomeFragmentInjector.setOffers(instance, new OrdersDispatcher());
    HomeFragmentInjector.setHeader(instance, new SerpLauncherImpl());
    HomeFragmentInjector.setCuisines(instance, na0.h_2.d(module.savedAddressRepository()));
    HomeFragmentInjector.setLoader(instance, createRecentOrdersRepository());
    HomeFragmentInjector.setBasket(instance, na0.h_2.d(module.countryCode()));
    HomeFragmentInjector.setSettings(instance, na0.h_2.d(module.settings()));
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
    DialogFragmentInjector.setPicasso(instance, na0.h_2.d(module.picasso()));
    return instance;
  }

  /**
   * A new AuthorizationServiceClient is built here, in createOrderStatusSource, in
   * createOrderNotifier and in createOrderHeaderPresenter. One AccountRepository therefore
   * receives several separate clients, each with its own response mapper.
   */
  private IntlAccountServiceClient createLocationServices() {
    return GatewayFactory.provideGateway(na0.h_2.d(module.countryCode()), na0.h_2.d(module.retrofitClient()), na0.h_2.d(module.appConfiguration()), createAuthorizationRepository(), na0.h_2.d(module.networkConfig()), na0.h_2.d(module.coroutineContexts()));
  }

  private LocationFinder createLocationFinder() {
    return LocationFinderFactory2.provideLocationFinder(na0.h_2.d(module.application()));
  }

  private SessionCleaner createPermissionsHelper() {
    return new SessionCleaner(na0.h_2.d(module.application()), na0.h_2.d(module.logger()), na0.h_2.d(module.facebookWrapper()));
  }

  private MainScreenBehaviour createHomeInteractor() {
    return new MainScreenBehaviour(createDiscoveryApi(), createNavigationRepository(), createGeolocationApi(), na0.h_2.d(module.locateMeFeature()), na0.h_2.d(module.savedAddressRepository()), na0.h_2.d(module.homeValreNiaFeature()), na0.h_2.d(module.authStateProvider()), createMenuApi(), createHomeUseCase(), createOrderApi());
  }

  private MobileServicesChecker createGeolocationApi() {
    return new MobileServicesChecker(na0.h_2.d(module.application()));
  }

  private NotificationPreferencesStore createDeviceApi() {
    return ConsumerServiceFactory.newInstance(na0.h_2.d(module.application()));
  }

  private OffersBannerDelegateFactory createHomeDataSource() {
    return new OffersBannerDelegateFactory(createHomeDataSourceImpl());
  }

  private OffersBannerAdapterDelegate createHomeDataSourceImpl() {
    return new OffersBannerAdapterDelegate(new OffersDispatcher(), createConsumerRepository());
  }

  private OrderOrchestratorKongService createOrderOrchestrator() {
    return OrderOrchestratorKongServiceFactory.create(na0.h_2.d(module.retrofit()), na0.h_2.d(module.networkConfig()));
  }

  private OrdersRepository createBasketOrchestrator() {
    return OrdersRepositoryFactory.create(createOrderOrchestrator(), NetworkExecutorFactory.create(), na0.h_2.d(module.connectivityChecker()), na0.h_2.d(module.authStateProvider()), na0.h_2.d(module.logger()), na0.h_2.d(module.countryCode()));
  }

  /**
   * Ten inputs. Building this constructs the whole authorization, authentication, global account
   * and account API chain anew on each createHomeSectionsFactory call.
   */
  private AccountRepository createOrderHeaderPresenter() {
    return new AccountRepository(createAuthorizationRepository(), createSessionManager(), createOrderNotifier(), createAuthInterceptor(), na0.h_2.d(module.accountStore()), na0.h_2.d(module.authEventDispatcher()), createPermissionsHelper(), na0.h_2.d(module.coroutineContexts()), na0.h_2.d(module.countryCode()), na0.h_2.d(module.featureFlagManager()));
  }

  private CheckoutParams createRecentOrdersRepository() {
    return new CheckoutParams(na0.h_2.d(module.appConfiguration()), na0.h_2.d(module.countryCode()));
  }

  /**
   * Receives both the Intl and the Uk account clients together with the country.
   */
  private AccountApi createAuthInterceptor() {
    return InteractorFactory.provideInteractor(na0.h_2.d(module.countryCode()), createLocationServices(), createOrderStatusSource());
  }

  private ShouldShowCookiesDialogUseCase createNavigationRepository() {
    return new ShouldShowCookiesDialogUseCase(na0.h_2.d(module.cookiesPreferenceUseCase()), na0.h_2.d(module.logger()));
  }

  private AuthEventLogger createAnalyticsTracker() {
    return new AuthEventLogger(na0.h_2.d(module.eventLogger()), createTrackingFactory(), na0.h_2.d(module.coroutineContexts()));
  }

  private UkAccountServiceClient createOrderStatusSource() {
    return HandlerFactory.provideHandler(na0.h_2.d(module.retrofitClient()), na0.h_2.d(module.appConfiguration()), createAuthorizationRepository(), na0.h_2.d(module.networkConfig()), na0.h_2.d(module.appPreferences()), na0.h_2.d(module.coroutineContexts()), na0.h_2.d(module.logger()));
  }

  private AuthenticationService createAuthService() {
    return AuthenticationServiceFactory.provideAuthenticationService(na0.h_2.d(module.retrofitClient()), na0.h_2.d(module.networkConfig()));
  }

  private VariantImagePicker createFeedbackRepository() {
    return new VariantImagePicker(na0.h_2.d(module.countryCode()));
  }

  private AuthenticationServiceClient createSessionManager() {
    return new AuthenticationServiceClient(createAuthService(), na0.h_2.d(module.appConfiguration()), createTokenStore(), na0.h_2.d(module.countryCode()));
  }

  private AuthorizationResponseMapper createTokenStore() {
    return new AuthorizationResponseMapper(na0.h_2.d(module.gson()));
  }

  private AuthorizationService createAuthorizationService() {
    return AuthorizationServiceFactory.provideAuthorizationService(na0.h_2.d(module.retrofitClient()));
  }

  private AuthorizationServiceClient createAuthorizationRepository() {
    return new AuthorizationServiceClient(na0.h_2.d(module.countryCode()), createAuthorizationService(), na0.h_2.d(module.appConfiguration()), na0.h_2.d(module.appPreferences()), createTokenStore(), na0.h_2.d(module.garsatiaIdProvider()), na0.h_2.d(module.coroutineContexts()));
  }

  /**
   * Callers supply dependencies and activity before build. A fragment is optional.
   */
  public static HomeFragmentComponent.HomeFragmentComponentBuilder builder() {
    return new HomeComponentBuilder();
  }

  private OffersEventTracker createConsumerRepository() {
    return new OffersEventTracker(na0.h_2.d(module.eventLogger()));
  }

  private CarouselEventTracker createCheckoutApi() {
    return new CarouselEventTracker(na0.h_2.d(module.eventLogger()));
  }

  private AddressesKongFeature createConsumerCacheApi() {
    return new AddressesKongFeature(na0.h_2.d(module.experimentManager()));
  }

  private ConsumerClient createConsumerClient() {
    return ConsumerClientFactory.newInstance(na0.h_2.d(module.countryCode()), na0.h_2.d(module.retrofit()), na0.h_2.d(module.networkConfig()), createConsumerApi(), createConsumerCacheApi(), createConsumerSession());
  }

  private ConsumerKongFeature createConsumerApi() {
    return new ConsumerKongFeature(na0.h_2.d(module.experimentManager()));
  }

  private ConsumerPreferencesKongFeature createConsumerSession() {
    return new ConsumerPreferencesKongFeature(na0.h_2.d(module.experimentManager()));
  }

  /**
   * Pulls in a new ConsumerClient, with three new Kong feature flags, and a new notification
   * preferences store on every call.
   */
  private ConsumerRepository createOrderTracking() {
    return new ConsumerRepository(createConsumerClient(), createDeviceApi(), na0.h_2.d(module.coroutineContexts()), na0.h_2.d(module.appPreferences()));
  }

  private CuisineService createCuisineService() {
    return ProvideCuisineServiceFactory.create(na0.h_2.d(module.retrofit()), na0.h_2.d(module.networkConfig()));
  }

  private DataConsentFeature createDiscoveryApi() {
    return new DataConsentFeature(na0.h_2.d(module.experimentManager()));
  }

  private DishRecommendationsOnHomeFlag createHomeMapper() {
    return new DishRecommendationsOnHomeFlag(na0.h_2.d(module.experimentManager()));
  }

  private PromotionAnalytics createHomeCacheApi() {
    return new PromotionAnalytics(na0.h_2.d(module.eventLogger()));
  }

  private HomePromotionsCarousel createHomeViewProvider() {
    return new HomePromotionsCarousel(na0.h_2.d(module.picasso()), na0.h_2.d(module.imageLoader()), createHomeCacheApi(), createHomeFeedMapper());
  }

  private Favourites2Feature createHomeSearchApi() {
    return new Favourites2Feature(na0.h_2.d(module.experimentManager()));
  }

  private GetInFlightOrderUseCase createHomeUseCase() {
    // Its OrdersRepository is separate from the one passed to HomeViewModelFactory.
    return new GetInFlightOrderUseCase(createBasketOrchestrator());
  }

  private GlobalAccountClient createOrderNotifier() {
    return ServiceAdapterFactory.provideDataSource(na0.h_2.d(module.retrofitClient()), na0.h_2.d(module.countryCode()), createAuthorizationRepository(), na0.h_2.d(module.networkConfig()), na0.h_2.d(module.coroutineContexts()), na0.h_2.d(module.logger()), na0.h_2.d(module.gson()));
  }

  /**
   * Collects inputs for build. dependencies and activity pass their argument through na0.h_2.b
   * before storing it. fragment is stored as given.
   */
  private static final class HomeComponentBuilder implements HomeFragmentComponent.HomeFragmentComponentBuilder {
    private AppComponent module;

    private Activity activity;

    private Fragment fragment;

    @Override
    public HomeComponentBuilder dependencies(AppComponent appComponent) {
      this.module = na0.h_2.b(appComponent);
      return this;
    }

    @Override
    public HomeComponentBuilder fragment(Fragment fragment) {
      this.fragment = fragment;
      return this;
    }

    @Override
    public HomeComponentBuilder activity(Activity activity) {
      this.activity = na0.h_2.b(activity);
      return this;
    }

    @Override
    public HomeFragmentComponent build() {
      na0.h_2.a(module, AppComponent.class);
      na0.h_2.a(activity, Activity.class);
      return new HomeComponent(module, activity, fragment);
    }
  }

  /**
   * Each inner provider below asks the app component again on every get() and holds nothing
   * itself. Any sharing is decided by AppComponent.
   */
  private static final class RetrofitProvider implements mb0.a_2<Retrofit> {
    private final AppComponent module;

    RetrofitProvider(AppComponent module) {this.module = module;}

    @Override
    public Retrofit get() {
      return na0.h_2.d(module.retrofit());
    }
  }

  private static final class NetworkConfigProvider implements mb0.a_2<NetworkConfig> {
    private final AppComponent module;

    NetworkConfigProvider(AppComponent module) {this.module = module;}

    @Override
    public NetworkConfig get() {
      return na0.h_2.d(module.networkConfig());
    }
  }

  private static final class AppConfigurationProvider implements mb0.a_2<AppConfiguration> {
    private final AppComponent module;

    AppConfigurationProvider(AppComponent module) {this.module = module;}

    @Override
    public AppConfiguration get() {
      return na0.h_2.d(module.appConfiguration());
    }
  }

  private static final class CountryProvider implements mb0.a_2<Country> {
    private final AppComponent module;

    CountryProvider(AppComponent module) {this.module = module;}

    @Override
    public Country get() {
      return na0.h_2.d(module.countryCode());
    }
  }

  private static final class SavedAddressRepositoryProvider implements mb0.a_2<SavedAddressRepository> {
    private final AppComponent module;

    SavedAddressRepositoryProvider(AppComponent module) {this.module = module;}

    @Override
    public SavedAddressRepository get() {
      return na0.h_2.d(module.savedAddressRepository());
    }
  }

  private static final class EventConsumerProvider implements mb0.a_2<EventConsumer> {
    private final AppComponent module;

    EventConsumerProvider(AppComponent module) {this.module = module;}

    @Override
    public EventConsumer get() {
      return na0.h_2.d(module.eventLogger());
    }
  }

  private static final class CoroutineContextsProvider implements mb0.a_2<DispatcherProvider> {
    private final AppComponent module;

    CoroutineContextsProvider(AppComponent module) {this.module = module;}

    @Override
    public DispatcherProvider get() {
      return na0.h_2.d(module.coroutineContexts());
    }
  }

  private static final class AppPreferencesProvider implements mb0.a_2<AppPreferences> {
    private final AppComponent module;

    AppPreferencesProvider(AppComponent module) {this.module = module;}

    @Override
    public AppPreferences get() {
      return na0.h_2.d(module.appPreferences());
    }
  }
}
