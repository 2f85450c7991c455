package app.home.di;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModel;

import com.google.android.gms.common.api.GoogleApiClient;
import com.renvalio.consumer.api.client.ConsumerClient;
import com.renvalio.home.HomeActivity;
import com.renvalio.home.HomeActivityInjector;
import com.renvalio.navigation.ui.MainNavigationController;

import analytics.AnalyticsTracker;
import app.analytics.tracking.OffersNavigationTracker;
import app.analytics4.AnalyticsFactory;
import app.analytics4.EventConsumer;
import app.analytics4.FacebookWrapper;
import app.analytics4.OptionalTrackingManager;
import app.analytics6.ConsentAnalytics;
import app.analytics6.ConsentAnalyticsFactory;
import app.analytics6.PreferencesAnalytics;
import app.analytics6.PreferencesAnalyticsFactory;
import app.auth.permission.GoogleApiClientLifecycle;
import app.auth.permission.PermissionResultRelay;
import app.checkout.di4.DalveTroDispatcher;
import app.checkout.di4.DebugDispatcher;
import app.checkout.di4.FeedbackDispatcher;
import app.checkout.di4.GiftCardsDispatcher;
import app.checkout.di4.GlobalHomeDispatcher;
import app.checkout.di4.HelpDispatcher;
import app.checkout.di4.NotificationPreferencesDispatcher;
import app.checkout.di4.OffersDispatcher;
import app.checkout.di4.OrdersDispatcher;
import app.checkout.di4.SerpLauncherImpl;
import app.checkout.di4.SettingsUiDispatcher;
import app.checkout.mapper.ConsumerInfoSourceImpl;
import app.checkout.mapper.OrderFactory;
import app.checkout.mapper.PastOrdersSourceImpl;
import app.checkout.mapper.SummaryFactory;
import app.config.Country;
import app.config2.NetworkConfig;
import app.consumer.repository.ConsumerRepository;
import app.consumer.repository.ConsumerRepositoryFactory;
import app.consumer2.ConsumerClientFactory;
import app.consumer2.ConsumerServiceFactory;
import app.cookies.CookiesPreferenceRepository;
import app.cookies.PreferencesFactory;
import app.cookies3.ShouldShowCookiesDialogUseCase;
import app.cookies3.ShouldShowCookiesDialogUseCaseFactory;
import app.coroutines.DispatcherProvider;
import app.crashlog.CrashReporter;
import app.di.ViewModelFactory_Factory;
import app.di5.AppComponent;
import app.dialogs.ActivityDialogProvider;
import app.features2.ConsentFactory;
import app.features2.BraneNexFeature;
import app.features2.DataConsentFeature;
import app.features2.Feature2;
import app.features2.GiftCardsFlags;
import app.features2.HomeGoToSerpFeature;
import app.features2.LocationFactory;
import app.features2.PermanentOffersInboxFeature;
import app.features2.TestFlagFeature;
import app.features2.ConsumerPreferencesKongFeature;
import app.googleapi.SafeGoogleApiClient;
import app.injection.MobileServicesChecker;
import app.location.LocationFinder;
import app.notifications.NotificationPreferencesStore;
import app.notifications2.GlobalPreferences;
import app.notifications2.GlobalPreferencesFactory;
import app.notifications2.NotificationPreferenceViewModel;
import app.notifications2.PreferencesParamsFactory;
import app.offline2.OfflineViewModel;
import app.prefs.AppPreferences;
import app.viewmodel.ViewModelFactoryMap;
import app.viewmodel.ViewModelFactoryMapFactory;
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
import gdprconsent.GdprDelegate;
import retrofit2.q_2;
import splash.SplashAnimation;
import ui.autocomplete.SourceChecker;

import java.util.Map;

/**
 * Wires a HomeActivity from an AppComponent and the Activity it runs in. Providers are set up once
 * in the constructor, while each create helper builds a new object on every call, so nothing it
 * returns is shared between injections.
 */
