/*
 * Builds the object graph for ZenvoVoActivity and fills its fields on each inject call. The
 * Builder checks that an Activity and an AppComponent were given. The constructor stores both and
 * wires a network of Provider objects once, in initialize. Some of those providers are factories
 * from this package wrapped in ProviderCache; others are small nested classes that ask
 * appComponent on every get(). injectZenvoVoActivity then reads those providers, calls
 * appComponent directly, and creates a fresh data-consent feature, basket cache, cookie section
 * and authenticated dispatcher for each call.
 */
package app.checkout7;

import android.app.Activity;
import android.app.Application;

import com.renvalio.consumer.api.client.ConsumerClient;
import com.renvalio.dispatcher.CheckoutDispatcher;
import com.renvalio.zenvovo.uk.ZenvoVoActivity;
import com.renvalio.zenvovo.uk.ZenvoVoActivityMembersInjector;

import app.analytics4.EventConsumer;
import app.analytics5.FacebookAnalyticsTool;
import app.checkout.di4.AuthenticatedDispatcher;
import app.checkout.di4.GlobalHomeDispatcher;
import app.checkout.di4.OrdersDispatcher;
import app.config.Country;
import app.config2.NetworkConfig;
import app.consumer.repository.ConsumerRepository;
import app.consumer.repository.ConsumerRepositoryFactory;
import app.consumer.usecase.GetConsumerConsideringHttpErrorsUseCase;
import app.consumer.usecase.SessionFactory;
import app.consumer2.ConsumerClientFactory;
import app.consumer2.ConsumerServiceFactory;
import app.coroutines.DispatcherProvider;
import app.di5.AppComponent;
import app.di6.CookieManagerFactory;
import app.di6.CookieModule;
import app.features2.ConsentFactory;
import app.features2.ConsumerPreferencesKongFeature;
import app.features2.DataConsentFeature;
import app.features2.Feature2;
import app.notifications.NotificationPreferencesStore;
import app.prefs.AppPreferences;
import app.webbrowser.BaseWebViewActivityInjector;
import app.zenvovo.CheckoutViewModelFactory;
import basket.repository.BasketCache;
import consumer.AddressesKongFeature;
import consumer.AddressesKongFeatureFactory;
import consumer.ConsumerKongFeature;
import consumer.ConsumerKongFeatureFactory;
import javax.inject.Provider;
import app.serviceinfo.FactoryUtils;
import dagger.internal.InstanceFactory;
import app.serviceinfo.ProviderCache;
import retrofit2.Retrofit;
import cookies.MatchedSection;
import com.renvalio.checkout.ui.nativepay.util.tracking.OrderTrackingMap;
import app.payments.events.SessionCounter;
import app.payments.events.TransactionEventLogger;
import app.payments.events.TransactionEventFactory;
import webview.cookies.WebCookieManager;
import persistence.KeyValuePersistenceHelper;

/**
 * Component that builds and injects the dependencies of the web checkout activity.
 */
public final class DaggerZenvoVoComponent implements CheckoutInjector {
    /**
     * Source of every app-wide object here; the nested providers, the create methods and
     * injectZenvoVoActivity call its getters and wrap each result in checkNotNullFromComponent.
     */
    private final AppComponent appComponent;

    /**
     * Kept only so createMatchedSection can build a cookie manager from it on each injection.
     */
    private final CookieModule cookieModule;

    /**
     * Last provider built in initialize and wrapped in ProviderCache; injectZenvoVoActivity reads
     * it for the view-model factory, which sits on top of the consumer repository and use-case
     * chain.
     */
    private Provider<CheckoutViewModelFactory> checkoutViewModelFactoryProvider;

    private Provider<NotificationPreferencesStore> notificationPreferencesStoreProvider;

    /**
     * Combines country, Retrofit, network config and three feature providers; only the consumer
     * repository factory reads it, and it is not wrapped in ProviderCache.
     */
    private Provider<ConsumerClient> consumerClient;

    private Provider<DispatcherProvider> dispatcherProviderProvider;

    /**
     * Assigned inline in the ConsumerServiceFactory call, which builds notification preferences
     * from the application.
     */
    private Provider<Application> application;

