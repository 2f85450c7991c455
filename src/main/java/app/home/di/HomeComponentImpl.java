/*
 * Builds the dependencies of a HomeActivity from an AppComponent plus the Activity, and sets them
 * on the activity. builder() returns an ActivityBuilder; once the Activity and the AppComponent
 * are both set, build() runs the private constructor, which stores the two and calls initialize to
 * fill the Provider fields in dependency order. inject then sets fourteen values through
 * HomeActivityInjector. Some of these come from create helpers that call AppComponent getters
 * directly on each injection, and some come from the provider fields. The nested Provider classes
 * each forward one AppComponent getter and null-check its result only when get() is called.
 */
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
import app.di.ViewModelFactory;
import app.di5.AppComponent;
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
import app.location.PermissionCallback;
import app.notifications.NotificationPreferencesStore;
import app.notifications2.NotificationPrefsViewModel;
import permissions.PermissionCompatUtil;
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
import retrofit2.Retrofit;
import splash.SplashAnimation;
import ui.autocomplete.SourceChecker;

import java.util.Map;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;
import javax.inject.Provider;

/**
 * Keeps one AppComponent and one Activity for its whole life. The provider fields below are
 * assigned only inside initialize, so they are all set before inject can run.
 */
public final class HomeComponentImpl implements HomeActivityComponent {
    /**
     * The create helpers call getters on this directly on every injection, so values from the
     * AppComponent are read fresh each time rather than taken from the provider fields.
     */
    private final AppComponent appComponent;
    /**
     * The raw Activity, passed straight to MainNavigationController and to getAppCompatActivity.
     * The activity field wraps this same instance so that factories can take it as a Provider.
     */
    private final Activity activityInstance;
    private Provider<Activity> activity;
    private Provider<PermissionCompatUtil> permissionCompatUtilProvider;
    private Provider<PermissionCallback> permissionCallbackProvider;
    private Provider<GoogleApiClient.Builder> googleApiClientBuilder;
    /**
     * DoubleCheck makes this provider build the SafeGoogleApiClient once and then return that same
     * client. Every GoogleApiClientLifecycle made by this component therefore shares one client.
     */
    private Provider<SafeGoogleApiClient> googleApiClientProvider;
    /**
     * SingleCheck builds the ViewModelFactoryMap on the first get() and returns the cached value
     * afterwards. Repeated createGdprDelegate calls on one component receive the same map.
     */
    private Provider<ViewModelFactoryMap> viewModelFactory;
    private Provider<Country> countryProvider;
    private Provider<EventConsumer> eventConsumerProvider;
    private Provider<ViewModel> viewModelProvider;
    /**
     * Maps each view-model class to the provider that builds it. It holds three entries, and a
     * class with no key here has no provider in the map.
     */
    private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelFactories;
    private Provider<Retrofit> retrofitProvider;
    private Provider<NetworkConfig> networkConfigProvider;
    private Provider<Feature2.FeatureFactory> featureFactoryProvider;
    private Provider<ConsumerKongFeature> consumerKongFeatureProvider;
    private Provider<AddressesKongFeature> addressesKongFeatureProvider;
    private Provider<ConsumerPreferencesKongFeature> consumerPreferencesKongFeatureProvider;
    private Provider<ConsumerClient> consumerClient;
    private Provider<Application> application;
    private Provider<NotificationPreferencesStore> notificationPreferencesStoreProvider;
    private Provider<DispatcherProvider> dispatcherProviderProvider;
    private Provider<AppPreferences> appPreferencesProvider;
    private Provider<ConsumerRepository> consumerRepositoryProvider;
    private Provider<PastOrdersSourceImpl> pastOrdersSourceProvider;
    private Provider<ConsumerInfoSourceImpl> consumerInfoSourceProvider;
    private Provider<PreferencesAnalytics> preferencesAnalyticsProvider;
    private Provider<NotificationPreferenceViewModel> notificationPreferenceViewModelProvider;
    private Provider<SharedPreferences> sharedPreferences;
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
     * Derives the AppCompatActivity from the held Activity on each call; only createGdprDelegate
     * uses it.
     */
    private AppCompatActivity getAppCompatActivity() {
        return ProvideAppCompatFactory.provideAppCompat(activityInstance);
    }

