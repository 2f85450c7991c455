/*
 * Builds the dependencies of the orders screens for one activity and hands them out. A caller
 * gives the builder an AppComponent and an Activity, and build checks that both were set. Each
 * inject method then pushes ready-made objects into one screen, either through its setters or
 * through static field-setter helpers. Private helper methods assemble the shared pieces, such as
 * formatters, feature flags and repositories, and they call each other, so one inject call can
 * build several separate copies of the same kind of object. The executor is static, so it is
 * shared by every instance of this class.
 */
package app.review.di;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.ViewModel;

import app.analytics.brand.BrandSignupEventLogger;
import app.analytics4.EventConsumer;
import app.brand.signup.BrandSignupRepository;
import app.brand.signup2.BrandSignupViewModel;
import app.checkout.di4.AppStoreRedirector;
import app.checkout.di4.FeedbackDispatcher;
import app.checkout.di4.RestaurantDispatcher2;
import app.checkout.di4.SerpLauncherImpl;
import app.config.Country;
import app.config2.NetworkConfig;
import app.crashlog.CrashReporter;
import app.dagger.helpcentre.HelpCentreCoreModule;
import app.date.DateResolver;
import app.features2.AwaitingConfirmationFlags;
import app.features2.BrandMarketingFeature;
import app.features2.CancelledSubStatusFlags;
import app.features2.ConsumerPreferencesKongFeature;
import app.features2.DeliveryTimeBandFlags;
import app.features2.DriverCustomIconFeature;
import app.features2.DriverReassignFeature;
import app.features2.DriverTrackingPromoFeature;
import app.features2.Feature2;
import app.features2.OrderTrackingFeedbackFlags;
import app.features2.OrdersCookNowEventFeature;
import app.features2.OrdersCountdownTimerFeature;
import app.features2.OrdersEtaInThePastFeature;
import app.features2.OrdersGetDirectionsLinkFeature;
import app.features2.OrdersGoogleMapsFeature;
import app.features2.OrdersServiceChargeFeature;
import app.features2.OrdersTimeBandsPostOrderFeature;
import app.features2.OrdersVoucherMessageFeature;
import app.features2.OrdersWhatsHappeningFeature;
import app.features2.PlasticWasteInfoLinkFeature;
import app.feedback.LorroviaDirectorProvider;
import app.helpcentre.presenter.HelpCentreContract;
import app.helpcentre7.HelpCentreIntentCreator;
import app.injection.MobileServicesChecker;
import app.mivitia.MiviTiaCardBinder;
import app.order.display.CancelledOrderContent;
import app.order.display.OrderDayChecker;
import app.order.display.OrderDueTimeFormatter;
import app.order.display.OrderStatusTextMapper;
import app.order.display.OrderStatusTextProvider;
import app.order.display.OrderTimeTextProvider;
import app.orders.details.CookNowExperiment;
import app.orders.details.DeliveryDetailsBinder;
import app.orders.details.EtaInThePastUseCase;
import app.orders.details.OrderDisplayMapper;
import app.orders.details.OrderIconResolver;
import app.orders.details.OrderNotesBinder;
import app.orders.details.OrderStatusBinder;
import app.orders.details.OrderStatusItemsBuilder;
import app.orders.details.OrderSummaryBinder;
import app.orders.details.RestaurantDetailsBinder;
import app.orders.details.TrackingAvailabilityChecker;
import app.orders.details.WhatsHappeningPresenter;
import app.time.DefaultTimer;
import app.time.TimeProvider;
import app.tracking7.DriverLocationTracker;
import app.pubnub.orderstatus.PubNubOrderStatusProvider;
import app.userpreferences.di.UserPreferenceModule;
import app.userpreferences.repository.UserPreferenceRepository;
import app.viewmodel.ViewModelFactoryMap;
import braze.analytics.BrazeCustomEventLogger;
import com.braze.Braze;
import com.renvalio.helpcentre.model.OrderStatusFormatter;
import dialogtrigger.DialogTriggerCalculator;
import java.util.HashMap;
import java.util.Map;
import javax.inject.Provider;
import orders.shared.AddressUtils;
import orders.shared.OrderDescriptionFormatter;
import orders.shared.OrderStatusTracker;
import orders.shared.OrderUpdatesPreference;
import retrofit2.Retrofit;