    private Provider<GetConsumerConsideringHttpErrorsUseCase> getConsumerConsideringHttpErrorsUseCaseProvider;

    private Provider<EventConsumer> eventConsumerProvider;

    private Provider<FacebookAnalyticsTool> facebookAnalyticsToolProvider;

    private Provider<NetworkConfig> networkConfigProvider;

    private Provider<Retrofit> retrofitProvider;

    private Provider<Country> countryProvider;

    /**
     * Built by DispatcherDataFactory from the activity provider and cached.
     */
    private Provider<CheckoutDispatcher.DispatcherData> dispatcherData;

    /**
     * Takes no input; CheckoutConfigFactory hands out one shared factory object.
     */
    private Provider<WebCookieManager> webCookieManagerProvider;

    private Provider<SessionCounter> sessionCounterProvider;

    private Provider<AppPreferences> appPreferencesProvider;

    private Provider<TransactionEventFactory> transactionEventFactoryProvider;

    private Provider<TransactionEventLogger> transactionEventLoggerProvider;

    /**
     * An InstanceFactory around the builder's Activity, so every get() returns that same Activity;
     * dispatcher data, the persistence helper and the transaction logger read it.
     */
    private Provider<Activity> activity;

    private Provider<KeyValuePersistenceHelper<OrderTrackingMap>> keyValuePersistenceHelperProvider;

    private Provider<ConsumerPreferencesKongFeature> consumerPreferencesKongFeatureProvider;

    private Provider<AddressesKongFeature> addressesKongFeatureProvider;

    private Provider<ConsumerKongFeature> consumerKongFeatureProvider;

    private Provider<Feature2.FeatureFactory> featureFactoryProvider;

    /**
     * Joins the consumer client, notification preferences, dispatcher provider and app
     * preferences; the consumer use case is built on it.
     */
    private Provider<ConsumerRepository> consumerRepositoryProvider;

    /**
     * A new DataConsentFeature per injection, built on the app's feature factory.
     */
    private DataConsentFeature createDataConsentFeature() {
        return new DataConsentFeature(FactoryUtils.checkNotNullFromComponent(this.appComponent.getFeatureFactory()));
    }

    /**
     * A new BasketCache per injection, made from the application and the basket storage held by
     * appComponent.
     */
    private BasketCache createBasketCache() {
        return new BasketCache(FactoryUtils.checkNotNullFromComponent(this.appComponent.getApplication()), FactoryUtils.checkNotNullFromComponent(this.appComponent.getBasketStorage()));
    }

    /**
     * Goes to the base web-view cookie manager setter; a new MatchedSection is made for each
     * injection.
     */
    private MatchedSection createMatchedSection() {
        return new MatchedSection(CookieManagerFactory.provideCookieManager(cookieModule));
    }

    /**
     * A new dispatcher per injection around the app's auth token provider, the same provider that
     * is later injected on its own.
     */
    private AuthenticatedDispatcher createAuthenticatedDispatcher() {
        return new AuthenticatedDispatcher(FactoryUtils.checkNotNullFromComponent(this.appComponent.getAuthTokenProvider()));
    }

    /**
     * Both setActivity and setConfig must be called before build(), which checks each one.
     */
    public static CheckoutInjector.CheckoutInjectorBuilder builder() {
        return new Builder();
    }