public final class HomeComponentImpl implements HomeActivityComponent {
    private final AppComponent appModule;
    private final Activity activityModule;
    private mb0.a_2<Activity> activity;
    private mb0.a_2<ActivityDialogProvider> dialogProvider;
    private mb0.a_2<LocationFinder> analyticsProvider;
    private mb0.a_2<GoogleApiClient.Builder> googleApiClientBuilder;
    private mb0.a_2<SafeGoogleApiClient> googleApiClientProvider;
    private mb0.a_2<ViewModelFactoryMap> viewModelFactory;
    private mb0.a_2<Country> configProvider;
    private mb0.a_2<EventConsumer> menuProvider;
    private mb0.a_2<ViewModel> viewModelProvider;
    private mb0.a_2<Map<Class<? extends ViewModel>, mb0.a_2<ViewModel>>> viewModelFactories;
    private mb0.a_2<q_2> retrofitProvider;
    private mb0.a_2<NetworkConfig> okHttpProvider;
    private mb0.a_2<Feature2.FeatureFactory> apiProvider;
    private mb0.a_2<ConsumerKongFeature> tokenProvider;
    private mb0.a_2<AddressesKongFeature> sessionProvider;
    private mb0.a_2<ConsumerPreferencesKongFeature> interceptorProvider;
    private mb0.a_2<ConsumerClient> consumerClient;
    private mb0.a_2<Application> application;
    private mb0.a_2<NotificationPreferencesStore> cacheProvider;
    private mb0.a_2<DispatcherProvider> locationProvider;
    private mb0.a_2<AppPreferences> accountProvider;
    private mb0.a_2<ConsumerRepository> basketProvider;
    private mb0.a_2<PastOrdersSourceImpl> basketRepositoryProvider;
    private mb0.a_2<ConsumerInfoSourceImpl> orderRepositoryProvider;
    private mb0.a_2<PreferencesAnalytics> reviewProvider;
    private mb0.a_2<NotificationPreferenceViewModel> viewModelFactoryProvider;
    private mb0.a_2<SharedPreferences> sharedPreferences;
    private mb0.a_2<CookiesPreferenceRepository> authStore;
    private mb0.a_2<GetAllCookiesPreferenceUseCase> authRepository;
    private mb0.a_2<GetRequiredCookiesPreferenceUseCase> loginRepository;
    private mb0.a_2<GetCookiesPreferenceUseCase> loginRepositoryProvider;
    private mb0.a_2<ClearCookiesPreferenceUseCase> tokenRepository;
    private mb0.a_2<CrashReporter> locationRepository;
    private mb0.a_2<ConsentAnalytics> orderTrackingRepository;
    private mb0.a_2<ShouldShowCookiesDialogUseCase> reviewRepository;
    private mb0.a_2<AnalyticsTracker> orderTrackingService;
    private mb0.a_2<FacebookWrapper> reviewsService;
    private mb0.a_2<OptionalTrackingManager> menuService;
    private mb0.a_2<DataConsentFeature> basketRepository;
    private mb0.a_2<GlobalPreferences> dispatcherFactory;

    /**
     * Derives the AppCompatActivity from the held Activity on each call; only createDialogHelper
     * uses it.
     */
    private AppCompatActivity getAppCompatActivity() {
        return ProvideAppCompatFactory.create(activityModule);
    }

    public static HomeActivityComponent.HomeActivityComponentBuilder builder() {
        return new ActivityBuilder();
    }

    private BraneNexFeature createAccountInteractor() {
        return new BraneNexFeature(na0.h_2.d(appModule.featureFactory()));
    }

    private DataConsentFeature createLoginInteractor() {
        return new DataConsentFeature(na0.h_2.d(appModule.featureFactory()));
    }

    private PermissionResultRelay createNavigator() {
        return ProvidePermissionResultRelayFactory.create(na0.d_2.a(analyticsProvider));
    }

    private GiftCardsFlags createEventTracker() {
        return new GiftCardsFlags(na0.h_2.d(appModule.featureFactory()));
    }

