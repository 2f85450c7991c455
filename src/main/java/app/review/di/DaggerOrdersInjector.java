package app.review.di;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;

import androidx.lifecycle.ViewModel;

import app.analytics4.EventConsumer;
import app.auth.SessionProvider;
import app.braze.logging.BrazeEventLogger;
import app.braze2.BrazeEventLoggerFactory;
import app.braze2.BrazeFactory;
import app.braze2.BrazeModule;
import app.config.AppConfiguration;
import app.config.Country;
import app.config2.CountryEnvironment;
import app.config2.NetworkConfig;
import app.connectivity.ConnectivityChecker;
import app.coroutines.DispatcherProvider;
import app.crashlog.CrashReporter;
import app.currency.CurrencyFormatter;
import app.di5.AppComponent;
import app.dagger.order.FeatureFlagChecker;
import app.features2.ConsumerPreferencesKongFeature;
import app.features2.ConsumerPreferencesKongFeature_Factory;
import app.features2.DeliveryTimeBandFeature;
import app.features2.DriverCustomIconFeature;
import app.features2.DriverReassignFeature;
import app.features2.DriverTrackingPromoFeature;
import app.features2.Feature2;
import app.features2.FeatureResolver;
import app.features2.HelpCentreContactFeature;
import app.features2.OrderUpdatesOptInFeature;
import app.features2.OrderUpdatesOptInFeature_Factory;
import app.features2.OrdersCookNowEventFeature;
import app.features2.OrdersGoogleMapsFeature;
import app.features2.OrdersServiceChargeFeature;
import app.features2.OrdersTimeBandsPostOrderFeature;
import app.features2.OrdersVoucherMessageFeature;
import app.features2.OrdersWhatsHappeningFeature;
import app.features2.RateAppFeature;
import app.features2.LorroviaFlags;
import app.formatting.DateFormatter;
import app.formatting.DurationFormatter;
import app.inappreview2.InAppReviewManager;
import app.navigation.AppStoreLauncher;
import app.navigation.HomeLauncher;
import app.navigation.ReorderLauncher;
import app.navigation.RestaurantLauncher;
import app.navigation.ReviewLauncher;
import app.navigation.SearchLauncher;
import app.navigation.SupportLauncher;
import app.notifications.NotificationSettingsChecker;
import app.order.display.DeliveryTimeBandResolver;
import app.order.display.OrderDueTimeFormatter;
import app.order.display.OrderStatusPredicates;
import app.order.display.OrderStatusTextMapper;
import app.order.display.OrderStatusTextProvider;
import app.order.display.OrderTimeChecker;
import app.order.display.OrderTimeTextProvider;
import app.orders.analytics.OrdersEventTracker;
import app.orders.analytics.OrdersEventTracker_Factory;
import app.orders.api.di.OrderOrchestratorServiceFactory;
import app.orders.api.di.OrderResponseMapperFactory;
import app.orders.api.di.OrdersRepositoryFactory;
import app.orders.api.di.OrdersSharedPreferencesFactory;
import app.orders.banners.CancellationBannerProvider;
import app.orders.banners.OrderBannerProvider;
import app.orders.banners.RestaurantBannerProvider;
import app.features2.CancelledSubStatusFlags;
import app.orders.common.AddressFormatter;
import app.orders.common.ContactLauncher;
import app.orders.common.DeliveryTimeFormatter;
import app.orders.common.OrderBrazeTracker;
import app.orders.common.OrderItemsFormatter;
import app.orders.common.OrderTotalFormatter;
import app.orders.data.OrderUpdatesPreferences;
import app.orders.data.OrderUpdatesPreferences_Factory;
import app.brand.signup.OrdersRepository;
import app.orders.details.DeliveryDetailsBinder;
import app.orders.details.DriverDetailsBinder;
import app.orders.details.HelpBinder;
import app.orders.details.OrderHeaderBinder;
import app.orders.details.OrderNotesBinder;
import app.orders.details.OrderProgressBinder;
import app.orders.details.OrderStatusBinder;
import app.orders.details.OrderSummaryBinder;
import app.orders.details.OrderTimelineBinder;
import app.orders.details.RatingBinder;
import app.orders.details.ServiceChargeBinder;
import app.orders.details.VoucherMessageBinder;
import app.orders.details.injection.OrderDetailsFragment_MembersInjector;
import app.orders.domain.OrdersUseCases;
import app.orders.domain.ReviewOrderUseCase;
import app.orders.events.OrderEventsRepository;
import app.orders.features.OrderDetailsFeatures;
import app.orders.history.OrderDiffCallback;
import app.orders.history.OrderHistoryAdapter;
import app.orders.history.OrderViewBinder;
import app.orders.navigation.OrdersNavigator;
import app.orders.realtime.OrderEventsClient;
import app.orders.status.OrderStatusClient;
import app.orders.updates.OrderUpdatesViewModel;
import app.orders.updates.OrderUpdatesViewModel_Factory;
import app.prefs.AppPreferences;
import app.rating.RateAppPrompt;
import app.sharing.OrderShareHelper;
import app.tracking.LiveTrackingClient;
import app.tracking.di.LiveTrackingClient_Factory;
import app.forms.FormLauncher;
import app.lorrovia.di.FormLauncher_Factory;
import app.userpreferences.di.CommunicationPreferencesServiceFactory;
import app.userpreferences.di.IntlUserPreferenceServiceFactory;
import app.userpreferences.di.UkUserPreferenceKongServiceFactory;
import app.userpreferences.di.UkUserPreferenceServiceFactory;
import app.userpreferences.di.UserPreferencesModule;
import app.userpreferences.repository.UserPreferenceRepository;
import app.userpreferences.repository.UserPreferenceRepository_Factory;
import app.viewmodel.ViewModelFactory;
import app.viewmodel.ViewModelFactory_Factory;

