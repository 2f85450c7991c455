/*
 * Builds and injects the object graph for HomeFragment and ValreNiaDialogFragment on top of a
 * parent AppComponent. Callers go through builder(), set the AppComponent and Activity, and call
 * build. The constructor then stores the parent, and initialize wires the provider fields once.
 * Every injection through one component shares these provider fields, and those wrapped in
 * DoubleCheck or SingleCheck yield one instance per component. The create methods, by contrast,
 * construct a new object on every call, so each inject call assembles fresh collaborators from the
 * parent's bindings.
 */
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
   * The parent graph that every checkNotNullFromComponent call reads from. Each such call throws
   * NullPointerException if the parent hands back null, so a missing parent binding shows up at
   * injection time rather than later.
   */
  private final AppComponent appComponent;

  /**
   * A pass-through provider: each get re-reads appComponent.retrofit with no caching. Only the
   * home content service factory consumes it, and DoubleCheck wraps that factory, so Retrofit is
   * read once per component.
   */
  private Provider<Retrofit> retrofitProvider;

  private Provider<NetworkConfig> networkConfigProvider;

  /**
   * Memoized with DoubleCheck: the service is built on the first get and the same instance is
   * returned afterwards, across threads too. createHomeRepository reads it, so every
   * HomeRepository from this component shares one HomeContentService.
   */
  private Provider<HomeContentService> homeContentServiceProvider;

  /**
   * One controller per component. createHomeListBuilder passes it both directly and through
   * createHomeSectionOrderer, so the list builder and its section orderer always hold the same
   * instance.
   */
  private Provider<HomePromotionCarouselController> homePromotionCarouselControllerProvider;

  /**
   * One use case per component; every HomeSectionOrderer built here receives this same instance.
   */
  private Provider<OffersBannerVisibilityUseCase> offersBannerVisibilityUseCaseProvider;

  /**
   * Feeds only checkoutParamsProvider; the create methods call appComponent.getAppConfiguration
   * directly instead.
   */
  private Provider<AppConfiguration> appConfigurationProvider;

  /**
   * Plays the same role for the country: CheckoutParamsFactory reads it, while the create methods
   * call appComponent.country directly.
   */
  private Provider<Country> countryProvider;

  /**
   * Holds the CheckoutParams provider built from the configuration and country providers above. It
   * is read only as the first input of locationProviderProvider.
   */
  private Provider<CheckoutParams> checkoutParamsProvider;

  /**
   * Read only by the location provider factory; injectHomeFragment and createMainScreenBehaviour
   * fetch the repository from appComponent directly.
   */
  private Provider<SavedAddressRepository> savedAddressRepositoryProvider;

  /**
   * DoubleCheck keeps one LocationProvider per component, so every HomeViewModelFactory built here
   * shares it even though the factories themselves are new on each inject.
   */
  private Provider<LocationProvider> locationProviderProvider;

  /**
   * One Clock per component, obtained once from ClockModule through the shared ClockFactory.
   */
  private Provider<Clock> clockProvider;

  /**
   * Always returns the Activity passed to build. It is the root of both the smart lock chain and
   * the location wrapper chain.
   */
  private Provider<Activity> activityProvider;

  /**
   * One smart lock per component, created on first get from the component's Activity.
   */
  private Provider<SimpleSmartLock> simpleSmartLockProvider;

  /**
   * This provider and dispatcherProviderProvider read the event logger and the dispatcher provider
   * from the parent on each get. Both feed only the ValreNia event logger factory.
   */
  private Provider<EventConsumer> eventConsumerProvider;

  private Provider<DispatcherProvider> dispatcherProviderProvider;

  /**
   * Neither this logger provider nor valreNiaViewModelProvider is wrapped in DoubleCheck or
   * SingleCheck here, so any reuse depends on the factories behind them.
   */
  private Provider<ValreNiaEventLogger> feedbackEventLoggerProvider;

  private Provider<ValreNiaViewModel> valreNiaViewModelProvider;

  /**
   * Built from the Activity provider through a raw cast. Together with appPreferencesProvider it
   * feeds the location service, which in turn feeds the address view model.
   */
  private Provider<AndroidLocationWrapper> locationWrapperProvider;

  private Provider<AppPreferences> appPreferencesProvider;

  private Provider<LocationServiceProd> locationServiceProvider;

  private Provider<ChooseAddressViewModel> chooseAddressViewModelProvider;

  /**
   * Maps each ViewModel class to a provider rather than to an instance, so a view model is built
   * only when its class is looked up.
   */
  private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelProvidersMap;

  /**
   * SingleCheck memoizes without locking. One ViewModelFactoryMap is kept after the first get,
   * though concurrent first calls may each build one.
   */
  private Provider<ViewModelFactoryMap> viewModelFactoryProvider;

  /**
   * Reached only from HomeComponentBuilder.build, which has already rejected a null AppComponent
   * or Activity. initialize sets every provider field before any inject method can run.
   */
  private HomeComponent(AppComponent appComponent, Activity activityParam,
      Fragment fragmentParam) {
    this.appComponent = appComponent;
    initialize(appComponent, activityParam, fragmentParam);

  }

  /**
   * Assembles the content builder from a new repository, tracker, orderer, banner factory and
   * carousel, plus the component-wide carousel controller. It runs once per HomeFragment
   * injection, so each fragment gets its own builder and repository.
   */
  private HomeListBuilder createHomeListBuilder() {
    return new HomeListBuilder(createHomeRepository(), new SerpLauncherImpl(), createHomeEventTracker(), createHomeSectionOrderer(), createOffersBannerDelegateFactory(), homePromotionCarouselControllerProvider.get(), createHomePromotionsCarousel());
  }

  /**
   * Combines parent bindings (auth state, recommended restaurants, the open-home flag) with this
   * component's shared controller and visibility use case. It also takes four flag objects created
   * fresh for this orderer.
   */
  private HomeSectionOrderer createHomeSectionOrderer() {
    return new HomeSectionOrderer(Preconditions.checkNotNullFromComponent(appComponent.authStateProvider()), homePromotionCarouselControllerProvider.get(), Preconditions.checkNotNullFromComponent(appComponent.getRecommendedRestaurantsFeature()), Preconditions.checkNotNullFromComponent(appComponent.openHomeFlag()), offersBannerVisibilityUseCaseProvider.get(), createOfferBannerFeature(), createFavourites2Feature(), createHomeDishRecommendationsWidgetBottomFlag(), createEuroPromoFeature());
  }

  /**
   * Each call builds its own CuisineService, LanguageTagProvider, flag objects and carousel
   * tracker. Only the content service is shared across calls, through its memoized provider.
   */
  private HomeRepository createHomeRepository() {
    return new HomeRepository(Preconditions.checkNotNullFromComponent(appComponent.country()), homeContentServiceProvider.get(), createCuisineService(), new LanguageTagProvider(), createDishRecommendationsOnHomeFlag(), createHomeRepositoryKongMigrationFlag(), Preconditions.checkNotNullFromComponent(appComponent.crashReporter()), createCarouselEventTracker());
  }

  /**
   * This creator and the flag and feature creators below each wrap appComponent.featureFactory in
   * a new object per call. None is cached, so two callers never share a flag instance.
   */
  private HomeRepositoryKongMigrationFlag createHomeRepositoryKongMigrationFlag() {
    return new HomeRepositoryKongMigrationFlag(Preconditions.checkNotNullFromComponent(appComponent.featureFactory()));
  }

  private HomeDishRecommendationsWidgetBottomFlag createHomeDishRecommendationsWidgetBottomFlag() {
    return new HomeDishRecommendationsWidgetBottomFlag(Preconditions.checkNotNullFromComponent(appComponent.featureFactory()));
  }

  private GoToInFlightOrderFlag createGoToInFlightOrderFlag() {
    return new GoToInFlightOrderFlag(Preconditions.checkNotNullFromComponent(appComponent.featureFactory()));
  }

  private HomeGoToSerpFeature createHomeGoToSerpFeature() {
    return new HomeGoToSerpFeature(Preconditions.checkNotNullFromComponent(appComponent.featureFactory()));
  }

  private OfferBannerFeature createOfferBannerFeature() {
    return new OfferBannerFeature(Preconditions.checkNotNullFromComponent(appComponent.featureFactory()));
  }

  /**
   * Unlike most flags here, this one takes the parent's common preferences as well as the feature
   * factory; the country variant below adds the country too.
   */
  private PromotionCardFeature createPromotionCardFeature() {
    return new PromotionCardFeature(Preconditions.checkNotNullFromComponent(appComponent.commonPreferences()), Preconditions.checkNotNullFromComponent(appComponent.featureFactory()));
  }

  private CountryPromotionCardFeature createCountryPromotionCardFeature() {
    return new CountryPromotionCardFeature(Preconditions.checkNotNullFromComponent(appComponent.country()), Preconditions.checkNotNullFromComponent(appComponent.commonPreferences()), Preconditions.checkNotNullFromComponent(appComponent.featureFactory()));
  }

  /**
   * Called both by createHomeSectionOrderer and, through createEuro2020ContentProvider, by the
   * carousel, so one list builder holds two separate EuroPromoFeature objects.
   */
  private EuroPromoFeature createEuroPromoFeature() {
    return new EuroPromoFeature(Preconditions.checkNotNullFromComponent(appComponent.featureFactory()));
  }

  private Euro2020ContentProvider createEuro2020ContentProvider() {
    return new Euro2020ContentProvider(createEuroPromoFeature(), Preconditions.checkNotNullFromComponent(appComponent.resources()));
  }

  /**
   * Called from createHomeListBuilder and again from injectHomeFragment, so the fragment and its
   * list builder hold different trackers over the same event logger.
   */
  private HomeEventTracker createHomeEventTracker() {
    return new HomeEventTracker(Preconditions.checkNotNullFromComponent(appComponent.eventLogger()));
  }

  /**
   * Location provider, clock and smart lock come from fields. Every other argument is new per
   * call. The OrdersRepository here and the one inside createGetInFlightOrderUseCase come from separate
   * createOrdersRepository calls.
   */
  private HomeViewModel.HomeViewModelFactory createHomeViewModelFactory() {
    return new HomeViewModel.HomeViewModelFactory(Preconditions.checkNotNullFromComponent(appComponent.dispatcherProvider()), createLocationFinder(), createCheckoutParams(), locationProviderProvider.get(), Preconditions.checkNotNullFromComponent(appComponent.authStateProvider()), createOrdersRepository(), Preconditions.checkNotNullFromComponent(appComponent.appPreferences()), clockProvider.get(), createAccountRepository(), createAuthEventLogger(), simpleSmartLockProvider.get(), createMainScreenBehaviour());
  }

  /**
   * Besides the parent's dispatcher, event logger, auth state and application scope, it receives a
   * ConsumerRepository built new for it, together with that repository's client and notification
   * store.
   */
  private IdentifyEventLogger createIdentifyEventLogger() {
    return new IdentifyEventLogger(Preconditions.checkNotNullFromComponent(appComponent.dispatcherProvider()), Preconditions.checkNotNullFromComponent(appComponent.eventLogger()), Preconditions.checkNotNullFromComponent(appComponent.authStateProvider()), createConsumerRepository(), Preconditions.checkNotNullFromComponent(appComponent.applicationScope()));
  }

  /**
   * Each factory captures the provider object passed to it when it is created, so a field must be
   * assigned before any line that passes it on. Reading a field too early would hand a null
   * provider to the factory, which would fail only at its first get. The raw Provider casts let a
   * provider go where a factory declares a different element type.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final AppComponent appComponent, final Activity activityParam,
      final Fragment fragmentParam) {
    this.retrofitProvider = new RetrofitProvider(appComponent);
    this.networkConfigProvider = new NetworkConfigProvider(appComponent);
    // Needs retrofitProvider and networkConfigProvider assigned first.
    this.homeContentServiceProvider = DoubleCheck.provider(ProvideHomeContentServiceFactory.create(retrofitProvider, networkConfigProvider));
    this.homePromotionCarouselControllerProvider = DoubleCheck.provider(HomePromotionCarouselControllerFactory.create());
    this.offersBannerVisibilityUseCaseProvider = DoubleCheck.provider(OffersBannerVisibilityUseCaseFactory.create());
    this.appConfigurationProvider = new AppConfigurationProvider(appComponent);
    this.countryProvider = new CountryProvider(appComponent);
    // Needs appConfigurationProvider and countryProvider assigned first.
    this.checkoutParamsProvider = CheckoutParamsFactory.create(appConfigurationProvider, countryProvider);
    this.savedAddressRepositoryProvider = new SavedAddressRepositoryProvider(appComponent);
    // Needs checkoutParamsProvider and savedAddressRepositoryProvider assigned first.
    this.locationProviderProvider = DoubleCheck.provider(ProvideLocationProviderFactory.create((Provider) checkoutParamsProvider, savedAddressRepositoryProvider));
    // ClockFactory.create returns its shared instance; DoubleCheck adds the per-component memo on
    // top of it.
    this.clockProvider = DoubleCheck.provider(ClockFactory.create());
    // Wraps the Activity, already checked for null in the builder, in a provider that returns it
    // on every get.
    this.activityProvider = InstanceFactory.create(activityParam);
    this.simpleSmartLockProvider = DoubleCheck.provider(SmartLockFactory.create(activityProvider));
    this.eventConsumerProvider = new EventConsumerProvider(appComponent);
    this.dispatcherProviderProvider = new DispatcherProviderProvider(appComponent);
    // Takes the event consumer and dispatcher providers assigned just above.
    this.feedbackEventLoggerProvider = ServiceFactory.create(eventConsumerProvider, dispatcherProviderProvider);
    this.valreNiaViewModelProvider = ValreNiaViewModelFactory.create(feedbackEventLoggerProvider);
    this.locationWrapperProvider = ContextFactory.create((Provider) activityProvider);
    this.appPreferencesProvider = new AppPreferencesProvider(appComponent);
    // Needs locationWrapperProvider and appPreferencesProvider assigned first. Its result feeds
    // chooseAddressViewModelProvider on the next line.
    this.locationServiceProvider = DependentFactory.create(locationWrapperProvider, appPreferencesProvider);
    this.chooseAddressViewModelProvider = ScreenPresenterFactory.create((Provider) locationServiceProvider);
    // Registers ValreNiaViewModel and ChooseAddressViewModel under their classes. The
    // count passed first equals the number of entries chained after it, so adding a view model
    // means raising it.
    this.viewModelProvidersMap = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(2).put(ValreNiaViewModel.class, (Provider) valreNiaViewModelProvider).put(ChooseAddressViewModel.class, (Provider) chooseAddressViewModelProvider).build();
    // Captures the finished map provider, so it has to come after the map is built.
    this.viewModelFactoryProvider = SingleCheck.provider(ViewModelFactoryMapFactory.create(viewModelProvidersMap));
  }

  /**
   * Every call runs the full injection and rebuilds each created collaborator. Objects from the
   * memoized provider fields are shared with earlier injections, while this component's other
   * objects are new.
   */
  @Override
  public void inject(HomeFragment homeFragment) {
    injectHomeFragment(homeFragment);
  }

  /**
   * Sets members through HomeFragmentInjector in a fixed order and returns the same instance. If a
   * parent binding throws NullPointerException, injection stops part-way, and the members set
   * before it stay set.
   */
  private HomeFragment injectHomeFragment(HomeFragment instance) {
    HomeFragmentInjector.setContentAssembler(instance, createHomeListBuilder());
    HomeFragmentInjector.setCrashLogger(instance, Preconditions.checkNotNullFromComponent(appComponent.crashReporter()));
    // The heaviest step: the factory's AccountRepository rebuilds the authorization and account
    // chain, and its AuthEventLogger rebuilds a consumer chain.
    HomeFragmentInjector.setHomeViewModelFactory(instance, createHomeViewModelFactory());
    HomeFragmentInjector.setPreferences(instance, Preconditions.checkNotNullFromComponent(appComponent.appPreferences()));
    HomeFragmentInjector.setExperimentManager(instance, Preconditions.checkNotNullFromComponent(appComponent.experimentManager()));
    HomeFragmentInjector.setCoroutineContexts(instance, Preconditions.checkNotNullFromComponent(appComponent.dispatcherProvider()));
    HomeFragmentInjector.setAuthEventDispatcher(instance, Preconditions.checkNotNullFromComponent(appComponent.getActionSource()));
    HomeFragmentInjector.setPromotion1FeatureFlag(instance, createPromotionCardFeature());
    HomeFragmentInjector.setPromotion2FeatureFlag(instance, createCountryPromotionCardFeature());
    // A second HomeEventTracker, separate from the one inside the list builder.
    HomeFragmentInjector.setHomeTracker(instance, createHomeEventTracker());
    HomeFragmentInjector.setOrdersDispatcher(instance, new OrdersDispatcher());
    HomeFragmentInjector.setSerpDispatcher(instance, new SerpLauncherImpl());
    HomeFragmentInjector.setRecentSearchManager(instance, Preconditions.checkNotNullFromComponent(appComponent.savedAddressRepository()));
    // A fresh CheckoutParams, separate from the one passed into the view model factory and from
    // any that checkoutParamsProvider supplies.
    HomeFragmentInjector.setSuggestionSourceChecker(instance, createCheckoutParams());
    HomeFragmentInjector.setCountryCode(instance, Preconditions.checkNotNullFromComponent(appComponent.country()));
    HomeFragmentInjector.setEnvironment(instance, Preconditions.checkNotNullFromComponent(appComponent.environment()));
    HomeFragmentInjector.setVariantImagePicker(instance, createVariantImagePicker());
    return instance;
  }

  /**
   * The dialog needs only the shared view model factory map and the parent's Picasso.
   */
  @Override
  public void inject(ValreNiaDialogFragment valreNiaDialogFragment) {
    injectValreNiaDialogFragment(valreNiaDialogFragment);
  }

  private ValreNiaDialogFragment injectValreNiaDialogFragment(
      ValreNiaDialogFragment instance) {
    // Through SingleCheck, every dialog injected by this component receives the same map factory,
    // whose entries still build view models on demand.
    DialogFragmentInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
    DialogFragmentInjector.setPicasso(instance, Preconditions.checkNotNullFromComponent(appComponent.picasso()));
    return instance;
  }

  /**
   * A new AuthorizationServiceClient is built here, in createUkAccountServiceClient, in
   * createGlobalAccountClient and in createAccountRepository. One AccountRepository therefore
   * receives several separate clients, each with its own response mapper.
   */
  private IntlAccountServiceClient createIntlAccountServiceClient() {
    return GatewayFactory.provideGateway(Preconditions.checkNotNullFromComponent(appComponent.country()), Preconditions.checkNotNullFromComponent(appComponent.getRetrofitClient()), Preconditions.checkNotNullFromComponent(appComponent.getAppConfiguration()), createAuthorizationServiceClient(), Preconditions.checkNotNullFromComponent(appComponent.networkConfig()), Preconditions.checkNotNullFromComponent(appComponent.dispatcherProvider()));
  }

  /**
   * Uses the parent's Application rather than this component's Activity.
   */
  private LocationFinder createLocationFinder() {
    return LocationFinderFactory2.provideLocationFinder(Preconditions.checkNotNullFromComponent(appComponent.application()));
  }

  /**
   * Built inside each AccountRepository from three parent bindings.
   */
  private SessionCleaner createSessionCleaner() {
    return new SessionCleaner(Preconditions.checkNotNullFromComponent(appComponent.application()), Preconditions.checkNotNullFromComponent(appComponent.crashReporter()), Preconditions.checkNotNullFromComponent(appComponent.facebookWrapper()));
  }

  /**
   * Four arguments come from the parent graph and six are built here on each call, among them
   * three flag objects and the in-flight order use case.
   */
  private MainScreenBehaviour createMainScreenBehaviour() {
    return new MainScreenBehaviour(createDataConsentFeature(), createShouldShowCookiesDialogUseCase(), createMobileServicesChecker(), Preconditions.checkNotNullFromComponent(appComponent.getLocateMeFeature()), Preconditions.checkNotNullFromComponent(appComponent.savedAddressRepository()), Preconditions.checkNotNullFromComponent(appComponent.getHomeValreNiaFeature()), Preconditions.checkNotNullFromComponent(appComponent.authStateProvider()), createGoToInFlightOrderFlag(), createGetInFlightOrderUseCase(), createHomeGoToSerpFeature());
  }

  private MobileServicesChecker createMobileServicesChecker() {
    return new MobileServicesChecker(Preconditions.checkNotNullFromComponent(appComponent.application()));
  }

  /**
   * Built through ConsumerServiceFactory from the Application, once per ConsumerRepository.
   */
  private NotificationPreferencesStore createNotificationPreferencesStore() {
    return ConsumerServiceFactory.newInstance(Preconditions.checkNotNullFromComponent(appComponent.application()));
  }

  /**
   * Each banner factory gets its own adapter delegate, along with that delegate's own
   * OffersDispatcher and OffersEventTracker.
   */
  private OffersBannerDelegateFactory createOffersBannerDelegateFactory() {
    return new OffersBannerDelegateFactory(createOffersBannerAdapterDelegate());
  }

  private OffersBannerAdapterDelegate createOffersBannerAdapterDelegate() {
    return new OffersBannerAdapterDelegate(new OffersDispatcher(), createOffersEventTracker());
  }

  /**
   * Uses appComponent.retrofit, while the account and auth clients use getRetrofitClient; these
   * are two separate accessors on the parent.
   */
  private OrderOrchestratorKongService createOrderOrchestratorKongService() {
    return OrderOrchestratorKongServiceFactory.create(Preconditions.checkNotNullFromComponent(appComponent.retrofit()), Preconditions.checkNotNullFromComponent(appComponent.networkConfig()));
  }

  /**
   * Takes six inputs, including a new orchestrator service and a fresh result of
   * NetworkExecutorFactory.create. It runs once for the view model factory and once for the
   * in-flight order use case on each injection.
   */
  private OrdersRepository createOrdersRepository() {
    return OrdersRepositoryFactory.create(createOrderOrchestratorKongService(), NetworkExecutorFactory.create(), Preconditions.checkNotNullFromComponent(appComponent.getConnectivityChecker()), Preconditions.checkNotNullFromComponent(appComponent.authStateProvider()), Preconditions.checkNotNullFromComponent(appComponent.crashReporter()), Preconditions.checkNotNullFromComponent(appComponent.country()));
  }

  /**
   * Ten inputs. Building this constructs the whole authorization, authentication, global account
   * and account API chain anew on each createHomeViewModelFactory call.
   */
  private AccountRepository createAccountRepository() {
    return new AccountRepository(createAuthorizationServiceClient(), createAuthenticationServiceClient(), createGlobalAccountClient(), createAccountApi(), Preconditions.checkNotNullFromComponent(appComponent.getAccountStore()), Preconditions.checkNotNullFromComponent(appComponent.getActionSource()), createSessionCleaner(), Preconditions.checkNotNullFromComponent(appComponent.dispatcherProvider()), Preconditions.checkNotNullFromComponent(appComponent.country()), Preconditions.checkNotNullFromComponent(appComponent.featureFlagManager()));
  }

  /**
   * Takes the same inputs as checkoutParamsProvider but reads them directly from the parent. It is
   * called twice per HomeFragment injection: once for the view model factory and once for the
   * fragment.
   */
  private CheckoutParams createCheckoutParams() {
    return new CheckoutParams(Preconditions.checkNotNullFromComponent(appComponent.getAppConfiguration()), Preconditions.checkNotNullFromComponent(appComponent.country()));
  }

  /**
   * Both the Intl and UK clients are constructed before provideInteractor sees the country, so
   * each call builds two authorization clients.
   */
  private AccountApi createAccountApi() {
    return InteractorFactory.provideInteractor(Preconditions.checkNotNullFromComponent(appComponent.country()), createIntlAccountServiceClient(), createUkAccountServiceClient());
  }

  private ShouldShowCookiesDialogUseCase createShouldShowCookiesDialogUseCase() {
    return new ShouldShowCookiesDialogUseCase(Preconditions.checkNotNullFromComponent(appComponent.cookiesPreferenceUseCase()), Preconditions.checkNotNullFromComponent(appComponent.crashReporter()));
  }

  /**
   * Each call builds a new IdentifyEventLogger and, through it, a new consumer chain.
   */
  private AuthEventLogger createAuthEventLogger() {
    return new AuthEventLogger(Preconditions.checkNotNullFromComponent(appComponent.eventLogger()), createIdentifyEventLogger(), Preconditions.checkNotNullFromComponent(appComponent.dispatcherProvider()));
  }

  /**
   * Receives its own AuthorizationServiceClient and, unlike the Intl client, takes the parent's
   * app preferences and crash reporter but not the country.
   */
  private UkAccountServiceClient createUkAccountServiceClient() {
    return HandlerFactory.provideHandler(Preconditions.checkNotNullFromComponent(appComponent.getRetrofitClient()), Preconditions.checkNotNullFromComponent(appComponent.getAppConfiguration()), createAuthorizationServiceClient(), Preconditions.checkNotNullFromComponent(appComponent.networkConfig()), Preconditions.checkNotNullFromComponent(appComponent.appPreferences()), Preconditions.checkNotNullFromComponent(appComponent.dispatcherProvider()), Preconditions.checkNotNullFromComponent(appComponent.crashReporter()));
  }

  /**
   * Reads getRetrofitClient and networkConfig; one service is built per
   * AuthenticationServiceClient.
   */
  private AuthenticationService createAuthService() {
    return AuthenticationServiceFactory.provideAuthenticationService(Preconditions.checkNotNullFromComponent(appComponent.getRetrofitClient()), Preconditions.checkNotNullFromComponent(appComponent.networkConfig()));
  }

  private VariantImagePicker createVariantImagePicker() {
    return new VariantImagePicker(Preconditions.checkNotNullFromComponent(appComponent.country()));
  }

  /**
   * Gets its own AuthorizationResponseMapper, separate from the mappers inside the authorization
   * clients.
   */
  private AuthenticationServiceClient createAuthenticationServiceClient() {
    return new AuthenticationServiceClient(createAuthService(), Preconditions.checkNotNullFromComponent(appComponent.getAppConfiguration()), createAuthorizationResponseMapper(), Preconditions.checkNotNullFromComponent(appComponent.country()));
  }

  /**
   * Wraps the parent's Gson in a new mapper on every call.
   */
  private AuthorizationResponseMapper createAuthorizationResponseMapper() {
    return new AuthorizationResponseMapper(Preconditions.checkNotNullFromComponent(appComponent.gson()));
  }

  /**
   * AuthorizationServiceFactory builds the service from getRetrofitClient alone; each
   * authorization client triggers one such call.
   */
  private AuthorizationService createAuthorizationService() {
    return AuthorizationServiceFactory.provideAuthorizationService(Preconditions.checkNotNullFromComponent(appComponent.getRetrofitClient()));
  }

  /**
   * Each call also builds a new AuthorizationService and response mapper; the other five inputs
   * come from the parent.
   */
  private AuthorizationServiceClient createAuthorizationServiceClient() {
    return new AuthorizationServiceClient(Preconditions.checkNotNullFromComponent(appComponent.country()), createAuthorizationService(), Preconditions.checkNotNullFromComponent(appComponent.getAppConfiguration()), Preconditions.checkNotNullFromComponent(appComponent.appPreferences()), createAuthorizationResponseMapper(), Preconditions.checkNotNullFromComponent(appComponent.fingerprintProvider()), Preconditions.checkNotNullFromComponent(appComponent.dispatcherProvider()));
  }

  /**
   * Entry point: returns a new builder each time, so each component built has its own memoized
   * providers.
   */
  public static HomeFragmentComponent.HomeFragmentComponentBuilder builder() {
    return new HomeComponentBuilder();
  }

  /**
   * This tracker and the carousel tracker below each wrap the parent's event logger and are new on
   * every call.
   */
  private OffersEventTracker createOffersEventTracker() {
    return new OffersEventTracker(Preconditions.checkNotNullFromComponent(appComponent.eventLogger()));
  }

  private CarouselEventTracker createCarouselEventTracker() {
    return new CarouselEventTracker(Preconditions.checkNotNullFromComponent(appComponent.eventLogger()));
  }

  private AddressesKongFeature createAddressesKongFeature() {
    return new AddressesKongFeature(Preconditions.checkNotNullFromComponent(appComponent.featureFactory()));
  }

  /**
   * Takes three Kong feature objects made fresh for this client, alongside the parent's country,
   * retrofit and network config.
   */
  private ConsumerClient createConsumerClient() {
    return ConsumerClientFactory.newInstance(Preconditions.checkNotNullFromComponent(appComponent.country()), Preconditions.checkNotNullFromComponent(appComponent.retrofit()), Preconditions.checkNotNullFromComponent(appComponent.networkConfig()), createConsumerKongFeature(), createAddressesKongFeature(), createConsumerPreferencesKongFeature());
  }

  private ConsumerKongFeature createConsumerKongFeature() {
    return new ConsumerKongFeature(Preconditions.checkNotNullFromComponent(appComponent.featureFactory()));
  }

  private ConsumerPreferencesKongFeature createConsumerPreferencesKongFeature() {
    return new ConsumerPreferencesKongFeature(Preconditions.checkNotNullFromComponent(appComponent.featureFactory()));
  }

  /**
   * Built once per IdentifyEventLogger. It combines the new client and notification store with the
   * parent's dispatcher and app preferences.
   */
  private ConsumerRepository createConsumerRepository() {
    return new ConsumerRepository(createConsumerClient(), createNotificationPreferencesStore(), Preconditions.checkNotNullFromComponent(appComponent.dispatcherProvider()), Preconditions.checkNotNullFromComponent(appComponent.appPreferences()));
  }

  /**
   * Delegates to ProvideCuisineServiceFactory, so a null from the module throws
   * NullPointerException. The module is asked again for every HomeRepository.
   */
  private CuisineService createCuisineService() {
    return ProvideCuisineServiceFactory.create(Preconditions.checkNotNullFromComponent(appComponent.retrofit()), Preconditions.checkNotNullFromComponent(appComponent.networkConfig()));
  }

  private DataConsentFeature createDataConsentFeature() {
    return new DataConsentFeature(Preconditions.checkNotNullFromComponent(appComponent.featureFactory()));
  }

  private DishRecommendationsOnHomeFlag createDishRecommendationsOnHomeFlag() {
    return new DishRecommendationsOnHomeFlag(Preconditions.checkNotNullFromComponent(appComponent.featureFactory()));
  }

  private PromotionAnalytics createPromotionAnalytics() {
    return new PromotionAnalytics(Preconditions.checkNotNullFromComponent(appComponent.eventLogger()));
  }

  /**
   * Combines the parent's Picasso and image loader with a new PromotionAnalytics and a Euro
   * content provider that holds its own EuroPromoFeature.
   */
  private HomePromotionsCarousel createHomePromotionsCarousel() {
    return new HomePromotionsCarousel(Preconditions.checkNotNullFromComponent(appComponent.picasso()), Preconditions.checkNotNullFromComponent(appComponent.imageLoader()), createPromotionAnalytics(), createEuro2020ContentProvider());
  }

  private Favourites2Feature createFavourites2Feature() {
    return new Favourites2Feature(Preconditions.checkNotNullFromComponent(appComponent.featureFactory()));
  }

  private GetInFlightOrderUseCase createGetInFlightOrderUseCase() {
    return new GetInFlightOrderUseCase(createOrdersRepository());
  }

  /**
   * ServiceAdapterFactory.provideDataSource builds it from seven inputs, among them the parent's
   * Gson and a new AuthorizationServiceClient.
   */
  private GlobalAccountClient createGlobalAccountClient() {
    return ServiceAdapterFactory.provideDataSource(Preconditions.checkNotNullFromComponent(appComponent.getRetrofitClient()), Preconditions.checkNotNullFromComponent(appComponent.country()), createAuthorizationServiceClient(), Preconditions.checkNotNullFromComponent(appComponent.networkConfig()), Preconditions.checkNotNullFromComponent(appComponent.dispatcherProvider()), Preconditions.checkNotNullFromComponent(appComponent.crashReporter()), Preconditions.checkNotNullFromComponent(appComponent.gson()));
  }

  /**
   * Collects inputs for build. dependencies and activity pass their argument through Preconditions.checkNotNull
   * before storing it. fragment is stored as given.
   */
  private static final class HomeComponentBuilder implements HomeFragmentComponent.HomeFragmentComponentBuilder {
    /**
     * All three fields start null; build checks only appComponent and activity.
     */
    private AppComponent appComponent;

    private Activity activity;

    private Fragment fragment;

    /**
     * Rejects null at once with NullPointerException, so the failure points at this setter's
     * caller rather than at build.
     */
    @Override
    public HomeComponentBuilder dependencies(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * No null check here: a null Fragment is accepted and handed to the component.
     */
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

    /**
     * Throws IllegalStateException naming AppComponent or Activity if that setter was never
     * called. The fields are not cleared, so calling build again returns another component with
     * the same inputs.
     */
    @Override
    public HomeFragmentComponent build() {
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new HomeComponent(appComponent, activity, fragment);
    }
  }

  /**
   * This provider and the pass-through providers below it hold only the parent and re-read its
   * accessor on every get, checking for null each time. Where memoization is wanted, initialize
   * adds it by wrapping them.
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
      return Preconditions.checkNotNullFromComponent(appComponent.savedAddressRepository());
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

  /**
   * Feeds the location service factory together with the location wrapper.
   */
  private static final class AppPreferencesProvider implements Provider<AppPreferences> {
    private final AppComponent appComponent;

    AppPreferencesProvider(AppComponent appComponent) {this.appComponent = appComponent;}

    @Override
    public AppPreferences get() {
      return Preconditions.checkNotNullFromComponent(appComponent.appPreferences());
    }
  }
}