import app.brand.signup.OrdersRepository;
import app.checkout.di4.GlobalHomeDispatcher;
import app.checkout.di4.ReorderDispatcher;
import app.coroutines.DefaultDispatchers;
import app.di5.AppComponent;
import app.dinein.DineInFeature;
import app.order.display.OrderStatusPredicates;
import app.orders.history.OrderDiffCallback;
import app.orders.history.OrderHistoryAdapter;
import app.orders.history.OrderViewBinder;

import com.renvalio.error.ErrorFactory;
import com.renvalio.orders.ui.OrdersActivity;
import com.renvalio.orders.ui.OrdersActivityFieldSetters;
import com.renvalio.orders.ui.orderdetails.OrderDetailsFragment;
import com.renvalio.orders.ui.orderdetails.dialogs.RateAppDialog;
import com.renvalio.orders.ui.orderdetails.dialogs.RateAppDialogFieldSetter;
import com.renvalio.orders.ui.orderhistory.OrdersHistoryFragment;
import com.renvalio.orders.ui.orderhistory.OrdersHistoryFragmentInjector;
import com.renvalio.orders.ui.reviews.ReviewOrderActivity;
import com.renvalio.orders.ui.reviews.ReviewOrderInjector;
import com.renvalio.ordersapi.service.OrderOrchestratorKongService;

import country.config.CountryOrdersConfig;

import dagger.internal.Preconditions;

import helpoptions.HelpOptionsNavigator;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import money.MoneyFormatter;

import orders.shared.LocationResolver;
import orders.shared.OrderStore;

import pushrefresh.OrderStatusRefreshReceiver;

import viewmodelfactory.OrdersViewModelFactory;

/**
 * Per-activity object graph for the orders screens. The orders repository (over the order
 * tracking service) is made once per injector and shared by its view models; every other object
 * is built anew for each screen it is given to. Values taken from AppComponent are fetched again
 * at each use, and a null return is rejected with a NullPointerException.
 */
public final class DaggerOrdersInjector implements OrdersInjector {
    /**
     * Every accessor result from the component passes through checkNotNullFromComponent, so a
     * component that returns null fails at the call that needs the value, not when the injector is
     * built.
     */
    private final AppComponent appComponent;

    /**
     * Held for the injector's whole lifetime. An injector kept after its activity is gone keeps
     * that activity reachable.
     */
    private final Activity activity;

    /**
     * Null until the first ordersRepository() call, then kept for this injector's lifetime; a new
     * injector builds its own repository and tracking service but reuses ORDERS_EXECUTOR.
     */
    private OrdersRepository ordersRepository;
    /** The orders repositories share one background thread rather than each starting its own. */
    private static final ExecutorService ORDERS_EXECUTOR = Executors.newSingleThreadExecutor();

    /**
     * Only reached through Builder.build, which has already rejected a missing activity or
     * component.
     */
    private DaggerOrdersInjector(AppComponent appComponent, Activity activity) {
        this.appComponent = appComponent;
        this.activity = activity;
    }

    /**
     * Returns a fresh builder on each call; appModule and activity must both be called on it
     * before build.
     */
    public static OrdersInjector.OrdersInjectorBuilder builder() {
        return new Builder();
    }