    private GoogleApiClientLifecycle createMessageHandler() {
        return new GoogleApiClientLifecycle(googleApiClientProvider.get());
    }

    private HomeGoToSerpFeature createBasketProvider() {
        return new HomeGoToSerpFeature(na0.h_2.d(appModule.featureFactory()));
    }

    /**
     * Each assignment reads providers set on earlier lines, so this order is a rule. Moving a line
     * above one it depends on hands a still-null field to the factory. For example, consumerClient
     * needs configProvider, retrofitProvider, okHttpProvider and the three feature providers
     * first.
     */
    private void initialize(AppComponent appModuleParam,
                            final Activity activityParam) {
        // Every activity-level provider below starts from this one, so it has to be assigned
        // first.
        this.activity = na0.f_2.a(activityParam);
        this.dialogProvider = ProvideDialogProviderFactory.create(activity);
        // Holds the LocationFinder provider built from dialogProvider; createNavigator reads it
        // through this field.
        this.analyticsProvider = ProvideLocationFinderFactory.create(dialogProvider);
        this.googleApiClientBuilder = ActivityGoogleApiBuilderFactory.create(activity);
        // Depends on googleApiClientBuilder from the line above; createMessageHandler later calls
        // get() on this field.
        this.googleApiClientProvider = na0.d_2.b(ProvideSafeGoogleApiClientFactory.create(activity, GoogleApiAvailabilityFactory.create(), googleApiClientBuilder));
        // The providers read from the AppComponent begin here. configProvider and menuProvider are
        // each shared by several factories below.
        this.configProvider = new ConfigProvider(appModuleParam);
        this.menuProvider = new MenuProvider(appModuleParam);
        this.viewModelProvider = ViewModelFactory_Factory.create(configProvider, menuProvider);
        this.retrofitProvider = new RetrofitProvider(appModuleParam);
        this.okHttpProvider = new OkHttpProvider(appModuleParam);
        this.apiProvider = new NavigationProvider(appModuleParam);
        // All three features come from apiProvider and must exist before consumerClient is built.
        this.tokenProvider = ConsumerKongFeatureFactory.create(apiProvider);
        this.sessionProvider = AddressesKongFeatureFactory.create(apiProvider);
        this.interceptorProvider = ConsentFactory.create(apiProvider);
        this.consumerClient = ConsumerClientFactory.create(configProvider, retrofitProvider, okHttpProvider, tokenProvider, sessionProvider, interceptorProvider);
        this.application = new ApplicationProvider(appModuleParam);
        this.cacheProvider = ConsumerServiceFactory.create(application);
        this.locationProvider = new AccountProvider(appModuleParam);
        this.accountProvider = new BasketProvider(appModuleParam);
        // basketProvider holds the ConsumerRepository, which both OrderFactory and SummaryFactory
        // wrap next.
        this.basketProvider = ConsumerRepositoryFactory.create(consumerClient, cacheProvider, locationProvider, accountProvider);
        this.basketRepositoryProvider = OrderFactory.create(basketProvider);
        this.orderRepositoryProvider = SummaryFactory.create(basketProvider);
        this.reviewProvider = PreferencesAnalyticsFactory.create(application, menuProvider);
        this.viewModelFactoryProvider = PreferencesParamsFactory.create(basketRepositoryProvider, orderRepositoryProvider, reviewProvider);
        this.sharedPreferences = new SharedPreferencesProvider(appModuleParam);
        // authStore is the cookies preference repository, built from shared preferences and the
        // DispatcherProvider held in locationProvider. The three use cases after it share it.
        this.authStore = PreferencesFactory.create(sharedPreferences, locationProvider);
        this.authRepository = GetAllCookiesPreferenceUseCaseFactory.create(authStore);
        this.loginRepository = GetRequiredCookiesPreferenceUseCaseFactory.create(authStore);
        // Unlike its neighbours, this use case comes straight from the AppComponent, not from
        // authStore.
        this.loginRepositoryProvider = new LoginRepositoryProvider(appModuleParam);
        this.tokenRepository = ClearCookiesPreferenceUseCaseFactory.create(authStore);
        this.locationRepository = new LocationProvider(appModuleParam);
        this.orderTrackingRepository = ConsentAnalyticsFactory.create(menuProvider);
        // Needs loginRepositoryProvider and locationRepository, which is why those two are
        // assigned just above.
        this.reviewRepository = ShouldShowCookiesDialogUseCaseFactory.create(loginRepositoryProvider, locationRepository);
        this.orderTrackingService = new OrderTrackingProvider(appModuleParam);
        this.reviewsService = new ReviewsProvider(appModuleParam);
        this.menuService = AnalyticsFactory.create(orderTrackingService, reviewsService);
        this.basketRepository = LocationFactory.create(apiProvider);
        // The nine providers are passed by position, so their order has to match the factory's
        // parameters. All of them are assigned above.
        this.dispatcherFactory = GlobalPreferencesFactory.create(authRepository, loginRepository, loginRepositoryProvider, tokenRepository, locationRepository, orderTrackingRepository, reviewRepository, menuService, basketRepository);
        // View-model providers keyed by their class, backing the shared view-model factory
        this.viewModelFactories = na0.g_2.b(3).c(OfflineViewModel.class, viewModelProvider).c(NotificationPreferenceViewModel.class, viewModelFactoryProvider).c(GlobalPreferences.class, dispatcherFactory).b();
        // Must stay last, since the map it wraps refers to viewModelProvider,
        // viewModelFactoryProvider and dispatcherFactory. The count passed when the map is started
        // matches its three entries, so adding a view model means changing both.
        this.viewModelFactory = na0.k_2.a(ViewModelFactoryMapFactory.create(viewModelFactories));
    }

