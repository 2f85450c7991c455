package app.review.di;

import android.app.Activity;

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
    private final AppComponent appComponent;

    /**
     * Held for the injector's whole lifetime. An injector kept after its activity is gone keeps
     * that activity reachable.
     */
    private final Activity activity;

    private OrdersRepository ordersRepository;

    private DaggerOrdersInjector(AppComponent appComponent, Activity activity) {
        this.appComponent = appComponent;
        this.activity = activity;
    }

    /**
     * Each call returns a fresh builder; both appModule() and activity() must be set before
     * build().
     */
    public static OrdersInjector.OrdersInjectorBuilder builder() {
        return new Builder();
    }

    private OrdersRepository ordersRepository() {
        if (ordersRepository == null) {
            OrderOrchestratorKongService service = Preconditions.checkNotNullFromComponent(appComponent.retrofit()).newBuilder()
                    .baseUrl(Preconditions.checkNotNullFromComponent(appComponent.networkConfig()).getTrackingUrl())
                    .build()
                    .create(OrderOrchestratorKongService.class);
            ordersRepository = new OrdersRepository(service, Executors.newSingleThreadExecutor(),
                    Preconditions.checkNotNullFromComponent(appComponent.getConnectivityChecker()),
                    Preconditions.checkNotNullFromComponent(appComponent.getSessionProvider()),
                    Preconditions.checkNotNullFromComponent(appComponent.crashReporter()), DefaultDispatchers.INSTANCE,
                    Preconditions.checkNotNullFromComponent(appComponent.country()));
        }
        return ordersRepository;
    }

    private OrdersViewModelFactory ordersViewModelFactory() {
        return new OrdersViewModelFactory(ordersRepository());
    }

    private OrderHistoryAdapter orderHistoryAdapter() {
        OrderViewBinder binder = new OrderViewBinder(new OrderStore(activity.getResources()),
                new MoneyFormatter(Preconditions.checkNotNullFromComponent(appComponent.country())),
                new OrderStatusPredicates(),
                new DineInFeature(Preconditions.checkNotNullFromComponent(appComponent.featureFactory())));
        return new OrderHistoryAdapter(binder, Preconditions.checkNotNullFromComponent(appComponent.picasso()),
                ErrorFactory.create(activity), new OrderDiffCallback());
    }

    /** The details screen's members are set once it is in the build. */
    @Override
    public void injectOrderDetails(OrderDetailsFragment fragment) {
    }

    @Override
    public void injectRateAppDialog(RateAppDialog dialog) {
        RateAppDialogFieldSetter.setResourceProvider(dialog, new HelpOptionsNavigator(activity.getResources()));
    }

    @Override
    public void injectOrdersHistory(OrdersHistoryFragment fragment) {
        OrdersHistoryFragmentInjector.setViewModelFactory(fragment, ordersViewModelFactory());
        OrdersHistoryFragmentInjector.setAdapter(fragment, orderHistoryAdapter());
        OrdersHistoryFragmentInjector.setErrorHandler(fragment, ErrorFactory.create(activity));
        OrdersHistoryFragmentInjector.setBravaNia(fragment, new GlobalHomeDispatcher());
        OrdersHistoryFragmentInjector.setAnalytics(fragment, Preconditions.checkNotNullFromComponent(appComponent.eventConsumer()));
        OrdersHistoryFragmentInjector.setReorderHandler(fragment, new ReorderDispatcher());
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
        OrdersActivityFieldSetters.setOrderDetailsDependencies(activity, Preconditions.checkNotNullFromComponent(appComponent.country()));
        OrdersActivityFieldSetters.setOrderDetailsAnalytics(activity, Preconditions.checkNotNullFromComponent(appComponent.getCountryEnvironment()));
        OrdersActivityFieldSetters.setOrderStatusTracker(activity, new OrderStatusRefreshReceiver());
        OrdersActivityFieldSetters.setViewModelFactory(activity, ordersViewModelFactory());
    }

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
            return new DaggerOrdersInjector(this.module, this.activity);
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