    /**
     * Creates the repository on the first call and returns that same instance afterwards, so every
     * view-model factory from this injector works against one repository and one tracking service.
     */
    private OrdersRepository ordersRepository() {
        if (ordersRepository == null) {
            // Retrofit.newBuilder starts from the app's existing Retrofit setup, so only the base
            // URL changes to the tracking URL and the component's Retrofit instance itself is left
            // unchanged.
            OrderOrchestratorKongService service = Preconditions.checkNotNullFromComponent(appComponent.retrofit()).newBuilder()
                    .baseUrl(Preconditions.checkNotNullFromComponent(appComponent.networkConfig()).getTrackingUrl())
                    .build()
                    .create(OrderOrchestratorKongService.class);
            // Because the executor is single-threaded and shared, work submitted by repositories
            // from several injectors runs one task at a time, in submission order.
            ordersRepository = new OrdersRepository(service, ORDERS_EXECUTOR,
                    Preconditions.checkNotNullFromComponent(appComponent.getConnectivityChecker()),
                    Preconditions.checkNotNullFromComponent(appComponent.getSessionProvider()),
                    Preconditions.checkNotNullFromComponent(appComponent.crashReporter()), DefaultDispatchers.INSTANCE,
                    Preconditions.checkNotNullFromComponent(appComponent.country()));
        }
        return ordersRepository;
    }

    private OrdersViewModelFactory ordersViewModelFactory() {
        // Builds a new factory per call, but all of them share the cached repository. The supplier
        // makes a new status tracker, with its own PubNub provider and main-looper Handler, each
        // time it is invoked. That tracker is app.order.tracking.OrderStatusTracker, written out
        // in full because the imported orders.shared.OrderStatusTracker is a different class, used
        // below as an event logger.
        return new OrdersViewModelFactory(ordersRepository(), userPreferenceRepository(),
                () -> new app.order.tracking.OrderStatusTracker(new PubNubOrderStatusProvider(new Handler(Looper.getMainLooper()),
                        Preconditions.checkNotNullFromComponent(appComponent.gson()),
                        Preconditions.checkNotNullFromComponent(appComponent.crashReporter()),
                        Preconditions.checkNotNullFromComponent(appComponent.appConfiguration()))));
    }

    /**
     * Each call builds a new adapter with its own binder and diff callback, so two history screens
     * never share an adapter.
     */
    private OrderHistoryAdapter orderHistoryAdapter() {
        OrderViewBinder binder = new OrderViewBinder(new OrderStore(activity.getResources()),
                new MoneyFormatter(Preconditions.checkNotNullFromComponent(appComponent.country())),
                new OrderStatusPredicates(),
                new DineInFeature(Preconditions.checkNotNullFromComponent(appComponent.featureFactory())));
        return new OrderHistoryAdapter(binder, Preconditions.checkNotNullFromComponent(appComponent.picasso()),
                ErrorFactory.create(activity), new OrderDiffCallback());
    }

    /**
     * Fetched from the component on every call. The inject methods call it many times, and each
     * feature object wraps whatever instance the component returns at that moment.
     */
    private Feature2.FeatureFactory featureFactory() {
        return Preconditions.checkNotNullFromComponent(appComponent.featureFactory());
    }

    /**
     * Builds a new repository on each call, with a fresh UserPreferenceModule and four new
     * Retrofit services. So ordersViewModelFactory and each brand sign-up view model get separate
     * repositories.
     */
    private UserPreferenceRepository userPreferenceRepository() {
        UserPreferenceModule module = new UserPreferenceModule();
        // Retrofit and NetworkConfig are read once and reused for all four services, so every
        // service is built from the same two instances.
        Retrofit retrofit = Preconditions.checkNotNullFromComponent(appComponent.retrofit());
        NetworkConfig networkConfig = Preconditions.checkNotNullFromComponent(appComponent.networkConfig());
        return new UserPreferenceRepository(module.provideUkUserPreferenceService(retrofit),
                module.provideUkUserPreferenceKongService(networkConfig, retrofit),
                module.provideIntlUserPreferenceService(retrofit),
                module.provideCommunicationPreferencesService(networkConfig, retrofit),
                Preconditions.checkNotNullFromComponent(appComponent.dispatcherProvider()), networkConfig,
                Preconditions.checkNotNullFromComponent(appComponent.crashReporter()),
                new ConsumerPreferencesKongFeature(featureFactory()));
    }