    /**
     * Returns a fresh builder on each call. The caller must set both activity and dependencies
     * before calling build(), otherwise build() throws.
     */
    public static HomeActivityComponent.HomeActivityComponentBuilder builder() {
        return new ActivityBuilder();
    }

    /**
     * A new BraneNexFeature is made on each call. checkNotNullFromComponent throws a
     * NullPointerException if the AppComponent returns a null feature factory, so a null never
     * reaches the constructor.
     */
    private BraneNexFeature createBraneNexFeature() {
        return new BraneNexFeature(Preconditions.checkNotNullFromComponent(appComponent.featureFactory()));
    }

    /**
     * This is the instance that injectHomeActivity hands to the activity. It is separate from
     * dataConsentFeatureProvider in initialize, which is built through LocationFactory and only
     * feeds notificationPrefsViewModelProvider.
     */
    private DataConsentFeature createDataConsentFeature() {
        return new DataConsentFeature(Preconditions.checkNotNullFromComponent(appComponent.featureFactory()));
    }

    private PermissionResultRelay createPermissionResultRelay() {
        // DoubleCheck.lazy delays building the PermissionCallback until the relay first asks for
        // it and then keeps that value. Because each call makes a new Lazy, each relay ends up
        // with its own cached callback.
        return ProvidePermissionResultRelayFactory.providePermissionResultRelay(DoubleCheck.lazy(permissionCallbackProvider));
    }

    private GiftCardsFlags createGiftCardsFlags() {
        // Built fresh on each call. Its only caller is createMainNavigationController.
        return new GiftCardsFlags(Preconditions.checkNotNullFromComponent(appComponent.featureFactory()));
    }

    private GoogleApiClientLifecycle createGoogleApiClientLifecycle() {
        // Each call creates a new lifecycle object, but googleApiClientProvider is
        // DoubleCheck-wrapped, so each one wraps the same client.
        return new GoogleApiClientLifecycle(googleApiClientProvider.get());
    }

    private HomeGoToSerpFeature createHomeGoToSerpFeature() {
        // Read from the AppComponent's feature factory on each call and set on the activity as the
        // last injected value.
        return new HomeGoToSerpFeature(Preconditions.checkNotNullFromComponent(appComponent.featureFactory()));
    }