import com.braze.Braze;
import com.google.android.play.core.review.ReviewManager;
import com.renvalio.error.ErrorFactory;
import com.renvalio.helpcentre.model.HelpCentreOrderMapper;
import com.renvalio.orders.ui.OrdersActivity;
import com.renvalio.orders.ui.OrdersActivity_MembersInjector;
import com.renvalio.orders.ui.orderdetails.OrderDetailsFragment;
import com.renvalio.orders.ui.orderdetails.dialogs.RateAppDialog;
import com.renvalio.orders.ui.orderdetails.dialogs.RateAppDialog_MembersInjector;
import com.renvalio.orders.ui.orderhistory.OrdersHistoryFragment;
import com.renvalio.orders.ui.orderhistory.OrdersHistoryFragment_MembersInjector;
import com.renvalio.orders.ui.reviews.ReviewOrderActivity;
import com.renvalio.orders.ui.reviews.ReviewOrderActivity_MembersInjector;
import com.renvalio.ordersapi.service.OrderOrchestratorKongService;
import com.renvalio.user.preferences.api.service.CommunicationPreferencesService;
import com.renvalio.user.preferences.api.service.IntlUserPreferenceService;
import com.renvalio.user.preferences.api.service.UkUserPreferenceKongService;
import com.renvalio.user.preferences.api.service.UkUserPreferenceService;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;

import java.util.Map;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Per-activity object graph for the orders screens. Only three bindings are cached: the
 * ViewModelFactory, LiveTrackingClient and FormLauncher providers each keep one instance per
 * injector. Every other private factory method below builds a new object, with its own new
 * dependencies, on each call. Values taken from AppComponent are fetched again at each use, and a
 * null return is rejected with a NullPointerException.
 */
public final class DaggerOrdersInjector implements OrdersInjector {
    private final AppComponent appComponent;

    private final BrazeModule brazeModule;

    private final UserPreferencesModule userPreferencesModule;

    /**
     * Held for the injector's whole lifetime and passed to OrderTimeTextProvider and
     * ContactLauncher. An injector kept after its activity is gone keeps that activity reachable.
     */
    private final Activity activity;

    /**
     * The provider fields are filled once in initialize() and feed only the cached bindings and
     * the view-model map. The private factory methods do not read them, except brazeEventLogger(),
     * which reads brazeProvider.
     */
    private Provider<Country> countryProvider;

    private Provider<CountryEnvironment> countryEnvironmentProvider;

    private Provider<ConnectivityChecker> connectivityCheckerProvider;

    private Provider<SessionProvider> sessionProviderProvider;

    private Provider<AppPreferences> appPreferencesProvider;

    private Provider<LiveTrackingClient> liveTrackingClientProvider;

    private Provider<Application> applicationProvider;

    private Provider<AppConfiguration> appConfigurationProvider;

    private Provider<LorroviaFlags> lorroviaFlagsProvider;

    private Provider<FormLauncher> formLauncherProvider;

    private Provider<Braze> brazeProvider;

    private Provider<Activity> activityProvider;

    private Provider<SharedPreferences> sharedPreferencesProvider;

    private Provider<Retrofit> retrofitProvider;

    private Provider<UkUserPreferenceService> ukUserPreferenceServiceProvider;

    private Provider<NetworkConfig> networkConfigProvider;

    private Provider<UkUserPreferenceKongService> ukUserPreferenceKongServiceProvider;

    private Provider<IntlUserPreferenceService> intlUserPreferenceServiceProvider;

    private Provider<CommunicationPreferencesService> communicationPreferencesServiceProvider;

    private Provider<DispatcherProvider> dispatcherProviderProvider;

    private Provider<CrashReporter> crashReporterProvider;

    private Provider<Feature2.FeatureFactory> featureFactoryProvider;

    private Provider<ConsumerPreferencesKongFeature> consumerPreferencesKongFeatureProvider;

    private Provider<UserPreferenceRepository> userPreferenceRepositoryProvider;

    private Provider<OrderUpdatesPreferences> orderUpdatesPreferencesProvider;

    private Provider<EventConsumer> eventConsumerProvider;

    private Provider<OrdersEventTracker> ordersEventTrackerProvider;

    private Provider<OrderUpdatesOptInFeature> orderUpdatesOptInFeatureProvider;

    private Provider<OrderUpdatesViewModel> orderUpdatesViewModelProvider;

    private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelProvidersProvider;

    private Provider<ViewModelFactory> viewModelFactoryProvider;

    private Provider<FeatureFlagChecker> featureFlagCheckerProvider;

    private Provider<FeatureResolver> featureResolverProvider;

    /**
     * The public inject methods delegate to private helpers that return the same instance they
     * were given; that return value is dropped here.
     */
    @Override
    public void injectOrderDetails(OrderDetailsFragment fragment) {
        injectOrderDetailsFragment(fragment);
    }

    @Override
    public void injectRateAppDialog(RateAppDialog dialog) {
        injectRateAppDialog2(dialog);
    }

    @Override
    public void injectOrdersHistory(OrdersHistoryFragment fragment) {
        injectOrdersHistoryFragment(fragment);
    }

    @Override
    public void injectReviewOrder(ReviewOrderActivity activity) {
        injectReviewOrderActivity2(activity);
    }

    @Override
    public void injectOrders(OrdersActivity activity) {
        injectOrdersActivity(activity);
    }