    /** The view models the order details screen asks its own factory for: the brand sign-up card's. */
    private ViewModelFactoryMap viewModelFactory() {
        // The map holds a single entry, so a request for any other ViewModel class finds no
        // provider here.
        Map<Class<? extends ViewModel>, Provider<ViewModel>> providers = new HashMap<>();
        // The lambda runs on each request, so every request builds a new view model, repository
        // and event logger. The "brand_signup" preferences are opened as private to the app, and
        // Android returns the same preferences object for the same name each time.
        providers.put(BrandSignupViewModel.class, () -> new BrandSignupViewModel(
                new BrandSignupRepository(activity.getSharedPreferences("brand_signup", Context.MODE_PRIVATE), userPreferenceRepository()),
                new BrandSignupEventLogger(Preconditions.checkNotNullFromComponent(appComponent.eventConsumer())),
                new BrandMarketingFeature(featureFactory())));
        return new ViewModelFactoryMap(providers);
    }

    /**
     * Country is fetched once for the time-band flags, while the feature factory is fetched again
     * for each feature object.
     */
    private OrderDueTimeFormatter orderDueTimeFormatter() {
        Country country = Preconditions.checkNotNullFromComponent(appComponent.country());
        return new OrderDueTimeFormatter(new DateResolver(), new OrdersTimeBandsPostOrderFeature(featureFactory()),
                new DeliveryTimeBandFlags(featureFactory(), country), new DefaultTimer());
    }

    /**
     * Built again on each call. injectOrderDetails ends up with several separate instances: one
     * set directly, and others inside the status mappers and the restaurant binder.
     */
    private CancelledOrderContent cancelledOrderContent() {
        return new CancelledOrderContent(activity.getResources(),
                Preconditions.checkNotNullFromComponent(appComponent.eventConsumer()), new DineInFeature(featureFactory()));
    }

    /**
     * Each call makes two OrderDueTimeFormatter instances, one passed directly and one inside
     * OrderTimeTextProvider, plus separate DateResolver and DefaultTimer objects, so none of these
     * parts is shared between them. The mapper gets the application, while OrderStatusTextProvider
     * gets the activity itself.
     */
    private OrderStatusTextMapper orderStatusTextMapper() {
        return new OrderStatusTextMapper(activity.getApplication(), new DateResolver(), new DefaultTimer(), orderDueTimeFormatter(),
                new CancelledSubStatusFlags(featureFactory()), cancelledOrderContent(),
                new OrderTimeTextProvider(new DateResolver(), new DefaultTimer(), orderDueTimeFormatter()),
                new OrderStatusTextProvider(activity, new DateResolver()), new DineInFeature(featureFactory()));
    }

    /**
     * Delegates to HelpCentreCoreModule with eight component values, each checked for null before
     * the call.
     */
    private HelpCentreContract helpCentreConfiguration() {
        return HelpCentreCoreModule.INSTANCE.provideHelpCentreConfiguration(
                Preconditions.checkNotNullFromComponent(appComponent.featureFlagManager()),
                Preconditions.checkNotNullFromComponent(appComponent.getHelpCentreContactFeature()),
                Preconditions.checkNotNullFromComponent(appComponent.country()),
                Preconditions.checkNotNullFromComponent(appComponent.environment()),
                Preconditions.checkNotNullFromComponent(appComponent.getConnectivityChecker()),
                Preconditions.checkNotNullFromComponent(appComponent.networkConfig()),
                Preconditions.checkNotNullFromComponent(appComponent.getSessionProvider()),
                Preconditions.checkNotNullFromComponent(appComponent.appPreferences()));
    }