    /**
     * Each assignment reads providers set on earlier lines, so this order is a rule. Moving a line
     * above one it depends on hands a still-null field to the factory. For example, consumerClient
     * needs countryProvider, retrofitProvider, networkConfigProvider and the three feature providers
     * first.
     */
    private void initialize(AppComponent appComponentParam,
                            final Activity activityParam) {
        // Wraps the Activity that the builder has already checked for null. get() on this provider
        // returns that same instance every time.
        this.activity = InstanceFactory.create(activityParam);
        // Start of the permission chain: activity leads to PermissionCompatUtil, which leads to
        // PermissionCallback.
        this.permissionCompatUtilProvider = ProvidePermissionCompatUtilFactory.create(activity);
        // Holds the PermissionCallback provider built from permissionCompatUtilProvider; createPermissionResultRelay reads it
        // through this field.
        this.permissionCallbackProvider = ProvidePermissionCallbackFactory.create(permissionCompatUtilProvider);
        // The GoogleApiClient.Builder is made from the activity. Nothing outside
        // googleApiClientProvider reads it.
        this.googleApiClientBuilder = ActivityGoogleApiBuilderFactory.create(activity);
        // Depends on googleApiClientBuilder from the line above; createGoogleApiClientLifecycle later calls
        // get() on this field.
        this.googleApiClientProvider = DoubleCheck.provider(ProvideSafeGoogleApiClientFactory.create(activity, GoogleApiAvailabilityFactory.create(), googleApiClientBuilder));
        // The providers read from the AppComponent begin here. countryProvider and eventConsumerProvider are
        // each shared by several factories below.
        this.countryProvider = new CountryProvider(appComponentParam);
        this.eventConsumerProvider = new EventConsumerProvider(appComponentParam);
        // Used for the OfflineViewModel entry of the view-model map and built from the country and
        // event consumer providers. It must be assigned after those two.
        this.viewModelProvider = ViewModelFactory.create(countryProvider, eventConsumerProvider);
        // Retrofit and NetworkConfig are both read here only so they can be passed to
        // ConsumerClientFactory.
        this.retrofitProvider = new RetrofitProvider(appComponentParam);
        this.networkConfigProvider = new NetworkConfigProvider(appComponentParam);
        // Shared by the three features below and by dataConsentFeatureProvider. The create helpers
        // do not use it; they call appComponent.featureFactory() themselves.
        this.featureFactoryProvider = new FeatureFactoryProvider(appComponentParam);
        // All three features come from featureFactoryProvider and must exist before consumerClient is built.
        this.consumerKongFeatureProvider = ConsumerKongFeatureFactory.create(featureFactoryProvider);
        this.addressesKongFeatureProvider = AddressesKongFeatureFactory.create(featureFactoryProvider);
        // ConsentFactory produces the ConsumerPreferencesKongFeature provider, the third feature
        // that consumerClient needs.
        this.consumerPreferencesKongFeatureProvider = ConsentFactory.create(featureFactoryProvider);
        // Takes six providers, so every one of the fields it lists has to be assigned above this
        // line.
        this.consumerClient = ConsumerClientFactory.create(countryProvider, retrofitProvider, networkConfigProvider, consumerKongFeatureProvider, addressesKongFeatureProvider, consumerPreferencesKongFeatureProvider);
        this.application = new ApplicationProvider(appComponentParam);
        // The NotificationPreferencesStore is built from the application provider and becomes one
        // of the four inputs to the consumer repository.
        this.notificationPreferencesStoreProvider = ConsumerServiceFactory.create(application);
        // The DispatcherProvider is read here, before the consumer repository. The cookies
        // preference repository further down also uses it.
        this.dispatcherProviderProvider = new DispatcherProviderProvider(appComponentParam);
        this.appPreferencesProvider = new AppPreferencesProvider(appComponentParam);
        // consumerRepositoryProvider holds the ConsumerRepository, which both OrderFactory and SummaryFactory
        // wrap next.
        this.consumerRepositoryProvider = ConsumerRepositoryFactory.create(consumerClient, notificationPreferencesStoreProvider, dispatcherProviderProvider, appPreferencesProvider);
        // Past orders and consumer info both come from the same consumer repository provider and
        // feed notificationPreferenceViewModelProvider.
        this.pastOrdersSourceProvider = OrderFactory.create(consumerRepositoryProvider);
        this.consumerInfoSourceProvider = SummaryFactory.create(consumerRepositoryProvider);
        // PreferencesAnalytics is built from the application and the event consumer. Only the
        // NotificationPreferenceViewModel uses it.
        this.preferencesAnalyticsProvider = PreferencesAnalyticsFactory.create(application, eventConsumerProvider);
        // Raw casts remove the generic types of the two source providers before they are passed
        // in. Java cannot check that type match at compile time, so a mismatch would only show up
        // when a value is used.
        this.notificationPreferenceViewModelProvider = PreferencesParamsFactory.create((Provider) pastOrdersSourceProvider, (Provider) consumerInfoSourceProvider, preferencesAnalyticsProvider);
        // The SharedPreferences from the AppComponent are read here only to build the cookies
        // preference repository.
        this.sharedPreferences = new SharedPreferencesProvider(appComponentParam);
        // cookiesPreferenceRepositoryProvider is the cookies preference repository, built from shared preferences and the
        // DispatcherProvider held in dispatcherProviderProvider. The three use cases after it share it.
        this.cookiesPreferenceRepositoryProvider = PreferencesFactory.create(sharedPreferences, dispatcherProviderProvider);
        this.getAllCookiesPreferenceUseCaseProvider = GetAllCookiesPreferenceUseCaseFactory.create(cookiesPreferenceRepositoryProvider);
        this.getRequiredCookiesPreferenceUseCaseProvider = GetRequiredCookiesPreferenceUseCaseFactory.create(cookiesPreferenceRepositoryProvider);
        // Unlike its neighbours, this use case comes straight from the AppComponent, not from
        // cookiesPreferenceRepositoryProvider.
        this.getCookiesPreferenceUseCaseProvider = new GetCookiesPreferenceUseCaseProvider(appComponentParam);
        // Clear, get-all and get-required all come from the same repository provider. Only
        // get-cookies differs.
        this.clearCookiesPreferenceUseCaseProvider = ClearCookiesPreferenceUseCaseFactory.create(cookiesPreferenceRepositoryProvider);
        // The crash reporter is shared by shouldShowCookiesDialogUseCaseProvider and
        // notificationPrefsViewModelProvider.
        this.crashReporterProvider = new CrashReporterProvider(appComponentParam);
        // ConsentAnalytics depends only on the event consumer, which makes it the third consumer
        // of eventConsumerProvider here.
        this.consentAnalyticsProvider = ConsentAnalyticsFactory.create(eventConsumerProvider);
        // Needs getCookiesPreferenceUseCaseProvider and crashReporterProvider, which is why those two are
        // assigned just above.
        this.shouldShowCookiesDialogUseCaseProvider = ShouldShowCookiesDialogUseCaseFactory.create(getCookiesPreferenceUseCaseProvider, crashReporterProvider);
        this.analyticsTrackerProvider = new AnalyticsTrackerProvider(appComponentParam);
        this.facebookWrapperProvider = new FacebookWrapperProvider(appComponentParam);
        // OptionalTrackingManager is built from the analytics tracker and the
        // facebookWrapperProvider assigned just above. It is needed by the
        // NotificationPrefsViewModel.
        this.optionalTrackingManagerProvider = AnalyticsFactory.create(analyticsTrackerProvider, facebookWrapperProvider);
        // Built through LocationFactory from featureFactoryProvider. This provider is used only as
        // the last argument on the next line.
        this.dataConsentFeatureProvider = LocationFactory.create(featureFactoryProvider);
        // Takes nine providers, all assigned above it. The argument order follows the factory's
        // parameter list, so swapping two providers of the same shape would go unnoticed by a raw
        // reader.
        this.notificationPrefsViewModelProvider = GlobalPreferencesFactory.create(getAllCookiesPreferenceUseCaseProvider, getRequiredCookiesPreferenceUseCaseProvider, getCookiesPreferenceUseCaseProvider, clearCookiesPreferenceUseCaseProvider, crashReporterProvider, consentAnalyticsProvider, shouldShowCookiesDialogUseCaseProvider, optionalTrackingManagerProvider, dataConsentFeatureProvider);
        // View-model providers keyed by their class, backing the shared view-model factory
        this.viewModelFactories = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(3).put(OfflineViewModel.class, (Provider) viewModelProvider).put(NotificationPreferenceViewModel.class, (Provider) notificationPreferenceViewModelProvider).put(NotificationPrefsViewModel.class, (Provider) notificationPrefsViewModelProvider).build();
        // Must stay last, since the map it wraps refers to viewModelProvider,
        // notificationPreferenceViewModelProvider and notificationPrefsViewModelProvider. The count passed when the map is started
        // matches its three entries, so adding a view model means changing both.
        this.viewModelFactory = SingleCheck.provider(ViewModelFactoryMapFactory.create(viewModelFactories));
    }