    /**
     * Sets every injected member of the fragment in one pass. Each helper call builds a fresh
     * graph, so two members of the same type are separate objects. For example, the date and ETA
     * formatters below are two DateFormatter instances, and each binder gets its own
     * OrderDetailsFeatures and OrderStatusPredicates. The view-model factory, live tracking client
     * and form launcher are the only members shared with other screens injected by this injector.
     */
    private OrderDetailsFragment injectOrderDetailsFragment(OrderDetailsFragment orderDetailsFragment) {
        // One ViewModelFactory per injector, via SingleCheck; its map holds only
        // OrderUpdatesViewModel.
        OrderDetailsFragment_MembersInjector.injectViewModelFactory(orderDetailsFragment, this.viewModelFactoryProvider.get());
        // Builds a fresh orders repository, user preference services and order events client for
        // this fragment alone. These are not shared with OrdersActivity or the history fragment.
        OrderDetailsFragment_MembersInjector.injectOrdersUseCases(orderDetailsFragment, ordersUseCases());
        OrderDetailsFragment_MembersInjector.injectOrderStatusBinder(orderDetailsFragment, orderStatusBinder());
        OrderDetailsFragment_MembersInjector.injectDeliveryDetailsBinder(orderDetailsFragment, deliveryDetailsBinder());
        OrderDetailsFragment_MembersInjector.injectOrderNotesBinder(orderDetailsFragment, new OrderNotesBinder());
        OrderDetailsFragment_MembersInjector.injectRatingBinder(orderDetailsFragment, ratingBinder());
        OrderDetailsFragment_MembersInjector.injectOrderStatusClient(orderDetailsFragment, orderStatusClient());
        OrderDetailsFragment_MembersInjector.injectEventConsumer(orderDetailsFragment, Preconditions.checkNotNullFromComponent(this.appComponent.eventConsumer()));
        OrderDetailsFragment_MembersInjector.injectOrderBannerProvider(orderDetailsFragment, orderBannerProvider());
        OrderDetailsFragment_MembersInjector.injectOrderSummaryBinder(orderDetailsFragment, orderSummaryBinder());
        OrderDetailsFragment_MembersInjector.injectSearchLauncher(orderDetailsFragment, new SearchLauncher());
        OrderDetailsFragment_MembersInjector.injectRestaurantLauncher(orderDetailsFragment, new RestaurantLauncher());
        OrderDetailsFragment_MembersInjector.injectReorderLauncher(orderDetailsFragment, new ReorderLauncher());
        OrderDetailsFragment_MembersInjector.injectSupportLauncher(orderDetailsFragment, new SupportLauncher());
        OrderDetailsFragment_MembersInjector.injectHomeLauncher(orderDetailsFragment, new HomeLauncher());
        // Same LiveTrackingClient instance for every fragment this injector fills.
        OrderDetailsFragment_MembersInjector.injectLiveTrackingClient(orderDetailsFragment, this.liveTrackingClientProvider.get());
        OrderDetailsFragment_MembersInjector.injectChatLauncher(orderDetailsFragment, Preconditions.checkNotNullFromComponent(this.appComponent.chatLauncher()));
        OrderDetailsFragment_MembersInjector.injectReviewLauncher(orderDetailsFragment, new ReviewLauncher());
        OrderDetailsFragment_MembersInjector.injectCurrencyFormatter(orderDetailsFragment, currencyFormatter());
        OrderDetailsFragment_MembersInjector.injectFormLauncher(orderDetailsFragment, this.formLauncherProvider.get());
        OrderDetailsFragment_MembersInjector.injectCrashReporter(orderDetailsFragment, Preconditions.checkNotNullFromComponent(this.appComponent.crashReporter()));
        OrderDetailsFragment_MembersInjector.injectContactLauncher(orderDetailsFragment, contactLauncher());
        OrderDetailsFragment_MembersInjector.injectOrderItemsFormatter(orderDetailsFragment, new OrderItemsFormatter());
        OrderDetailsFragment_MembersInjector.injectErrorFactory(orderDetailsFragment, errorFactory());
        OrderDetailsFragment_MembersInjector.injectHelpCentreOrderMapper(orderDetailsFragment, helpCentreOrderMapper());
        OrderDetailsFragment_MembersInjector.injectHelpCentreLauncher(orderDetailsFragment, Preconditions.checkNotNullFromComponent(this.appComponent.helpCentreLauncher()));
        OrderDetailsFragment_MembersInjector.injectDriverTrackingPromoFeature(orderDetailsFragment, driverTrackingPromoFeature());
        OrderDetailsFragment_MembersInjector.injectOrdersCookNowEventFeature(orderDetailsFragment, ordersCookNowEventFeature());
        OrderDetailsFragment_MembersInjector.injectDateFormatter(orderDetailsFragment, dateFormatter());
        OrderDetailsFragment_MembersInjector.injectOrderBrazeTracker(orderDetailsFragment, orderBrazeTracker());
        OrderDetailsFragment_MembersInjector.injectAppStoreLauncher(orderDetailsFragment, new AppStoreLauncher());
        // A separate instance from the one given to injectDateFormatter, though built from the
        // same locale source.
        OrderDetailsFragment_MembersInjector.injectEtaDateFormatter(orderDetailsFragment, dateFormatter());
        OrderDetailsFragment_MembersInjector.injectOrderStatusNotifier(orderDetailsFragment, Preconditions.checkNotNullFromComponent(this.appComponent.orderStatusNotifier()));
        OrderDetailsFragment_MembersInjector.injectDeepLinkHandler(orderDetailsFragment, Preconditions.checkNotNullFromComponent(this.appComponent.deepLinkHandler()));
        OrderDetailsFragment_MembersInjector.injectOrdersGoogleMapsFeature(orderDetailsFragment, ordersGoogleMapsFeature());
        OrderDetailsFragment_MembersInjector.injectDriverCustomIconFeature(orderDetailsFragment, driverCustomIconFeature());
        OrderDetailsFragment_MembersInjector.injectDriverReassignFeature(orderDetailsFragment, driverReassignFeature());
        OrderDetailsFragment_MembersInjector.injectDriverDetailsBinder(orderDetailsFragment, driverDetailsBinder());
        OrderDetailsFragment_MembersInjector.injectNotificationSettingsChecker(orderDetailsFragment, notificationSettingsChecker());
        OrderDetailsFragment_MembersInjector.injectFeatureFlagChecker(orderDetailsFragment, Preconditions.checkNotNullFromComponent(this.appComponent.featureFlagChecker()));
        OrderDetailsFragment_MembersInjector.injectOrderStatusTextProvider(orderDetailsFragment, orderStatusTextProvider());
        OrderDetailsFragment_MembersInjector.injectOrderTimeChecker(orderDetailsFragment, orderTimeChecker());
        OrderDetailsFragment_MembersInjector.injectOrderTimelineBinder(orderDetailsFragment, orderTimelineBinder());
        // The interval comes from a static method that takes no argument from this graph.
        OrderDetailsFragment_MembersInjector.injectRefreshInterval(orderDetailsFragment, OrdersModuleRefreshIntervalFactory.provide());
        OrderDetailsFragment_MembersInjector.injectVoucherMessageBinder(orderDetailsFragment, voucherMessageBinder());
        OrderDetailsFragment_MembersInjector.injectOrderShareHelper(orderDetailsFragment, new OrderShareHelper());
        OrderDetailsFragment_MembersInjector.injectHelpBinder(orderDetailsFragment, helpBinder());
        OrderDetailsFragment_MembersInjector.injectOrderHeaderBinder(orderDetailsFragment, orderHeaderBinder());
        OrderDetailsFragment_MembersInjector.injectInAppReviewManager(orderDetailsFragment, inAppReviewManager());
        OrderDetailsFragment_MembersInjector.injectOrderStatusPredicates(orderDetailsFragment, new OrderStatusPredicates());
        OrderDetailsFragment_MembersInjector.injectOrderDetailsFeatures(orderDetailsFragment, orderDetailsFeatures());
        OrderDetailsFragment_MembersInjector.injectOrderUpdatesOptInFeature(orderDetailsFragment, orderUpdatesOptInFeature());
        OrderDetailsFragment_MembersInjector.injectOrdersEventTracker(orderDetailsFragment, ordersEventTracker());
        OrderDetailsFragment_MembersInjector.injectServiceChargeBinder(orderDetailsFragment, serviceChargeBinder());
        return orderDetailsFragment;
    }