    /**
     * Fills each slot of the given activity and returns the same instance. Most values are built
     * fresh here; the rest are read from the AppComponent or from providers set up in initialize.
     */
    private HomeActivity injectHomeActivity(HomeActivity instance) {
        HomeActivityInjector.setPrimaryFeature(instance, createNavigator());
        HomeActivityInjector.setSecondaryFeature(instance, ProvideSecondaryFeatureFactory.create());
        // Takes its client from googleApiClientProvider, which the constructor has already set up
        // through initialize.
        HomeActivityInjector.setTertiaryFeature(instance, createMessageHandler());
        HomeActivityInjector.setSessionStore(instance, na0.h_2.d(appModule.sessionStore()));
        HomeActivityInjector.setOpenHomeFlag(instance, na0.h_2.d(appModule.openHomeFlag()));
        HomeActivityInjector.setNavigationController(instance, createMainNavigationController());
        HomeActivityInjector.setConnectivityChecker(instance, createPromotionHelper());
        HomeActivityInjector.setIntentFactory(instance, new SerpLauncherImpl());
        HomeActivityInjector.setAnalyticsTracker(instance, na0.h_2.d(appModule.country()));
        HomeActivityInjector.setDialogPresenter(instance, createDialogHelper());
        HomeActivityInjector.setDialogHost(instance, createLoginInteractor());
        HomeActivityInjector.setDeepLinkHandler(instance, createRatingHelper());
        HomeActivityInjector.setInitializer(instance, createReviewPresenter());
        HomeActivityInjector.setOrderStatusChecker(instance, createBasketProvider());
        return instance;
    }

    private TestFlagFeature createReviewPresenter() {
        return new TestFlagFeature(na0.h_2.d(appModule.checkoutModel()), na0.h_2.d(appModule.featureFactory()));
    }

    private GdprDelegate createDialogHelper() {
        // Reads the view-model factory map built at the end of initialize. GdprDelegate therefore
        // sees the offline, notification-preference and global-preference view models.
        return new GdprDelegate(getAppCompatActivity(), viewModelFactory.get());
    }