    private HomeActivity injectHomeActivity(HomeActivity instance) {
        // A new relay, with its own lazy callback, is made for each injection.
        HomeActivityInjector.setPermissionResultRelay(instance, createPermissionResultRelay());
        // Takes no arguments from this component, so the tracker does not depend on the activity
        // or the AppComponent.
        HomeActivityInjector.setActionModeTracker(instance, ProvideActionModeTrackerFactory.provideActionModeTracker());
        HomeActivityInjector.setGoogleApiClientLifecycle(instance, createGoogleApiClientLifecycle());
        // If any AppComponent getter here returns null, the NullPointerException stops injection
        // partway. The setters that already ran stay applied to the activity.
        HomeActivityInjector.setSavedAddressRepository(instance, Preconditions.checkNotNullFromComponent(appComponent.savedAddressRepository()));
        HomeActivityInjector.setOpenHomeFlag(instance, Preconditions.checkNotNullFromComponent(appComponent.openHomeFlag()));
        // Building this creates many fresh objects per injection, such as dispatchers, flags and
        // trackers. See createMainNavigationController.
        HomeActivityInjector.setNavigationController(instance, createMainNavigationController());
        HomeActivityInjector.setSourceChecker(instance, createSourceChecker());
        // Constructed directly, with no provider, so each injection gets its own SerpLauncherImpl.
        HomeActivityInjector.setSerpLauncher(instance, new SerpLauncherImpl());
        HomeActivityInjector.setCountry(instance, Preconditions.checkNotNullFromComponent(appComponent.country()));
        // The GdprDelegate receives the view-model factory map cached by viewModelFactory. This is
        // the only place where the cookies and notification view models built in initialize are
        // reached.
        HomeActivityInjector.setGdprDelegate(instance, createGdprDelegate());
        HomeActivityInjector.setDataConsentFeature(instance, createDataConsentFeature());
        HomeActivityInjector.setSplashRevealAnimation(instance, createSplashAnimation());
        HomeActivityInjector.setTestFlagFeature(instance, createTestFlagFeature());
        HomeActivityInjector.setHomeGoToSerpFeature(instance, createHomeGoToSerpFeature());
        // Returns the same object it was given, with its fields now set.
        return instance;
    }