    /**
     * Gets its own OrdersUseCases graph, separate from the one given to any fragment.
     */
    private OrdersActivity injectOrdersActivity(OrdersActivity ordersActivity) {
        OrdersActivity_MembersInjector.injectOrdersNavigator(ordersActivity, new OrdersNavigator());
        OrdersActivity_MembersInjector.injectOrdersUseCases(ordersActivity, ordersUseCases());
        OrdersActivity_MembersInjector.injectHomeLauncher(ordersActivity, new HomeLauncher());
        OrdersActivity_MembersInjector.injectCountry(ordersActivity, Preconditions.checkNotNullFromComponent(this.appComponent.country()));
        OrdersActivity_MembersInjector.injectCountryEnvironment(ordersActivity, Preconditions.checkNotNullFromComponent(this.appComponent.countryEnvironment()));
        return ordersActivity;
    }

    private OrdersHistoryFragment injectOrdersHistoryFragment(OrdersHistoryFragment ordersHistoryFragment) {
        OrdersHistoryFragment_MembersInjector.injectOrdersUseCases(ordersHistoryFragment, ordersUseCases());
        OrdersHistoryFragment_MembersInjector.injectOrderHistoryAdapter(ordersHistoryFragment, orderHistoryAdapter());
        OrdersHistoryFragment_MembersInjector.injectErrorFactory(ordersHistoryFragment, errorFactory());
        OrdersHistoryFragment_MembersInjector.injectHomeLauncher(ordersHistoryFragment, new HomeLauncher());
        OrdersHistoryFragment_MembersInjector.injectEventConsumer(ordersHistoryFragment, Preconditions.checkNotNullFromComponent(this.appComponent.eventConsumer()));
        OrdersHistoryFragment_MembersInjector.injectReorderLauncher(ordersHistoryFragment, new ReorderLauncher());
        OrdersHistoryFragment_MembersInjector.injectOrderTotalFormatter(ordersHistoryFragment, orderTotalFormatter());
        return ordersHistoryFragment;
    }

    private RateAppDialog injectRateAppDialog2(RateAppDialog rateAppDialog) {
        RateAppDialog_MembersInjector.injectRateAppPrompt(rateAppDialog, rateAppPrompt());
        return rateAppDialog;
    }

    private ReviewOrderActivity injectReviewOrderActivity2(ReviewOrderActivity reviewOrderActivity) {
        ReviewOrderActivity_MembersInjector.injectReviewOrderUseCase(reviewOrderActivity, reviewOrderUseCase());
        ReviewOrderActivity_MembersInjector.injectEventConsumer(reviewOrderActivity, Preconditions.checkNotNullFromComponent(this.appComponent.eventConsumer()));
        return reviewOrderActivity;
    }

    /**
     * The fields are assigned before initialize() runs. initialize() reads its parameters, but the
     * private factory methods rely on appComponent, userPreferencesModule and activity already
     * being set. The constructor is private, so instances come only from builder().
     */
    private DaggerOrdersInjector(BrazeModule brazeModule, UserPreferencesModule userPreferencesModule, AppComponent appComponent, Activity activity) {
        this.appComponent = appComponent;
        this.userPreferencesModule = userPreferencesModule;
        this.activity = activity;
        this.brazeModule = brazeModule;
        initialize(brazeModule, userPreferencesModule, appComponent, activity);
    }

    /**
     * Each call returns a fresh builder; both appModule() and activity() must be set before
     * build().
     */
    public static OrdersInjector.OrdersInjectorBuilder builder() {
        return new Builder();
    }

    private IntlUserPreferenceService intlUserPreferenceService() {
        return IntlUserPreferenceServiceFactory.provide(this.userPreferencesModule, Preconditions.checkNotNullFromComponent(this.appComponent.retrofit()));
    }

    private OrderTotalFormatter orderTotalFormatter() {
        return new OrderTotalFormatter(currencyFormatter(), Preconditions.checkNotNullFromComponent(this.appComponent.basketRepository()));
    }

    private NotificationSettingsChecker notificationSettingsChecker() {
        return new NotificationSettingsChecker(Preconditions.checkNotNullFromComponent(this.appComponent.application()));
    }

    private OrderStatusTextMapper orderStatusTextMapper() {
        // Every argument is built on its own. deliveryTimeBandResolver() therefore runs twice
        // here, once directly and once inside orderDueTimeFormatter(), giving two resolvers with
        // separate DateFormatter instances.
        return new OrderStatusTextMapper(Preconditions.checkNotNullFromComponent(this.appComponent.application()), dateFormatter(), OrdersModuleClockFactory.provide(), deliveryTimeBandResolver(), ordersGoogleMapsFeature(), orderStatusTextProvider(), orderDueTimeFormatter(), orderTimeTextProvider(), orderDetailsFeatures());
    }

    private OrderHeaderBinder orderHeaderBinder() {
        return new OrderHeaderBinder(orderProgressBinder(), orderDetailsFeatures());
    }

    private OrderUpdatesOptInFeature orderUpdatesOptInFeature() {
        return new OrderUpdatesOptInFeature(Preconditions.checkNotNullFromComponent(this.appComponent.featureFactory()));
    }

    private DeliveryTimeFormatter deliveryTimeFormatter() {
        return new DeliveryTimeFormatter(Preconditions.checkNotNullFromComponent(this.appComponent.application()), Preconditions.checkNotNullFromComponent(this.appComponent.locationProvider()), deliveryTimeBandResolver(), orderDetailsFeatures());
    }

    private OrderTimelineBinder orderTimelineBinder() {
        return new OrderTimelineBinder(orderTimeChecker());
    }

    private DeliveryTimeBandResolver deliveryTimeBandResolver() {
        return new DeliveryTimeBandResolver(dateFormatter(), ordersTimeBandsPostOrderFeature(), deliveryTimeBandFeature(), OrdersModuleClockFactory.provide());
    }

    private OrderBrazeTracker orderBrazeTracker() {
        // A new BrazeEventLogger is built on every call.
        return OrdersModuleBrazeTrackerFactory.provide(brazeEventLogger());
    }