    private MainNavigationController createMainNavigationController() {
        // The arguments are positional and must follow the constructor's order. The dispatchers
        // are new instances on each call.
        return new MainNavigationController(activityModule, createLocaleProvider(), na0.h_2.d(appModule.appPreferences()), na0.h_2.d(appModule.featureFlagManager()), new OffersDispatcher(), new GiftCardsDispatcher(), new GlobalHomeDispatcher(), new OrdersDispatcher(), new DebugDispatcher(), new SettingsUiDispatcher(), new HelpDispatcher(), new FeedbackDispatcher(), new DalveTroDispatcher(), new NotificationPreferencesDispatcher(), na0.h_2.d(appModule.navigator()), createOrderTracking(), na0.h_2.d(appModule.environment()), na0.h_2.d(appModule.country()), createEventTracker(), createPermissionHelper(), createAccountInteractor(), na0.h_2.d(appModule.authDependencies()));
    }

    private OffersNavigationTracker createLocaleProvider() {
        return new OffersNavigationTracker(na0.h_2.d(appModule.eventConsumer()));
    }

    private MobileServicesChecker createPermissionHelper() {
        return new MobileServicesChecker(na0.h_2.d(appModule.applicationContext()));
    }

    private PermanentOffersInboxFeature createOrderTracking() {
        return new PermanentOffersInboxFeature(na0.h_2.d(appModule.featureFactory()), na0.h_2.d(appModule.country()));
    }

    private SplashAnimation createRatingHelper() {
        return new SplashAnimation(na0.h_2.d(appModule.country()));
    }

    private SourceChecker createPromotionHelper() {
        return ProvideSourceCheckerFactory.create(na0.h_2.d(appModule.searchApi()), na0.h_2.d(appModule.country()));
    }

    @Override
    public void inject(HomeActivity homeActivity) {
        injectHomeActivity(homeActivity);
    }

    /**
     * Only builder() reaches this. The fields are stored before initialize runs because the create
     * helpers read appModule and activityModule, while initialize works from the parameters.
     */
    private HomeComponentImpl(AppComponent appModuleParam,
                              Activity activityParam) {
        this.appModule = appModuleParam;
        this.activityModule = activityParam;
        initialize(appModuleParam, activityParam);
    }

    /**
     * Both activity() and dependencies() are to be called before build(). Each setter returns this
     * for chaining, and a second call replaces the earlier value.
     */
    private static final class ActivityBuilder implements HomeActivityComponent.HomeActivityComponentBuilder {
        private Activity activityModule;
        private AppComponent appModule;

        @Override
        public HomeActivityComponent build() {
            na0.h_2.a(activityModule, Activity.class);
            na0.h_2.a(appModule, AppComponent.class);
            return new HomeComponentImpl(appModule, activityModule);
        }

        @Override
        public ActivityBuilder activity(Activity activity) {
            this.activityModule = na0.h_2.b(activity);
            return this;
        }

        @Override
        public ActivityBuilder dependencies(AppComponent appComponent) {
            this.appModule = na0.h_2.b(appComponent);
            return this;
        }
    }

    /**
     * Like the other nested providers, this one keeps only the component. It asks the AppComponent
     * again on every get(), so any reuse of the value depends on the component, not on this class.
     */
    private static final class ConfigProvider implements mb0.a_2<Country> {
        private final AppComponent appModule;

        ConfigProvider(AppComponent appModuleParam) {
            this.appModule = appModuleParam;
        }

        @Override
        public Country get() {
            return na0.h_2.d(appModule.country());
        }
    }

    private static final class MenuProvider implements mb0.a_2<EventConsumer> {
        private final AppComponent appModule;

        MenuProvider(AppComponent appModuleParam) {
            this.appModule = appModuleParam;
        }

        @Override
        public EventConsumer get() {
            return na0.h_2.d(appModule.eventConsumer());
        }
    }

    private static final class RetrofitProvider implements mb0.a_2<q_2> {
        private final AppComponent appModule;

        RetrofitProvider(AppComponent appModuleParam) {
            this.appModule = appModuleParam;
        }

        @Override
        public q_2 get() {
            return na0.h_2.d(appModule.retrofit());
        }
    }

    private static final class OkHttpProvider implements mb0.a_2<NetworkConfig> {
        private final AppComponent appModule;