    private TestFlagFeature createTestFlagFeature() {
        // Needs two AppComponent values, the stats logger and the feature factory. Either one
        // being null throws before construction.
        return new TestFlagFeature(Preconditions.checkNotNullFromComponent(appComponent.statsLogger()), Preconditions.checkNotNullFromComponent(appComponent.featureFactory()));
    }

    private GdprDelegate createGdprDelegate() {
        // Combines the AppCompatActivity derived from activityInstance with the shared
        // ViewModelFactoryMap. The first call here triggers the SingleCheck build.
        return new GdprDelegate(getAppCompatActivity(), viewModelFactory.get());
    }

    private MainNavigationController createMainNavigationController() {
        // Arguments are positional. This includes the ten dispatchers, each created new per call,
        // and several AppComponent values that are null-checked in turn. A new dispatcher or
        // feature must be added at the matching constructor position.
        return new MainNavigationController(activityInstance, createOffersNavigationTracker(), Preconditions.checkNotNullFromComponent(appComponent.appPreferences()), Preconditions.checkNotNullFromComponent(appComponent.featureFlagManager()), new OffersDispatcher(), new GiftCardsDispatcher(), new GlobalHomeDispatcher(), new OrdersDispatcher(), new DebugDispatcher(), new SettingsUiDispatcher(), new HelpDispatcher(), new FeedbackDispatcher(), new DalveTroDispatcher(), new NotificationPreferencesDispatcher(), Preconditions.checkNotNullFromComponent(appComponent.getGrowthVouchersFeature()), createPermanentOffersInboxFeature(), Preconditions.checkNotNullFromComponent(appComponent.environment()), Preconditions.checkNotNullFromComponent(appComponent.country()), createGiftCardsFlags(), createMobileServicesChecker(), createBraneNexFeature(), Preconditions.checkNotNullFromComponent(appComponent.navigator()));
    }

    private OffersNavigationTracker createOffersNavigationTracker() {
        // Reads the event consumer directly from the AppComponent rather than through
        // eventConsumerProvider. Both paths still apply the same null check.
        return new OffersNavigationTracker(Preconditions.checkNotNullFromComponent(appComponent.eventConsumer()));
    }

    private MobileServicesChecker createMobileServicesChecker() {
        // Uses the application context from the AppComponent. The ApplicationProvider class reads
        // the same getter for the provider graph.
        return new MobileServicesChecker(Preconditions.checkNotNullFromComponent(appComponent.applicationContext()));
    }

    private PermanentOffersInboxFeature createPermanentOffersInboxFeature() {
        // Needs the feature factory and the country, and both are re-read on each call.
        return new PermanentOffersInboxFeature(Preconditions.checkNotNullFromComponent(appComponent.featureFactory()), Preconditions.checkNotNullFromComponent(appComponent.country()));
    }

    private SplashAnimation createSplashAnimation() {
        // Only the country is needed. A null country throws here before the splash animation is
        // built.
        return new SplashAnimation(Preconditions.checkNotNullFromComponent(appComponent.country()));
    }

    private SourceChecker createSourceChecker() {
        // The app configuration and the country are passed to ProvideSourceCheckerFactory, which
        // returns the checker.
        return ProvideSourceCheckerFactory.provideSourceChecker(Preconditions.checkNotNullFromComponent(appComponent.appConfiguration()), Preconditions.checkNotNullFromComponent(appComponent.country()));
    }