    private OrderHistoryAdapter orderHistoryAdapter() {
        return new OrderHistoryAdapter(orderViewBinder(), Preconditions.checkNotNullFromComponent(this.appComponent.picasso()), errorFactory(), new OrderDiffCallback());
    }

    private OrderViewBinder orderViewBinder() {
        return new OrderViewBinder(deliveryTimeFormatter(), Preconditions.checkNotNullFromComponent(this.appComponent.imageUrlProvider()), new OrderStatusPredicates(), orderDetailsFeatures());
    }

    private OrderOrchestratorKongService orderOrchestratorKongService() {
        return OrderOrchestratorServiceFactory.provide(Preconditions.checkNotNullFromComponent(this.appComponent.retrofit()), Preconditions.checkNotNullFromComponent(this.appComponent.networkConfig()));
    }

    private OrderTimeChecker orderTimeChecker() {
        return new OrderTimeChecker(OrdersModuleClockFactory.provide());
    }

    private OrderStatusBinder orderStatusBinder() {
        return new OrderStatusBinder(orderStatusTextMapper(), Preconditions.checkNotNullFromComponent(this.appComponent.priceFormatter()), ordersGoogleMapsFeature(), ordersWhatsHappeningFeature(), orderProgressBinder(), new OrderStatusPredicates(), orderTimeTextProvider(), orderDetailsFeatures());
    }

    private RatingBinder ratingBinder() {
        return new RatingBinder(Preconditions.checkNotNullFromComponent(this.appComponent.imageUrlProvider()), new DurationFormatter(), new OrderStatusPredicates(), rateAppFeature(), rateAppPrompt());
    }

    private HelpCentreOrderMapper helpCentreOrderMapper() {
        return new HelpCentreOrderMapper(deliveryTimeBandResolver());
    }

    private OrdersGoogleMapsFeature ordersGoogleMapsFeature() {
        return new OrdersGoogleMapsFeature(Preconditions.checkNotNullFromComponent(this.appComponent.featureFactory()));
    }

    private HelpCentreContactFeature helpCentreContactFeature() {
        return new HelpCentreContactFeature(Preconditions.checkNotNullFromComponent(this.appComponent.featureFactory()));
    }

    private DateFormatter dateFormatter() {
        return new DateFormatter(OrdersModuleLocaleFactory.provide());
    }

    private OrderDetailsFeatures orderDetailsFeatures() {
        return new OrderDetailsFeatures(Preconditions.checkNotNullFromComponent(this.appComponent.featureFactory()));
    }

    private OrdersCookNowEventFeature ordersCookNowEventFeature() {
        return new OrdersCookNowEventFeature(Preconditions.checkNotNullFromComponent(this.appComponent.featureFactory()));
    }

    private DriverCustomIconFeature driverCustomIconFeature() {
        return new DriverCustomIconFeature(Preconditions.checkNotNullFromComponent(this.appComponent.featureFactory()));
    }

    private OrdersVoucherMessageFeature ordersVoucherMessageFeature() {
        return new OrdersVoucherMessageFeature(Preconditions.checkNotNullFromComponent(this.appComponent.featureFactory()));
    }

    private DriverReassignFeature driverReassignFeature() {
        return new DriverReassignFeature(Preconditions.checkNotNullFromComponent(this.appComponent.featureFactory()));
    }

    private DriverTrackingPromoFeature driverTrackingPromoFeature() {
        return new DriverTrackingPromoFeature(Preconditions.checkNotNullFromComponent(this.appComponent.featureFactory()));
    }

    private ErrorFactory errorFactory() {
        return OrdersModuleErrorFactoryFactory.provide(Preconditions.checkNotNullFromComponent(this.appComponent.application()));
    }

    private OrdersRepository ordersRepository() {
        // Each call builds a new Kong service and response mapper. Connectivity, session, crash
        // reporter and country are read from AppComponent at this moment.
        return OrdersRepositoryFactory.provide(orderOrchestratorKongService(), OrderResponseMapperFactory.provide(), Preconditions.checkNotNullFromComponent(this.appComponent.connectivityChecker()), Preconditions.checkNotNullFromComponent(this.appComponent.sessionProvider()), Preconditions.checkNotNullFromComponent(this.appComponent.crashReporter()), Preconditions.checkNotNullFromComponent(this.appComponent.country()));
    }

    private OrdersEventTracker ordersEventTracker() {
        return new OrdersEventTracker(Preconditions.checkNotNullFromComponent(this.appComponent.eventConsumer()));
    }

    private RateAppFeature rateAppFeature() {
        return new RateAppFeature(Preconditions.checkNotNullFromComponent(this.appComponent.featureFactory()));
    }

    private BrazeEventLogger brazeEventLogger() {
        // Passes the provider itself rather than a Braze instance. brazeProvider is set in
        // initialize(), which the constructor runs before any inject call can reach here.
        return BrazeEventLoggerFactory.provide(this.brazeModule, this.brazeProvider);
    }

    private OrdersTimeBandsPostOrderFeature ordersTimeBandsPostOrderFeature() {
        return new OrdersTimeBandsPostOrderFeature(Preconditions.checkNotNullFromComponent(this.appComponent.featureFactory()));
    }

    private OrdersUseCases ordersUseCases() {
        return new OrdersUseCases(ordersRepository(), userPreferenceRepository(), orderEventsRepository());
    }

    private DeliveryTimeBandFeature deliveryTimeBandFeature() {
        return new DeliveryTimeBandFeature(Preconditions.checkNotNullFromComponent(this.appComponent.featureFactory()), Preconditions.checkNotNullFromComponent(this.appComponent.country()));
    }

    private OrdersWhatsHappeningFeature ordersWhatsHappeningFeature() {
        return new OrdersWhatsHappeningFeature(Preconditions.checkNotNullFromComponent(this.appComponent.featureFactory()));
    }

    private CommunicationPreferencesService communicationPreferencesService() {
        return CommunicationPreferencesServiceFactory.provide(this.userPreferencesModule, Preconditions.checkNotNullFromComponent(this.appComponent.networkConfig()), Preconditions.checkNotNullFromComponent(this.appComponent.retrofit()));
    }

    private OrdersServiceChargeFeature ordersServiceChargeFeature() {
        return new OrdersServiceChargeFeature(Preconditions.checkNotNullFromComponent(this.appComponent.featureFactory()));
    }