        OkHttpProvider(AppComponent appModuleParam) {
            this.appModule = appModuleParam;
        }

        @Override
        public NetworkConfig get() {
            return na0.h_2.d(appModule.networkConfig());
        }
    }

    private static final class NavigationProvider implements mb0.a_2<Feature2.FeatureFactory> {
        private final AppComponent appModule;

        NavigationProvider(AppComponent appModuleParam) {
            this.appModule = appModuleParam;
        }

        @Override
        public Feature2.FeatureFactory get() {
            return na0.h_2.d(appModule.featureFactory());
        }
    }

    private static final class ApplicationProvider implements mb0.a_2<Application> {
        private final AppComponent appModule;

        ApplicationProvider(AppComponent appModuleParam) {
            this.appModule = appModuleParam;
        }

        @Override
        public Application get() {
            return na0.h_2.d(appModule.applicationContext());
        }
    }

    /**
     * Supplies the DispatcherProvider, stored in the locationProvider field and used by the
     * consumer repository and the cookies preference repository.
     */
    private static final class AccountProvider implements mb0.a_2<DispatcherProvider> {
        private final AppComponent appModule;

        AccountProvider(AppComponent appModuleParam) {
            this.appModule = appModuleParam;
        }

        @Override
        public DispatcherProvider get() {
            return na0.h_2.d(appModule.dispatcherProvider());
        }
    }

    /**
     * Supplies AppPreferences, stored in the accountProvider field and used only by the consumer
     * repository.
     */
    private static final class BasketProvider implements mb0.a_2<AppPreferences> {
        private final AppComponent appModule;

        BasketProvider(AppComponent appModuleParam) {
            this.appModule = appModuleParam;
        }

        @Override
        public AppPreferences get() {
            return na0.h_2.d(appModule.appPreferences());
        }
    }

    private static final class SharedPreferencesProvider implements mb0.a_2<SharedPreferences> {
        private final AppComponent appModule;

        SharedPreferencesProvider(AppComponent appModuleParam) {
            this.appModule = appModuleParam;
        }

        @Override
        public SharedPreferences get() {
            return na0.h_2.d(appModule.sharedPreferences());
        }
    }

    /**
     * Supplies the GetCookiesPreferenceUseCase. It is passed both to the cookies-dialog use case
     * and to GlobalPreferences.
     */
    private static final class LoginRepositoryProvider implements mb0.a_2<GetCookiesPreferenceUseCase> {
        private final AppComponent appModule;

        LoginRepositoryProvider(AppComponent appModuleParam) {
            this.appModule = appModuleParam;
        }

        @Override
        public GetCookiesPreferenceUseCase get() {
            return na0.h_2.d(appModule.cookiesPreferenceUseCase());
        }
    }

    /**
     * Supplies the CrashReporter, stored in the locationRepository field.
     */
    private static final class LocationProvider implements mb0.a_2<CrashReporter> {
        private final AppComponent appModule;

        LocationProvider(AppComponent appModuleParam) {
            this.appModule = appModuleParam;
        }

        @Override
        public CrashReporter get() {
            return na0.h_2.d(appModule.crashReporter());
        }
    }

    /**
     * AnalyticsTracker and the FacebookWrapper from the next class are combined by
     * AnalyticsFactory into the OptionalTrackingManager provider.
     */
    private static final class OrderTrackingProvider implements mb0.a_2<AnalyticsTracker> {
        private final AppComponent appModule;

        OrderTrackingProvider(AppComponent appModuleParam) {
            this.appModule = appModuleParam;
        }

        @Override
        public AnalyticsTracker get() {
            return na0.h_2.d(appModule.analyticsTracker());
        }
    }

    private static final class ReviewsProvider implements mb0.a_2<FacebookWrapper> {
        private final AppComponent appModule;

        ReviewsProvider(AppComponent appModuleParam) {
            this.appModule = appModuleParam;
        }

        @Override
        public FacebookWrapper get() {
            return na0.h_2.d(appModule.facebookWrapper());
        }
    }
}