    @Override
    public void inject(HomeActivity homeActivity) {
        // Calling this more than once on the same activity runs all fourteen setters again with
        // freshly created objects. Only the Google API client and the view-model map are shared
        // across those calls.
        injectHomeActivity(homeActivity);
    }

    /**
     * Only builder() reaches this. The fields are stored before initialize runs because the create
     * helpers read appComponent and activityInstance, while initialize works from the parameters.
     */
    private HomeComponentImpl(AppComponent appComponentParam,
                              Activity activityParam) {
        this.appComponent = appComponentParam;
        this.activityInstance = activityParam;
        // initialize must run last because nothing in the component is usable before its provider
        // fields are filled.
        initialize(appComponentParam, activityParam);
    }

    /**
     * A mutable builder. Calling a setter twice keeps the last value, and each build() call
     * creates a separate component with its own cached client and map.
     */
    private static final class ActivityBuilder implements HomeActivityComponent.HomeActivityComponentBuilder {
        private Activity activity;
        private AppComponent appComponent;

        @Override
        public HomeActivityComponent build() {
            // checkBuilderRequirement throws an IllegalStateException naming the missing type.
            // Both checks run before the constructor, so initialize never receives a null.
            Preconditions.checkBuilderRequirement(activity, Activity.class);
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new HomeComponentImpl(appComponent, activity);
        }

        @Override
        public ActivityBuilder activity(Activity activity) {
            // A null argument fails right here with a NullPointerException rather than later at
            // build().
            this.activity = Preconditions.checkNotNull(activity);
            return this;
        }

        @Override
        public ActivityBuilder dependencies(AppComponent appComponent) {
            // The same rule as activity: null is rejected immediately and the builder is returned
            // for chaining.
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }

    /**
     * Forwards appComponent.country() on every get() and keeps nothing. Its users are
     * viewModelProvider and consumerClient.
     */
    private static final class CountryProvider implements Provider<Country> {
        private final AppComponent appComponent;

        CountryProvider(AppComponent appComponentParam) {
            this.appComponent = appComponentParam;
        }

        @Override
        public Country get() {
            return Preconditions.checkNotNullFromComponent(appComponent.country());
        }
    }

    /**
     * Forwards the event consumer on each get(). Its users are viewModelProvider,
     * preferencesAnalyticsProvider and consentAnalyticsProvider.
     */
    private static final class EventConsumerProvider implements Provider<EventConsumer> {
        private final AppComponent appComponent;

        EventConsumerProvider(AppComponent appComponentParam) {
            this.appComponent = appComponentParam;
        }

        @Override
        public EventConsumer get() {
            return Preconditions.checkNotNullFromComponent(appComponent.eventConsumer());
        }
    }

    /**
     * Forwards the AppComponent's Retrofit on each get(). In this component only consumerClient
     * depends on it.
     */
    private static final class RetrofitProvider implements Provider<Retrofit> {
        private final AppComponent appComponent;

        RetrofitProvider(AppComponent appComponentParam) {
            this.appComponent = appComponentParam;
        }

        @Override
        public Retrofit get() {
            return Preconditions.checkNotNullFromComponent(appComponent.retrofit());
        }
    }

    /**
     * Forwards the NetworkConfig on each get(). It is another input used only by consumerClient.
     */
    private static final class NetworkConfigProvider implements Provider<NetworkConfig> {
        private final AppComponent appComponent;

        NetworkConfigProvider(AppComponent appComponentParam) {
            this.appComponent = appComponentParam;
        }

        @Override
        public NetworkConfig get() {
            return Preconditions.checkNotNullFromComponent(appComponent.networkConfig());
        }
    }

    /**
     * Forwards the feature factory on each get(). It feeds the three features passed to
     * consumerClient and also dataConsentFeatureProvider.
     */
    private static final class FeatureFactoryProvider implements Provider<Feature2.FeatureFactory> {
        private final AppComponent appComponent;

        FeatureFactoryProvider(AppComponent appComponentParam) {
            this.appComponent = appComponentParam;
        }

        @Override
        public Feature2.FeatureFactory get() {
            return Preconditions.checkNotNullFromComponent(appComponent.featureFactory());
        }
    }

    /**
     * Returns appComponent.applicationContext() as the Application. It feeds
     * notificationPreferencesStoreProvider and preferencesAnalyticsProvider.
     */
    private static final class ApplicationProvider implements Provider<Application> {
        private final AppComponent appComponent;