    private OrderBannerProvider orderBannerProvider() {
        return new OrderBannerProvider(restaurantBannerProvider(), cancellationBannerProvider());
    }

    private OrderEventsClient orderEventsClient() {
        return OrdersModuleEventsClientFactory.provide(OrdersModuleJsonFactory.provide(), Preconditions.checkNotNullFromComponent(this.appComponent.okHttpClient()), Preconditions.checkNotNullFromComponent(this.appComponent.crashReporter()), Preconditions.checkNotNullFromComponent(this.appComponent.appConfiguration()));
    }

    private ConsumerPreferencesKongFeature consumerPreferencesKongFeature() {
        return new ConsumerPreferencesKongFeature(Preconditions.checkNotNullFromComponent(this.appComponent.featureFactory()));
    }

    private OrderEventsRepository orderEventsRepository() {
        return new OrderEventsRepository(orderEventsClient());
    }

    private HelpBinder helpBinder() {
        return new HelpBinder(Preconditions.checkNotNullFromComponent(this.appComponent.eventConsumer()), helpCentreContactFeature(), Preconditions.checkNotNullFromComponent(this.appComponent.helpCentreRepository()));
    }

    private RestaurantBannerProvider restaurantBannerProvider() {
        return new RestaurantBannerProvider(currencyFormatter(), Preconditions.checkNotNullFromComponent(this.appComponent.appPreferences()), contactLauncher());
    }

    private CurrencyFormatter currencyFormatter() {
        return OrdersModuleCurrencyFormatterFactory.provide(Preconditions.checkNotNullFromComponent(this.appComponent.country()));
    }

    private CancellationBannerProvider cancellationBannerProvider() {
        return new CancellationBannerProvider(Preconditions.checkNotNullFromComponent(this.appComponent.appPreferences()), cancelledSubStatusFlags(), notificationSettingsChecker());
    }

    private DeliveryDetailsBinder deliveryDetailsBinder() {
        return new DeliveryDetailsBinder(new AddressFormatter(), orderDetailsFeatures());
    }

    private OrderSummaryBinder orderSummaryBinder() {
        return new OrderSummaryBinder(Preconditions.checkNotNullFromComponent(this.appComponent.picasso()), new AddressFormatter(), orderTotalFormatter(), Preconditions.checkNotNullFromComponent(this.appComponent.crashReporter()), orderStatusTextProvider(), ordersGoogleMapsFeature(), new OrderStatusPredicates(), orderDetailsFeatures());
    }

    private OrderTimeTextProvider orderTimeTextProvider() {
        // Uses the activity given to the builder, not the application.
        return new OrderTimeTextProvider(this.activity, dateFormatter());
    }

    private ReviewManager reviewManager() {
        // A new Play ReviewManager is created from the application on every call.
        return ReviewManagerFactory.create(Preconditions.checkNotNullFromComponent(this.appComponent.application()));
    }

    private OrderStatusClient orderStatusClient() {
        return OrdersModuleStatusClientFactory.provide(OrdersModuleJsonFactory.provide(), OrdersModuleStatusMapperFactory.provide(), Preconditions.checkNotNullFromComponent(this.appComponent.appConfiguration()), Preconditions.checkNotNullFromComponent(this.appComponent.okHttpClient()), Preconditions.checkNotNullFromComponent(this.appComponent.crashReporter()));
    }

    private ReviewOrderUseCase reviewOrderUseCase() {
        return new ReviewOrderUseCase(ordersRepository());
    }

    private VoucherMessageBinder voucherMessageBinder() {
        return new VoucherMessageBinder(ordersVoucherMessageFeature());
    }

    private UkUserPreferenceKongService ukUserPreferenceKongService() {
        return UkUserPreferenceKongServiceFactory.provide(this.userPreferencesModule, Preconditions.checkNotNullFromComponent(this.appComponent.networkConfig()), Preconditions.checkNotNullFromComponent(this.appComponent.retrofit()));
    }

    private OrderProgressBinder orderProgressBinder() {
        return new OrderProgressBinder(ordersTimeBandsPostOrderFeature());
    }

    private UkUserPreferenceService ukUserPreferenceService() {
        return UkUserPreferenceServiceFactory.provide(this.userPreferencesModule, Preconditions.checkNotNullFromComponent(this.appComponent.retrofit()));
    }

    private OrderStatusTextProvider orderStatusTextProvider() {
        return new OrderStatusTextProvider(Preconditions.checkNotNullFromComponent(this.appComponent.resources()), Preconditions.checkNotNullFromComponent(this.appComponent.eventConsumer()), orderDetailsFeatures());
    }

    private UserPreferenceRepository userPreferenceRepository() {
        // Builds all four user preference services on every call, plus a fresh
        // ConsumerPreferencesKongFeature.
        return new UserPreferenceRepository(ukUserPreferenceService(), ukUserPreferenceKongService(), intlUserPreferenceService(), communicationPreferencesService(), Preconditions.checkNotNullFromComponent(this.appComponent.dispatcherProvider()), Preconditions.checkNotNullFromComponent(this.appComponent.networkConfig()), Preconditions.checkNotNullFromComponent(this.appComponent.crashReporter()), consumerPreferencesKongFeature());
    }

    private OrderDueTimeFormatter orderDueTimeFormatter() {
        return new OrderDueTimeFormatter(dateFormatter(), OrdersModuleClockFactory.provide(), deliveryTimeBandResolver());
    }

    private ContactLauncher contactLauncher() {
        // ContactLauncher is also bound to the builder's activity.
        return new ContactLauncher(Preconditions.checkNotNullFromComponent(this.appComponent.country()), this.activity);
    }

    private DriverDetailsBinder driverDetailsBinder() {
        return new DriverDetailsBinder(new OrderStatusPredicates(), orderDetailsFeatures());
    }

    private RateAppPrompt rateAppPrompt() {
        return new RateAppPrompt(Preconditions.checkNotNullFromComponent(this.appComponent.resources()), Preconditions.checkNotNullFromComponent(this.appComponent.country()));
    }

    private InAppReviewManager inAppReviewManager() {
        // Each InAppReviewManager gets its own ReviewManager from reviewManager().
        return ReviewPromptFactory.create(Preconditions.checkNotNullFromComponent(this.appComponent.dispatcherProvider()), reviewManager(), Preconditions.checkNotNullFromComponent(this.appComponent.crashReporter()));
    }