    /**
     * Wires every provider once per component. A provider handed to a factory or create() is
     * passed as the field's value at that moment, so each field must be assigned before the line
     * that reads it. For example, appPreferencesProvider is set inline on the session counter line
     * and read again by ConsumerRepositoryFactory on the last line; moving that read above its
     * assignment would pass null.
     */
    @SuppressWarnings("unchecked")
    private void initialize(CookieModule cookieModule, AppComponent appComponent, Activity activityData) {
        // The activity field is assigned inside this line because the persistence helper and the
        // transaction event logger below depend on it.
        this.dispatcherData = ProviderCache.cache(DispatcherDataFactory.create(this.activity = InstanceFactory.create(activityData)));
        this.webCookieManagerProvider = ProviderCache.cache(CheckoutConfigFactory.create());
        // The session counter comes from app preferences through NavigatorFactory; the same
        // appPreferencesProvider is set here as a side effect.
        this.sessionCounterProvider = ProviderCache.cache(NavigatorFactory.create(this.appPreferencesProvider = new AppPreferencesProvider(appComponent)));
        // The transaction event factory and any later reader share this one
        // keyValuePersistenceHelperProvider, which is wrapped in ProviderCache.
        this.transactionEventFactoryProvider = ProviderCache.cache(StoreFactory.create(this.keyValuePersistenceHelperProvider = ProviderCache.cache(EventsBusFactory.create(this.activity))));
        // These two feed PresenterFactory on the logger line below, so they must already be set.
        this.eventConsumerProvider = new EventConsumerProvider(appComponent);
        this.facebookAnalyticsToolProvider = new FacebookAnalyticsToolProvider(appComponent);
        // The logger draws on the activity, the cached transaction event factory and the two
        // analytics providers above, in that order.
        this.transactionEventLoggerProvider = ProviderCache.cache(PresenterFactory.create(this.activity, this.transactionEventFactoryProvider, this.eventConsumerProvider, this.facebookAnalyticsToolProvider));
        // Country, Retrofit and network config feed the consumer client; network config also
        // reaches the view-model factory.
        this.countryProvider = new CountryProvider(appComponent);
        this.retrofitProvider = new RetrofitClientProvider(appComponent);
        this.networkConfigProvider = new NetworkConfigProvider(appComponent);
        this.featureFactoryProvider = new FeatureFactoryProvider(appComponent);
        // All three feature providers read the same featureFactoryProvider, so it must be assigned first.
        this.consumerKongFeatureProvider = ConsumerKongFeatureFactory.create(this.featureFactoryProvider);
        this.addressesKongFeatureProvider = AddressesKongFeatureFactory.create(this.featureFactoryProvider);
        this.consumerPreferencesKongFeatureProvider = ConsentFactory.create(this.featureFactoryProvider);
        // Inputs in order: country, Retrofit and network config, then the consumer, addresses and
        // preferences features.
        this.consumerClient = ConsumerClientFactory.create(this.countryProvider, this.retrofitProvider, this.networkConfigProvider, this.consumerKongFeatureProvider, this.addressesKongFeatureProvider, this.consumerPreferencesKongFeatureProvider);
        // The notification preferences store is built from the application; both that store and
        // the consumer client go into the consumer repository.
        this.notificationPreferencesStoreProvider = ConsumerServiceFactory.create(this.application = new ApplicationProvider(appComponent));
        // Passed twice below: to the consumer repository and to the consumer use case.
        this.dispatcherProviderProvider = new DispatcherProviderProvider(appComponent);
        // The nested assignments set consumerRepositoryProvider and
        // getConsumerConsideringHttpErrorsUseCaseProvider as side effects. Of this whole consumer
        // chain, only the outer view-model factory is wrapped in ProviderCache.
        this.checkoutViewModelFactoryProvider = ProviderCache.cache(TrackerFactory.create(this.getConsumerConsideringHttpErrorsUseCaseProvider = SessionFactory.create(this.consumerRepositoryProvider = ConsumerRepositoryFactory.create(this.consumerClient, this.notificationPreferencesStoreProvider, this.dispatcherProviderProvider, this.appPreferencesProvider), this.dispatcherProviderProvider), this.networkConfigProvider));
    }