    /**
     * Fills the order details screen's dependencies through its setters. Most arguments are new
     * objects built in this call. The component's values and the cached orders repository are the
     * ones that can also reach other screens.
     */
    @Override
    public void injectOrderDetails(OrderDetailsFragment fragment) {
        // Country, event consumer and crash reporter are read once and reused across many setters,
        // so all of those setters receive the same instances. Other component values are fetched
        // inline.
        Country country = Preconditions.checkNotNullFromComponent(appComponent.country());
        EventConsumer eventConsumer = Preconditions.checkNotNullFromComponent(appComponent.eventConsumer());
        CrashReporter crashReporter = Preconditions.checkNotNullFromComponent(appComponent.crashReporter());
        // The application goes to the Braze, mobile-services, in-app review and feedback-director
        // helpers, while the remaining helpers take the activity or its resources.
        Application application = activity.getApplication();
        fragment.setPlasticWasteInfoFeature(new PlasticWasteInfoLinkFeature(featureFactory()));
        fragment.setCountryOrdersConfig(new CountryOrdersConfig(country));
        fragment.setCrashLogger(crashReporter);
        fragment.setOrderUpdatesPreference(new OrderUpdatesPreference(country, activity));
        fragment.setOrderDescriptionFormatter(new OrderDescriptionFormatter());
        fragment.setErrorFactory(ErrorFactory.create(activity));
        fragment.setOrderWrapperResourceProvider(new OrderStatusFormatter(orderDueTimeFormatter()));
        fragment.setCountdownTimerFeature(new OrdersCountdownTimerFeature(featureFactory()));
        fragment.setGoogleMapsFeature(new OrdersGoogleMapsFeature(featureFactory()));
        fragment.setDriverIconFeature(new DriverCustomIconFeature(featureFactory()));
        // setDateTimeResolver and setDateResolver each receive their own separate DateResolver
        // object.
        fragment.setDateTimeResolver(new DateResolver());
        // Braze.getInstance sits inside a supplier, so it runs each time the logger invokes the
        // supplier rather than during injection.
        fragment.setOrderEngagementEventLogger(new OrderStatusTracker(new BrazeCustomEventLogger(() -> Braze.getInstance(application))));
        fragment.setDateResolver(new DateResolver());
        fragment.setOrderTrackingFeedbackFeature(new OrderTrackingFeedbackFlags(featureFactory(), country));
        fragment.setAwaitingConfStatusFeature(new AwaitingConfirmationFlags(featureFactory()));
        fragment.setOrderCancelledOrderStatusFeature(new CancelledSubStatusFlags(featureFactory()));
        fragment.setDriverReassignOrderStatusFeature(new DriverReassignFeature(featureFactory()));
        fragment.setGetDirectionsLinkFeature(new OrdersGetDirectionsLinkFeature(featureFactory()));
        fragment.setOrderStatusItemsBuilder(new OrderStatusItemsBuilder(new OrderStatusPredicates(), new DineInFeature(featureFactory())));
        fragment.setMobileServicesChecker(new MobileServicesChecker(application));
        // The setter named for a flag manager receives the component's featureFlagChecker;
        // featureFlagManager goes only to the help centre configuration.
        fragment.setFeatureFlagManager(Preconditions.checkNotNullFromComponent(appComponent.featureFlagChecker()));
        fragment.setCancelledOrderContent(cancelledOrderContent());
        fragment.setOrderStatusMapper(orderStatusTextMapper());
        fragment.setOrderDisplayMapper(new OrderDisplayMapper(new OrderDayChecker(new DefaultTimer())));
        fragment.setMiviTia(new MiviTiaCardBinder());
        fragment.setTrackingAvailabilityChecker(new TrackingAvailabilityChecker(new DriverTrackingPromoFeature(featureFactory())));
        fragment.setHelpCentreIntentCreator(new HelpCentreIntentCreator());
        fragment.setCookNowExperiment(new CookNowExperiment(eventConsumer, new OrdersCookNowEventFeature(featureFactory()),
                Preconditions.checkNotNullFromComponent(appComponent.statsLogger())));
        fragment.setOrderIconResolver(new OrderIconResolver(new EtaInThePastUseCase(), new DineInFeature(featureFactory())));
        fragment.setOrderStatusUtils(new OrderStatusPredicates());
        fragment.setDineInFeature(new DineInFeature(featureFactory()));
        fragment.setOrderDetailsBrandSignupFeature(new BrandMarketingFeature(featureFactory()));
        fragment.setBrandSignupEventLogger(new BrandSignupEventLogger(eventConsumer));
        fragment.setWhatsHappeningViewBinder(new WhatsHappeningPresenter(new OrderStatusPredicates(), new OrdersWhatsHappeningFeature(featureFactory())));
        // Two factories are set: this one covers only the brand sign-up view model, and the orders
        // factory on the next line is the one built on the shared orders repository.
        fragment.setViewModelFactory(viewModelFactory());
        fragment.setOrdersViewModelFactory(ordersViewModelFactory());
        // This binder gets its own OrderStatusTextMapper, separate from the one given to
        // setOrderStatusMapper, so the two mappers share no formatter, timer or resolver
        // instances.
        fragment.setOrderStatusHeaderBinder(new OrderStatusBinder(orderStatusTextMapper(), new OrdersEtaInThePastFeature(featureFactory()),
                new CancelledSubStatusFlags(featureFactory()), new OrdersVoucherMessageFeature(featureFactory()), new EtaInThePastUseCase(),
                new OrderStatusPredicates(), new OrderStatusTextProvider(activity, new DateResolver()), new DineInFeature(featureFactory())));
        fragment.setDeliveryInfoViewBinder(new DeliveryDetailsBinder(new AddressUtils(), new DineInFeature(featureFactory())));
        fragment.setNotesViewBinder(new OrderNotesBinder());
        fragment.setOrderSummaryViewBinder(new OrderSummaryBinder(new MoneyFormatter(country), new app.money.Dispatcher(),
                new OrderStatusPredicates(), new OrdersServiceChargeFeature(featureFactory()), new HelpOptionsNavigator(activity.getResources())));
        // The Handler is bound to the main looper, so anything posted through it runs on the main
        // thread; it is separate from the Handlers inside the status trackers.
        fragment.setPubNubDriverLocationProvider(new DriverLocationTracker(new Handler(Looper.getMainLooper()), new TimeProvider(),
                Preconditions.checkNotNullFromComponent(appComponent.appConfiguration()),
                Preconditions.checkNotNullFromComponent(appComponent.gson()), crashReporter));
        fragment.setEventLogger(eventConsumer);
        fragment.setDialogTriggerCalculator(new DialogTriggerCalculator(Preconditions.checkNotNullFromComponent(appComponent.sharedPreferences())));
        // The LocationResolver is built the same way as the one in injectOrdersHistory, from the
        // country config and the saved-address repository, but it is a separate object.
        fragment.setRestaurantDetailsBinder(new RestaurantDetailsBinder(Preconditions.checkNotNullFromComponent(appComponent.picasso()),
                new AddressUtils(), new LocationResolver(new CountryOrdersConfig(country),
                        Preconditions.checkNotNullFromComponent(appComponent.getSavedAddressRepository())),
                crashReporter, cancelledOrderContent(), new CancelledSubStatusFlags(featureFactory()), new OrderStatusPredicates(),
                new DineInFeature(featureFactory())));
        fragment.setNavigator(Preconditions.checkNotNullFromComponent(appComponent.getNavigator2()));
        fragment.setMenuDispatcher(new RestaurantDispatcher2());
        fragment.setReorderDispatcher(new ReorderDispatcher());
        fragment.setSerpDispatcher(new SerpLauncherImpl());
        fragment.setHomeDispatcher(new GlobalHomeDispatcher());
        fragment.setHelpCentreConfiguration(helpCentreConfiguration());
        fragment.setFeedbackDispatcher(new FeedbackDispatcher());
        // ReviewModule builds the Play review manager and the in-app review repository directly
        // here; these are the same calls that ReviewManagerFactory and ReviewPromptFactory wrap
        // with null checks.
        fragment.setInAppReviewManager(ReviewModule.INSTANCE.createRepository(Preconditions.checkNotNullFromComponent(appComponent.dispatcherProvider()),
                ReviewModule.INSTANCE.provideReviewManager(application), crashReporter));
        fragment.setPlayStoreDispatcher(new AppStoreRedirector());
        fragment.setLorroviaDirector(LorroviaDirectorProvider.INSTANCE.createDirector(application,
                Preconditions.checkNotNullFromComponent(appComponent.appConfiguration()),
                Preconditions.checkNotNullFromComponent(appComponent.lorroviaFlags())));
    }