        ApplicationProvider(AppComponent appComponentParam) {
            this.appComponent = appComponentParam;
        }

        @Override
        public Application get() {
            return Preconditions.checkNotNullFromComponent(appComponent.applicationContext());
        }
    }

    /**
     * Supplies the DispatcherProvider, stored in the dispatcherProviderProvider field and used by the
     * consumer repository and the cookies preference repository.
     */
    private static final class DispatcherProviderProvider implements Provider<DispatcherProvider> {
        private final AppComponent appComponent;

        DispatcherProviderProvider(AppComponent appComponentParam) {
            this.appComponent = appComponentParam;
        }

        @Override
        public DispatcherProvider get() {
            // A null DispatcherProvider from the AppComponent throws here, when one of the two
            // repositories first calls get().
            return Preconditions.checkNotNullFromComponent(appComponent.dispatcherProvider());
        }
    }

    /**
     * Supplies AppPreferences, stored in the appPreferencesProvider field and used only by the consumer
     * repository.
     */
    private static final class AppPreferencesProvider implements Provider<AppPreferences> {
        private final AppComponent appComponent;

        AppPreferencesProvider(AppComponent appComponentParam) {
            this.appComponent = appComponentParam;
        }

        @Override
        public AppPreferences get() {
            // The value is re-read from the AppComponent on each get(). Nothing is cached in this
            // class.
            return Preconditions.checkNotNullFromComponent(appComponent.appPreferences());
        }
    }

    /**
     * Forwards the SharedPreferences on each get(). Only cookiesPreferenceRepositoryProvider uses
     * this provider.
     */
    private static final class SharedPreferencesProvider implements Provider<SharedPreferences> {
        private final AppComponent appComponent;

        SharedPreferencesProvider(AppComponent appComponentParam) {
            this.appComponent = appComponentParam;
        }

        @Override
        public SharedPreferences get() {
            return Preconditions.checkNotNullFromComponent(appComponent.sharedPreferences());
        }
    }

    /**
     * Forwards the get-cookies use case, which feeds both shouldShowCookiesDialogUseCaseProvider
     * and notificationPrefsViewModelProvider.
     */
    private static final class GetCookiesPreferenceUseCaseProvider implements Provider<GetCookiesPreferenceUseCase> {
        private final AppComponent appComponent;

        GetCookiesPreferenceUseCaseProvider(AppComponent appComponentParam) {
            this.appComponent = appComponentParam;
        }

        @Override
        public GetCookiesPreferenceUseCase get() {
            return Preconditions.checkNotNullFromComponent(appComponent.cookiesPreferenceUseCase());
        }
    }

    /**
     * Supplies the CrashReporter, stored in the crashReporterProvider field.
     */
    private static final class CrashReporterProvider implements Provider<CrashReporter> {
        private final AppComponent appComponent;

        CrashReporterProvider(AppComponent appComponentParam) {
            this.appComponent = appComponentParam;
        }

        @Override
        public CrashReporter get() {
            // A null reporter from the AppComponent throws on the first get() by either of its two
            // users.
            return Preconditions.checkNotNullFromComponent(appComponent.crashReporter());
        }
    }

    /**
     * Forwards the AnalyticsTracker. Its only user is optionalTrackingManagerProvider.
     */
    private static final class AnalyticsTrackerProvider implements Provider<AnalyticsTracker> {
        private final AppComponent appComponent;

        AnalyticsTrackerProvider(AppComponent appComponentParam) {
            this.appComponent = appComponentParam;
        }

        @Override
        public AnalyticsTracker get() {
            return Preconditions.checkNotNullFromComponent(appComponent.analyticsTracker());
        }
    }

    /**
     * Forwards the facebookWrapper value from the AppComponent. It is the second input to
     * optionalTrackingManagerProvider.
     */
    private static final class FacebookWrapperProvider implements Provider<FacebookWrapper> {
        private final AppComponent appComponent;

        FacebookWrapperProvider(AppComponent appComponentParam) {
            this.appComponent = appComponentParam;
        }

        @Override
        public FacebookWrapper get() {
            return Preconditions.checkNotNullFromComponent(appComponent.facebookWrapper());
        }
    }
}