    private ServiceChargeBinder serviceChargeBinder() {
        return new ServiceChargeBinder(new OrderStatusPredicates(), ordersServiceChargeFeature());
    }

    private CancelledSubStatusFlags cancelledSubStatusFlags() {
        return new CancelledSubStatusFlags(Preconditions.checkNotNullFromComponent(this.appComponent.featureFactory()));
    }

    /**
     * Order matters. Each provider field is assigned inside or before the first expression that
     * reads it: activityProvider when sharedPreferencesProvider is built, retrofitProvider with
     * the UK preference service, networkConfigProvider with the Kong service,
     * featureFactoryProvider with the consumer preferences feature. Reading one of these fields
     * before its assignment hands a factory a null provider. The unchecked suppression covers the
     * raw Provider cast in the view-model map.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void initialize(final BrazeModule brazeModule, final UserPreferencesModule userPreferencesModule, final AppComponent appComponent, final Activity activity) {
        // SharedPreferences for order updates are derived from the activity instance, not from the
        // application.
        this.sharedPreferencesProvider = OrdersSharedPreferencesFactory.create(this.activityProvider = InstanceFactory.create(activity));
        this.ukUserPreferenceServiceProvider = UkUserPreferenceServiceFactory.create(userPreferencesModule, this.retrofitProvider = new RetrofitProvider(appComponent));
        this.ukUserPreferenceKongServiceProvider = UkUserPreferenceKongServiceFactory.create(userPreferencesModule, this.networkConfigProvider = new NetworkConfigProvider(appComponent), this.retrofitProvider);
        this.intlUserPreferenceServiceProvider = IntlUserPreferenceServiceFactory.create(userPreferencesModule, this.retrofitProvider);
        this.communicationPreferencesServiceProvider = CommunicationPreferencesServiceFactory.create(userPreferencesModule, this.networkConfigProvider, this.retrofitProvider);
        this.dispatcherProviderProvider = new DispatcherProviderProvider(appComponent);
        this.crashReporterProvider = new CrashReporterProvider(appComponent);
        // The cast reuses the value just stored, so the repository factory below receives the
        // typed factory. It relies on create() returning a ConsumerPreferencesKongFeature_Factory
        // and throws ClassCastException otherwise.
        ConsumerPreferencesKongFeature_Factory consumerPreferencesKongFeatureFactory = (ConsumerPreferencesKongFeature_Factory) (this.consumerPreferencesKongFeatureProvider = ConsumerPreferencesKongFeature_Factory.create(this.featureFactoryProvider = new FeatureFactoryProvider(appComponent)));
        UserPreferenceRepository_Factory userPreferenceRepositoryFactory = (UserPreferenceRepository_Factory) (this.userPreferenceRepositoryProvider = UserPreferenceRepository_Factory.create(this.ukUserPreferenceServiceProvider, this.ukUserPreferenceKongServiceProvider, this.intlUserPreferenceServiceProvider, this.communicationPreferencesServiceProvider, this.dispatcherProviderProvider, this.networkConfigProvider, this.crashReporterProvider, consumerPreferencesKongFeatureFactory));
        // OrderUpdatesPreferences reaches user preferences through this provider chain, not
        // through userPreferenceRepository().
        this.orderUpdatesPreferencesProvider = OrderUpdatesPreferences_Factory.create(this.sharedPreferencesProvider, userPreferenceRepositoryFactory);
        this.ordersEventTrackerProvider = OrdersEventTracker_Factory.create(this.eventConsumerProvider = new EventConsumerProvider(appComponent));
        // Same cast rule as above. This provider feeds only OrderUpdatesViewModel; the fragment's
        // own opt-in feature comes from orderUpdatesOptInFeature().
        OrderUpdatesOptInFeature_Factory orderUpdatesOptInFeatureFactory = (OrderUpdatesOptInFeature_Factory) (this.orderUpdatesOptInFeatureProvider = OrderUpdatesOptInFeature_Factory.create(this.featureFactoryProvider));
        this.orderUpdatesViewModelProvider = OrderUpdatesViewModel_Factory.create(this.orderUpdatesPreferencesProvider, this.ordersEventTrackerProvider, orderUpdatesOptInFeatureFactory);
        // The map has exactly one entry, sized 1, so the factory can serve only
        // OrderUpdatesViewModel. The raw cast is needed because the map's value type is
        // Provider<ViewModel>. SingleCheck keeps one factory per injector but does not lock, so
        // concurrent first calls may build it more than once.
        this.viewModelFactoryProvider = SingleCheck.provider(ViewModelFactory_Factory.create(this.viewModelProvidersProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(1).put(OrderUpdatesViewModel.class, (Provider) this.orderUpdatesViewModelProvider).build()));
        this.featureFlagCheckerProvider = new FeatureFlagCheckerProvider(appComponent);
        this.featureResolverProvider = new FeatureResolverProvider(appComponent);
        this.countryProvider = new CountryProvider(appComponent);
        this.countryEnvironmentProvider = new CountryEnvironmentProvider(appComponent);
        this.connectivityCheckerProvider = new ConnectivityCheckerProvider(appComponent);
        this.sessionProviderProvider = new SessionProviderProvider(appComponent);
        AppPreferencesProvider appPreferences = (AppPreferencesProvider) (this.appPreferencesProvider = new AppPreferencesProvider(appComponent));
        // DoubleCheck builds one LiveTrackingClient per injector on first get(), under a lock, and
        // then returns that same instance.
        this.liveTrackingClientProvider = DoubleCheck.provider(LiveTrackingClient_Factory.create(this.featureFlagCheckerProvider, this.featureResolverProvider, this.countryProvider, this.countryEnvironmentProvider, this.connectivityCheckerProvider, this.networkConfigProvider, this.sessionProviderProvider, appPreferences));
        this.applicationProvider = new ApplicationProvider(appComponent);
        this.appConfigurationProvider = new AppConfigurationProvider(appComponent);
        LorroviaFlagsProvider lorroviaFlags = (LorroviaFlagsProvider) (this.lorroviaFlagsProvider = new LorroviaFlagsProvider(appComponent));
        // Same single-instance rule as the live tracking client, here for FormLauncher.
        this.formLauncherProvider = DoubleCheck.provider(FormLauncher_Factory.create(this.applicationProvider, this.appConfigurationProvider, lorroviaFlags));
        // Assigned last; it is read only by brazeEventLogger(), which cannot run until
        // construction has finished.
        this.brazeProvider = BrazeFactory.create(brazeModule, this.applicationProvider);
    }

    /**
     * Each of these adapters reads AppComponent on every get(), without caching. A null return
     * throws a NullPointerException.
     */
    private static final class LorroviaFlagsProvider implements Provider<LorroviaFlags> {
        private final AppComponent module;