    /**
     * Sets the base web-view fields first through BaseWebViewActivityInjector, then the checkout
     * activity's own fields through ZenvoVoActivityMembersInjector. appComponent getters are
     * called afresh each time, so network config, event logger and logger are each fetched twice,
     * once per setter. The create methods and the two dispatchers yield new objects on every call,
     * while the ProviderCache-wrapped fields return through their cache.
     */
    private ZenvoVoActivity injectZenvoVoActivity(ZenvoVoActivity zenvoVoActivity) {
        BaseWebViewActivityInjector.setNetworkConfig(zenvoVoActivity, FactoryUtils.checkNotNullFromComponent(this.appComponent.getNetworkConfig()));
        BaseWebViewActivityInjector.setTracker(zenvoVoActivity, FactoryUtils.checkNotNullFromComponent(this.appComponent.getEventLogger()));
        BaseWebViewActivityInjector.setLogger(zenvoVoActivity, FactoryUtils.checkNotNullFromComponent(this.appComponent.getLogger()));
        BaseWebViewActivityInjector.setDataConsentFeature(zenvoVoActivity, createDataConsentFeature());
        BaseWebViewActivityInjector.setCookiesPreferenceUseCase(zenvoVoActivity, FactoryUtils.checkNotNullFromComponent(this.appComponent.getCookiesPreferenceUseCase()));
        BaseWebViewActivityInjector.setCookieManager(zenvoVoActivity, createMatchedSection());

        ZenvoVoActivityMembersInjector.injectAppConfiguration(zenvoVoActivity, FactoryUtils.checkNotNullFromComponent(this.appComponent.getCountryConfig()));
        ZenvoVoActivityMembersInjector.injectBasketCache(zenvoVoActivity, createBasketCache());
        // Dispatcher data, web cookie manager and session counter come from cached providers set
        // up in initialize.
        ZenvoVoActivityMembersInjector.injectDispatcherData(zenvoVoActivity, dispatcherData.get());
        ZenvoVoActivityMembersInjector.injectWebCookieManager(zenvoVoActivity, webCookieManagerProvider.get());
        ZenvoVoActivityMembersInjector.injectSessionCounter(zenvoVoActivity, sessionCounterProvider.get());
        ZenvoVoActivityMembersInjector.injectAuthDispatcher(zenvoVoActivity, createAuthenticatedDispatcher());
        ZenvoVoActivityMembersInjector.injectAnalytics(zenvoVoActivity, FactoryUtils.checkNotNullFromComponent(this.appComponent.getEventLogger()));
        ZenvoVoActivityMembersInjector.injectErrorReporter(zenvoVoActivity, FactoryUtils.checkNotNullFromComponent(this.appComponent.getLogger()));
        // The web tracker is the transaction event logger, reached through ProviderCache and
        // PresenterFactory.
        ZenvoVoActivityMembersInjector.injectWebTracker(zenvoVoActivity, transactionEventLoggerProvider.get());
        ZenvoVoActivityMembersInjector.injectNetworkConfig(zenvoVoActivity, FactoryUtils.checkNotNullFromComponent(this.appComponent.getNetworkConfig()));
        ZenvoVoActivityMembersInjector.injectAppPreferences(zenvoVoActivity, FactoryUtils.checkNotNullFromComponent(this.appComponent.getAppPreferences()));
        // The navigation and orders dispatchers take no inputs and are created new for each
        // injection.
        ZenvoVoActivityMembersInjector.injectNavigator(zenvoVoActivity, new GlobalHomeDispatcher());
        ZenvoVoActivityMembersInjector.injectOrdersTarget(zenvoVoActivity, new OrdersDispatcher());
        ZenvoVoActivityMembersInjector.injectAuthTokenProvider(zenvoVoActivity, FactoryUtils.checkNotNullFromComponent(this.appComponent.getAuthTokenProvider()));
        // The view-model factory rests on the consumer use case and network config chain.
        ZenvoVoActivityMembersInjector.injectViewModelFactory(zenvoVoActivity, checkoutViewModelFactoryProvider.get());
        ZenvoVoActivityMembersInjector.injectPerformanceTimer(zenvoVoActivity, FactoryUtils.checkNotNullFromComponent(this.appComponent.getPerformanceTimer()));

        return zenvoVoActivity;
    }

    @Override
    public void inject(ZenvoVoActivity zenvoVoActivity) {
        injectZenvoVoActivity(zenvoVoActivity);
    }

    /**
     * Collects the two required inputs; each setter returns this so calls can be chained.
     */
    private static final class Builder implements CheckoutInjectorBuilder {
        private Activity activity;

        private AppComponent appComponent;

        private Builder() {
        }

        @Override
        public CheckoutInjectorBuilder setActivity(Activity activity) {
            this.activity = FactoryUtils.checkNotNull(activity);
            return this;
        }

        @Override
        public CheckoutInjectorBuilder setConfig(AppComponent appComponent) {
            this.appComponent = FactoryUtils.checkNotNull(appComponent);
            return this;
        }