    @Override
    public void injectRateAppDialog(RateAppDialog dialog) {
        // Builds a new HelpOptionsNavigator from the held activity's resources each time a dialog
        // is injected.
        RateAppDialogFieldSetter.setResourceProvider(dialog, new HelpOptionsNavigator(activity.getResources()));
    }

    @Override
    public void injectOrdersHistory(OrdersHistoryFragment fragment) {
        // This factory shares the cached orders repository object with the order details screen,
        // the review screen and the orders activity.
        OrdersHistoryFragmentInjector.setViewModelFactory(fragment, ordersViewModelFactory());
        OrdersHistoryFragmentInjector.setAdapter(fragment, orderHistoryAdapter());
        OrdersHistoryFragmentInjector.setErrorFactory(fragment, ErrorFactory.create(activity));
        OrdersHistoryFragmentInjector.setBravaNia(fragment, new GlobalHomeDispatcher());
        OrdersHistoryFragmentInjector.setAnalytics(fragment, Preconditions.checkNotNullFromComponent(appComponent.eventConsumer()));
        OrdersHistoryFragmentInjector.setReorderHandler(fragment, new ReorderDispatcher());
        // A fresh country config and LocationResolver are built for each history screen.
        OrdersHistoryFragmentInjector.setLocationHelper(fragment, new LocationResolver(
                new CountryOrdersConfig(Preconditions.checkNotNullFromComponent(appComponent.country())),
                Preconditions.checkNotNullFromComponent(appComponent.getSavedAddressRepository())));
    }