        LorroviaFlagsProvider(AppComponent module) {
            this.module = module;
        }

        @Override
        public LorroviaFlags get() {
            return Preconditions.checkNotNullFromComponent(this.module.lorroviaFlags());
        }
    }

    private static final class AppConfigurationProvider implements Provider<AppConfiguration> {
        private final AppComponent module;

        AppConfigurationProvider(AppComponent module) {
            this.module = module;
        }

        @Override
        public AppConfiguration get() {
            return Preconditions.checkNotNullFromComponent(this.module.appConfiguration());
        }
    }

    private static final class ApplicationProvider implements Provider<Application> {
        private final AppComponent module;

        ApplicationProvider(AppComponent module) {
            this.module = module;
        }

        @Override
        public Application get() {
            return Preconditions.checkNotNullFromComponent(this.module.application());
        }
    }

    private static final class AppPreferencesProvider implements Provider<AppPreferences> {
        private final AppComponent module;

        AppPreferencesProvider(AppComponent module) {
            this.module = module;
        }

        @Override
        public AppPreferences get() {
            return Preconditions.checkNotNullFromComponent(this.module.appPreferences());
        }
    }

    private static final class SessionProviderProvider implements Provider<SessionProvider> {
        private final AppComponent module;

        SessionProviderProvider(AppComponent module) {
            this.module = module;
        }

        @Override
        public SessionProvider get() {
            return Preconditions.checkNotNullFromComponent(this.module.sessionProvider());
        }
    }

    private static final class ConnectivityCheckerProvider implements Provider<ConnectivityChecker> {
        private final AppComponent module;

        ConnectivityCheckerProvider(AppComponent module) {
            this.module = module;
        }

        @Override
        public ConnectivityChecker get() {
            return Preconditions.checkNotNullFromComponent(this.module.connectivityChecker());
        }
    }

    private static final class CountryEnvironmentProvider implements Provider<CountryEnvironment> {
        private final AppComponent module;

        CountryEnvironmentProvider(AppComponent module) {
            this.module = module;
        }

        @Override
        public CountryEnvironment get() {
            return Preconditions.checkNotNullFromComponent(this.module.countryEnvironment());
        }
    }

    private static final class CountryProvider implements Provider<Country> {
        private final AppComponent module;

        CountryProvider(AppComponent module) {
            this.module = module;
        }

        @Override
        public Country get() {
            return Preconditions.checkNotNullFromComponent(this.module.country());
        }
    }

    private static final class FeatureResolverProvider implements Provider<FeatureResolver> {
        private final AppComponent module;

        FeatureResolverProvider(AppComponent module) {
            this.module = module;
        }

        @Override
        public FeatureResolver get() {
            return Preconditions.checkNotNullFromComponent(this.module.featureResolver());
        }
    }

    private static final class FeatureFlagCheckerProvider implements Provider<FeatureFlagChecker> {
        private final AppComponent module;

        FeatureFlagCheckerProvider(AppComponent module) {
            this.module = module;
        }

        @Override
        public FeatureFlagChecker get() {
            return Preconditions.checkNotNullFromComponent(this.module.featureFlagChecker());
        }
    }

    private static final class EventConsumerProvider implements Provider<EventConsumer> {
        private final AppComponent module;

        EventConsumerProvider(AppComponent module) {
            this.module = module;
        }

        @Override
        public EventConsumer get() {
            return Preconditions.checkNotNullFromComponent(this.module.eventConsumer());
        }
    }

    private static final class FeatureFactoryProvider implements Provider<Feature2.FeatureFactory> {
        private final AppComponent module;

        FeatureFactoryProvider(AppComponent module) {
            this.module = module;
        }

        @Override
        public Feature2.FeatureFactory get() {
            return Preconditions.checkNotNullFromComponent(this.module.featureFactory());
        }
    }

    private static final class CrashReporterProvider implements Provider<CrashReporter> {
        private final AppComponent module;

        CrashReporterProvider(AppComponent module) {
            this.module = module;
        }

        @Override
        public CrashReporter get() {
            return Preconditions.checkNotNullFromComponent(this.module.crashReporter());
        }
    }

    private static final class DispatcherProviderProvider implements Provider<DispatcherProvider> {
        private final AppComponent module;

        DispatcherProviderProvider(AppComponent module) {
            this.module = module;
        }

        @Override
        public DispatcherProvider get() {
            return Preconditions.checkNotNullFromComponent(this.module.dispatcherProvider());
        }
    }

    private static final class NetworkConfigProvider implements Provider<NetworkConfig> {
        private final AppComponent module;

        NetworkConfigProvider(AppComponent module) {
            this.module = module;
        }

        @Override
        public NetworkConfig get() {
            return Preconditions.checkNotNullFromComponent(this.module.networkConfig());
        }
    }

    private static final class RetrofitProvider implements Provider<Retrofit> {
        private final AppComponent module;

        RetrofitProvider(AppComponent module) {
            this.module = module;
        }

        @Override
        public Retrofit get() {
            return Preconditions.checkNotNullFromComponent(this.module.retrofit());
        }
    }

    /**
     * Both setters must be called before build(); calling a setter again replaces the earlier
     * value.
     */
    private static final class Builder implements OrdersInjector.OrdersInjectorBuilder {
        private Activity activity;

        private AppComponent module;

        private Builder() {
        }

        @Override
        public OrdersInjector build() {
            // Throws IllegalStateException naming the missing type if activity() or appModule()
            // was never called.
            Preconditions.checkBuilderRequirement(this.activity, Activity.class);
            Preconditions.checkBuilderRequirement(this.module, AppComponent.class);
            // New BrazeModule and UserPreferencesModule instances on every build, so no module
            // state is shared between injectors.
            return new DaggerOrdersInjector(new BrazeModule(), new UserPreferencesModule(), this.module, this.activity);
        }

        @Override
        public Builder activity(Activity activity) {
            // Null is rejected here with a NullPointerException rather than failing later in
            // build().
            this.activity = Preconditions.checkNotNull(activity);
            return this;
        }

        @Override
        public Builder appModule(AppComponent appComponent) {
            this.module = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }
}