        @Override
        public CheckoutInjector build() {
            // Each required input is checked with checkBuilderRequirement, naming the expected
            // class, before any component is made.
            FactoryUtils.checkBuilderRequirement(this.activity, Activity.class);
            FactoryUtils.checkBuilderRequirement(this.appComponent, AppComponent.class);
            // A fresh CookieModule for every built component; the component keeps it for its
            // cookie managers.
            return new DaggerZenvoVoComponent(new CookieModule(), this.appComponent, this.activity);
        }
    }

    /**
     * Both fields must be set before any inject call, because the create methods and
     * injectZenvoVoActivity read them.
     */
    private DaggerZenvoVoComponent(CookieModule cookieModule, AppComponent appComponent, Activity activity) {
        this.appComponent = appComponent;
        this.cookieModule = cookieModule;

        initialize(cookieModule, appComponent, activity);
    }

    /**
     * Each nested provider keeps appComponent and calls one getter on every get(), with no caching
     * of its own; this one feeds the session counter and the consumer repository.
     */
    private static final class AppPreferencesProvider implements Provider<AppPreferences> {
        private final AppComponent appComponent;

        AppPreferencesProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public AppPreferences get() {
            return FactoryUtils.checkNotNullFromComponent(this.appComponent.getAppPreferences());
        }
    }

    /**
     * Serves appComponent.getEventLogger(), the same getter behind the activity's tracker and
     * analytics fields; it feeds PresenterFactory.
     */
    private static final class EventConsumerProvider implements Provider<EventConsumer> {
        private final AppComponent appComponent;

        EventConsumerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public EventConsumer get() {
            return FactoryUtils.checkNotNullFromComponent(this.appComponent.getEventLogger());
        }
    }

    /**
     * Feeds PresenterFactory next to the event consumer.
     */
    private static final class FacebookAnalyticsToolProvider implements Provider<FacebookAnalyticsTool> {
        private final AppComponent appComponent;

        FacebookAnalyticsToolProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public FacebookAnalyticsTool get() {
            return FactoryUtils.checkNotNullFromComponent(this.appComponent.getFacebookAnalyticsTool());
        }
    }

    /**
     * First input to ConsumerClientFactory.
     */
    private static final class CountryProvider implements Provider<Country> {
        private final AppComponent appComponent;

        CountryProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Country get() {
            return FactoryUtils.checkNotNullFromComponent(this.appComponent.getCountry());
        }
    }

    /**
     * Hands the app's Retrofit instance to ConsumerClientFactory.
     */
    private static final class RetrofitClientProvider implements Provider<Retrofit> {
        private final AppComponent appComponent;

        RetrofitClientProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Retrofit get() {
            return FactoryUtils.checkNotNullFromComponent(this.appComponent.getRetrofit());
        }
    }

    /**
     * Shared by the consumer client and the view-model factory.
     */
    private static final class NetworkConfigProvider implements Provider<NetworkConfig> {
        private final AppComponent appComponent;

        NetworkConfigProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public NetworkConfig get() {
            return FactoryUtils.checkNotNullFromComponent(this.appComponent.getNetworkConfig());
        }
    }

    /**
     * Same getter as createDataConsentFeature, here wrapped for the three feature factories.
     */
    private static final class FeatureFactoryProvider implements Provider<Feature2.FeatureFactory> {
        private final AppComponent appComponent;

        FeatureFactoryProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Feature2.FeatureFactory get() {
            return FactoryUtils.checkNotNullFromComponent(this.appComponent.getFeatureFactory());
        }
    }

    /**
     * Input to ConsumerServiceFactory for notification preferences.
     */
    private static final class ApplicationProvider implements Provider<Application> {
        private final AppComponent appComponent;

        ApplicationProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public Application get() {
            return FactoryUtils.checkNotNullFromComponent(this.appComponent.getApplication());
        }
    }

    /**
     * Read by both the consumer repository and the consumer use case.
     */
    private static final class DispatcherProviderProvider implements Provider<DispatcherProvider> {
        private final AppComponent appComponent;

        DispatcherProviderProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public DispatcherProvider get() {
            return FactoryUtils.checkNotNullFromComponent(this.appComponent.getDispatcherProvider());
        }
    }
}