    @Override
    public void injectReviewOrder(ReviewOrderActivity activity) {
        ReviewOrderInjector.setTracker(activity, Preconditions.checkNotNullFromComponent(appComponent.eventConsumer()));
        ReviewOrderInjector.setViewModelFactory(activity, ordersViewModelFactory());
    }

    @Override
    public void injectOrders(OrdersActivity activity) {
        OrdersActivityFieldSetters.setNavigationHelper(activity, new GlobalHomeDispatcher());
        OrdersActivityFieldSetters.setCountry(activity, Preconditions.checkNotNullFromComponent(appComponent.country()));
        OrdersActivityFieldSetters.setCountryEnvironment(activity, Preconditions.checkNotNullFromComponent(appComponent.getCountryEnvironment()));
        OrdersActivityFieldSetters.setOrderStatusRefreshReceiver(activity, new OrderStatusRefreshReceiver());
        OrdersActivityFieldSetters.setViewModelFactory(activity, ordersViewModelFactory());
    }

    /**
     * Collects the two required inputs. Its setters reject null at once, and build rejects an
     * input that was never set.
     */
    private static final class Builder implements OrdersInjector.OrdersInjectorBuilder {
        private Activity activity;

        /**
         * Although named module, this field holds the AppComponent given to appModule.
         */
        private AppComponent module;

        private Builder() {
        }

        @Override
        public OrdersInjector build() {
            // checkBuilderRequirement throws IllegalStateException naming the missing type if its
            // setter was never called.
            Preconditions.checkBuilderRequirement(this.activity, Activity.class);
            Preconditions.checkBuilderRequirement(this.module, AppComponent.class);
            return new DaggerOrdersInjector(this.module, this.activity);
        }

        @Override
        public Builder activity(Activity activity) {
            // An explicit null is rejected here with a NullPointerException, so build only has to
            // catch a setter that was never called.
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
