/*
 * Wires the native-pay checkout screen. The Builder takes a parent NativePayComponent2, the
 * fragment's View and the NativePayFragment, and build() constructs this component. Its
 * initialize() then assigns one javax.inject.Provider per dependency, in dependency order. Nested
 * providers read values from the parent's accessors, factory classes combine them, and DoubleCheck
 * wrappers make selected objects single per component, so each consumer sees the same view, view
 * model, CheckoutContract and presenter. initialize itself calls no get(). inject() later pulls
 * the NativePayView, presenter and CheckoutContract through these providers and sets them, plus
 * two fresh result handlers, on the fragment.
 */
package checkout.nativepay.di;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import app.accessibility.ConnectivityChecker;
import app.analytics4.EventConsumer;
import app.analytics5.FacebookAnalyticsTool;
import app.auth.SessionProvider;
import app.basket.network.BasketServiceFactory2;
import app.checkout.di.CheckoutDetailsServiceFactory;
import app.checkout.di.CheckoutServiceFactory2;
import app.checkout.di.UKCheckoutServiceFactory;
import app.checkout.di4.CheckoutDispatcherFactory;
import app.checkout.di4.StateProvider;
import app.checkout.errors.ErrorInfoMapper;
import app.checkout.errors.OrdersFactory;
import app.checkout.flags.ArticleFactory;
import app.checkout.flags.CheckoutOrderInflightStatusFeature;
import app.checkout.flags.CheckoutPaymentOptionsFeature;
import app.checkout.flags.OrderSummaryFactory;
import app.checkout.module.CheckoutMapper;
import app.checkout.module.ModelFactory;
import app.checkout.module.PaymentFactory;
import app.checkout.payment.CheckoutContract;
import app.checkout.presenter.CheckoutView;
import app.checkout.presenter.NativePayPresenter;
import app.checkout.presenter.NativePayView;
import app.checkout.state.CheckoutStore;
import app.checkout.state.ErrorProviderFactory;
import app.checkout.tracking.CheckoutLogger;
import app.checkout.tracking.SessionComponentFactory;
import app.checkout4.CheckoutViewModelFactory;
import app.checkout4.NativePayViewModel;
import app.checkout5.PaymentResultHandler;
import app.checkout5.SheetResultHandler;
import app.config.AppConfiguration;
import app.config.Country;
import app.config2.CountryEnvironment;
import app.config2.NetworkConfig;
import app.consumer.repository.ConsumerRepository;
import app.consumer.repository.ConsumerRepositoryFactory;
import app.consumer.usecase.GetConsumerConsideringHttpErrorsUseCase;
import app.consumer.usecase.SessionFactory;
import app.consumer2.ConsumerClientFactory;
import app.consumer2.ConsumerServiceFactory;
import app.coroutines.DispatcherProvider;
import app.crashlog.CrashReporter;
import app.dagger.gson.ErrorBodyParser;
import app.dagger.gson.GsonFactory;
import app.dagger.order.FeatureFlagChecker;
import app.experiment.ExperimentManager;
import app.features.FeatureStore;
import app.features2.ConsentFactory;
import app.features2.ConsumerPreferencesKongFeature;
import app.features2.Feature2;
import app.features2.FilterFactory;
import app.features2.GooglePayVoucherFeature;
import app.features2.NewCustomerDetailsAnzFlags;
import app.features2.NewCustomerDetailsFlags;
import app.features2.PaypalPaymentsFeature;
import app.features2.ProfileFactory;
import app.features2.QuadFactory;
import app.features2.ReceiptFactory;
import app.fingerprint.FingerprintProvider;
import app.injection.ApplicationComponentFactory;
import app.injection.MobileServicesChecker;
import app.log.StatsLogger;
import app.navigation2.Navigator;
import app.nativepay.injection.NativePayFragmentInjector;
import app.notifications.NotificationPreferencesStore;
import app.payment.PayPalLauncher;
import app.payment2.ServiceFactory;
import app.payments.events.PaymentTracker;
import app.payments.events.SessionCounter;
import app.payments.events.TransactionEventFactory;
import app.payments.events.TransactionEventLogger;
import app.payments.setup.GsonModule;
import app.payments.setup.PaymentsClientFactory;
import app.payments.setup.PaymentsClientProviderFactory;
import app.prefs.AppPreferences;
import app.validation2.ValidationManager;
import basket.repository.BasketCache;
import basket.repository.BasketCacheFactory;
import basket.repository.BasketLogger;
import basket.repository.BasketLoggerFactory;
import basket.repository.BasketRepository;
import basket.repository.BasketRepositoryFactory;
import checkout.client.CheckoutServiceClient;
import checkout.repository.CheckoutRepository;
import checkout.repository.CheckoutRepositoryFactory;
import com.google.gson.Gson;
import com.renvalio.basketapi.network.api.BasketService;
import com.renvalio.checkout.api.service.UKCheckoutServiceKong;
import com.renvalio.checkout.apicheckoutdetails.client.CheckoutDetailsService;
import com.renvalio.checkout.ui.nativepay.util.tracking.OrderTrackingMap;
import com.renvalio.checkout.ui.nativepay.view.fragment.NativePayFragment;
import com.renvalio.consumer.api.client.ConsumerClient;
import com.renvalio.dispatcher.CheckoutDispatcher;
import consumer.AddressesKongFeature;
import consumer.ConsumerKongFeature;
import consumer.ConsumerKongFeatureFactory;
import consumer.AddressesKongFeatureFactory;
import features.config.RemoteConfig;
import formatting.ConfigurationFactory;
import money.CurrencyService;
import money.MoneyFormatter;
import googlepay.GooglePayHelper;
import iconography.IconFactory;
import persistence.KeyValuePersistenceHelper;
import retrofit2.Retrofit;
import java.time.Clock;

public final class NativePayComponent implements NativePayFragmentComponent {
  /**
   * Parent graph from the Builder. The same reference is also handed to every nested provider that
   * initialize constructs.
   */
  private final NativePayComponent2 component;

  /**
   * Feeds six factories: the NativePayView, view-model factory, PayPal launcher, payments client,
   * CheckoutContract and order-tracking store.
   */
  private javax.inject.Provider<Activity> activityProvider;

  /**
   * Only the NativePayView factory reads this wrapped View.
   */
  private javax.inject.Provider<View> viewProvider;

  /**
   * DoubleCheck-cached, so the NativePayView factory, its only reader, gets one ValidationManager
   * per component.
   */
  private javax.inject.Provider<ValidationManager> validationManagerProvider;

  private javax.inject.Provider<IconFactory> iconFactoryProvider;

  /**
   * Read by both the NativePayView factory and the presenter factory.
   */
  private javax.inject.Provider<MoneyFormatter> moneyFormatterProvider;

  /**
   * Feeds the feature factory, the checkout dispatcher and the checkout repository.
   */
  private javax.inject.Provider<FeatureFlagChecker> featureFlagCheckerProvider;

  /**
   * Read by the ANZ details flags, dispatcher, NativePayView, consumer client, checkout service
   * client, checkout repository and CheckoutContract factories.
   */
  private javax.inject.Provider<Country> countryProvider;

  private javax.inject.Provider<Navigator> navigatorProvider;

  private javax.inject.Provider<SessionProvider> sessionProviderProvider;

  private javax.inject.Provider<FeatureStore> featureStoreProvider;

  private javax.inject.Provider<ExperimentManager> experimentManagerProvider;

  private javax.inject.Provider<RemoteConfig> remoteConfigProvider;

  /**
   * Shared source for eight flag providers: customer details, ANZ customer details, consumer,
   * addresses, consumer preferences, inflight status, payment options and PayPal.
   */
  private javax.inject.Provider<Feature2.FeatureFactory> featureFactoryProvider;

  private javax.inject.Provider<NewCustomerDetailsFlags> newCustomerDetailsFlagsProvider;

  private javax.inject.Provider<NewCustomerDetailsAnzFlags> newCustomerDetailsAnzFlagsProvider;

  /**
   * Not cached here, so each get() asks CheckoutDispatcherFactory again. Its only reader is the
   * NativePayView factory, which is cached.
   */
  private javax.inject.Provider<CheckoutDispatcher> provideCheckoutDispatcherProvider;

  private javax.inject.Provider<CountryEnvironment> countryEnvironmentProvider;

  /**
   * DoubleCheck-cached, so the instance injected into the fragment is the same one given to the
   * CheckoutContract and the presenter.
   */
  private javax.inject.Provider<NativePayView> nativePayViewProvider;

  /**
   * Wraps the fragment given to the Builder. The view-model, CheckoutContract and presenter
   * factories all read this one fragment.
   */
  private javax.inject.Provider<NativePayFragment> nativePayFragmentProvider;

  private javax.inject.Provider<Application> applicationProvider;

  /**
   * Shared by the basket cache and basket repository factories.
   */
  private javax.inject.Provider<CheckoutStore> checkoutStoreProvider;

  private javax.inject.Provider<BasketCache> basketCacheProvider;

  /**
   * The basket, consumer, UK checkout, checkout and checkout-details service factories all build
   * on this Retrofit.
   */
  private javax.inject.Provider<Retrofit> retrofitProvider;

  /**
   * Read by the basket, consumer, UK checkout and checkout-details service factories and by the
   * checkout repository.
   */
  private javax.inject.Provider<NetworkConfig> networkConfigProvider;

  private javax.inject.Provider<BasketService> providesServiceBasketApiProvider;

  /**
   * Dispatchers used by the basket, consumer and checkout repositories and by the consumer use
   * case.
   */
  private javax.inject.Provider<DispatcherProvider> dispatcherProviderProvider;

  /**
   * Cached per component, and only the basket repository reads it.
   */
  private javax.inject.Provider<Clock> provideClockProvider;

  /**
   * Read by the basket logger, checkout logger, checkout service client and CheckoutContract
   * factories.
   */
  private javax.inject.Provider<StatsLogger> statsLoggerProvider;

  private javax.inject.Provider<BasketLogger> providesLoggerProvider;

  private javax.inject.Provider<ConnectivityChecker> connectivityCheckerProvider;

  private javax.inject.Provider<ErrorInfoMapper> providesErrorMapperProvider;

  private javax.inject.Provider<BasketRepository> basketRepositoryProvider;

  /**
   * Cached per component and shared by the error-body parser and the Google Pay helper.
   */
  private javax.inject.Provider<Gson> gsonProvider;

  private javax.inject.Provider<ErrorBodyParser> errorBodyParserProvider;

  private javax.inject.Provider<CheckoutOrderInflightStatusFeature> checkoutOrderInflightStatusFeatureProvider;

  private javax.inject.Provider<UKCheckoutServiceKong> provideUkCheckoutServiceKongProvider;

  private javax.inject.Provider<AppConfiguration> appConfigurationProvider;

  private javax.inject.Provider<CheckoutPaymentOptionsFeature> checkoutPaymentOptionsFeatureProvider;

  /**
   * Not wrapped in DoubleCheck, so each read by the checkout service client, checkout repository,
   * CheckoutContract or presenter factory goes back to SessionComponentFactory.
   */
  private javax.inject.Provider<CheckoutLogger> providesCheckoutLoggerProvider;

  /**
   * Read by the consumer repository, checkout service client, session counter and presenter
   * factories.
   */
  private javax.inject.Provider<AppPreferences> appPreferencesProvider;

  private javax.inject.Provider<CheckoutServiceClient> provideCheckoutServiceClientProvider;

  private javax.inject.Provider<CheckoutDetailsService> provideCheckoutDetailsServiceProvider;

  private javax.inject.Provider<ConsumerKongFeature> consumerKongFeatureProvider;

  private javax.inject.Provider<AddressesKongFeature> addressesKongFeatureProvider;

  private javax.inject.Provider<ConsumerPreferencesKongFeature> consumerPreferencesKongFeatureProvider;

  private javax.inject.Provider<ConsumerClient> consumerClientProvider;

  private javax.inject.Provider<NotificationPreferencesStore> notificationPreferencesStoreProvider;

  private javax.inject.Provider<ConsumerRepository> consumerRepositoryProvider;

  private javax.inject.Provider<GetConsumerConsideringHttpErrorsUseCase> provideUseCaseProvider;

  private javax.inject.Provider<PaypalPaymentsFeature> paypalPaymentsFeatureProvider;

  private javax.inject.Provider<MobileServicesChecker> provideMobileServicesCheckerProvider;

  private javax.inject.Provider<CheckoutMapper> checkoutMapperProvider;

  private javax.inject.Provider<CheckoutRepository> provideCheckoutRepositoryProvider;

  private javax.inject.Provider<CheckoutViewModelFactory> checkoutViewModelFactoryProvider;

  /**
   * DoubleCheck-cached view model. The CheckoutView, PayPal launcher and presenter all receive
   * this single instance.
   */
  private javax.inject.Provider<NativePayViewModel> provideViewModelProvider;

  /**
   * Cached view derived from the view model. It feeds the payment tracker and the
   * CheckoutContract.
   */
  private javax.inject.Provider<CheckoutView> checkoutViewProvider;

  /**
   * Read by the payment tracker factory and the order event logger factory.
   */
  private javax.inject.Provider<EventConsumer> eventConsumerProvider;

  /**
   * Cached, so the CheckoutContract and the presenter share one tracker.
   */
  private javax.inject.Provider<PaymentTracker> paymentTrackerProvider;

  private javax.inject.Provider<PayPalLauncher> payPalLauncherProvider;

  private javax.inject.Provider<GooglePayVoucherFeature> googlePayVoucherFeatureProvider;

  private javax.inject.Provider<FingerprintProvider> garsatiaIdProvider;

  private javax.inject.Provider<com.google.android.gms.wallet.PaymentsClient> paymentsClientProvider;

  /**
   * Cached helper; the CheckoutContract and the presenter share it.
   */
  private javax.inject.Provider<GooglePayHelper> provideGooglePayHelperProvider;

  /**
   * Cached, so inject() hands the fragment the same CheckoutContract the presenter was built with.
   */
  private javax.inject.Provider<CheckoutContract> checkoutContractProvider;

  private javax.inject.Provider<CrashReporter> crashLoggerProvider;

  private javax.inject.Provider<CurrencyService> currencyServiceProvider;

  private javax.inject.Provider<SessionCounter> providePushToRateTriggerCalculatorProvider;

  private javax.inject.Provider<KeyValuePersistenceHelper<OrderTrackingMap>> keyValuePersistenceHelperProvider;

  private javax.inject.Provider<TransactionEventFactory> provideTransactionEventFactoryProvider;

  private javax.inject.Provider<FacebookAnalyticsTool> facebookAnalyticsToolProvider;

  private javax.inject.Provider<TransactionEventLogger> provideOrderEventLoggerProvider;

  /**
   * Cached presenter. inject() reads it after the NativePayView.
   */
  private javax.inject.Provider<NativePayPresenter> provideCheckoutPresenterProvider;

  /**
   * Stores the parent and wires all providers at once. The Builder has already rejected a null
   * value for any of the three arguments.
   */
  private NativePayComponent(NativePayComponent2 component, View view,
      NativePayFragment nativePayFragment) {
    this.component = component;
    initialize(component, view, nativePayFragment);
  }

  /**
   * Returns a new Builder on each call. Its component, fragment and view must all be set before
   * build().
   */
  public static NativePayFragmentComponent.NativePayFragmentComponentBuilder builder() {
    return new Builder();
  }

  /**
   * Each assignment reads provider fields already set above it, because Java passes a field's
   * value as it stands at the call. Moving a line above one of its inputs would hand that factory
   * a null provider.
   */
  private void initialize(final NativePayComponent2 component, final View view,
      final NativePayFragment nativePayFragment) {
    this.activityProvider = new ActivityProvider(component);
    // The view and fragment given to the builder enter the graph through InstanceFactory.create.
    this.viewProvider = dagger.internal.InstanceFactory.create(view);
    // DoubleCheck keeps the first ValidationManager for this component's lifetime. The unwrapped
    // factory calls the module on every get().
    this.validationManagerProvider = dagger.internal.DoubleCheck.provider(CheckoutDetailsProviderFactory.create());
    this.iconFactoryProvider = new IconFactoryProvider(component);
    this.moneyFormatterProvider = new MoneyFormatterProvider(component);
    this.featureFlagCheckerProvider = new FeatureFlagCheckerProvider(component);
    this.countryProvider = new CountryProvider(component);
    this.navigatorProvider = new NavigatorProvider(component);
    this.sessionProviderProvider = new SessionProviderProvider(component);
    this.featureStoreProvider = new FeatureStoreProvider(component);
    this.experimentManagerProvider = new ExperimentManagerProvider(component);
    this.remoteConfigProvider = new RemoteConfigProvider(component);
    // Needs the feature store, flag checker, experiment manager and remote config providers
    // assigned above; QuadFactory combines them.
    this.featureFactoryProvider = QuadFactory.create(featureStoreProvider, featureFlagCheckerProvider, experimentManagerProvider,
            remoteConfigProvider);
    this.newCustomerDetailsFlagsProvider = ProfileFactory.create(featureFactoryProvider);
    this.newCustomerDetailsAnzFlagsProvider = ReceiptFactory.create(featureFactoryProvider, countryProvider);
    // The dispatcher needs both customer-details flag providers just above, plus the flag checker,
    // country, navigator and session providers.
    this.provideCheckoutDispatcherProvider = CheckoutDispatcherFactory.create(featureFlagCheckerProvider, countryProvider, navigatorProvider, sessionProviderProvider, newCustomerDetailsFlagsProvider, newCustomerDetailsAnzFlagsProvider);
    this.countryEnvironmentProvider = new CountryEnvironmentProvider(component);
    // The NativePayView takes StateProvider.getInstance() directly, not a field of this component.
    this.nativePayViewProvider = dagger.internal.DoubleCheck.provider(NativePayHostFactory.create(activityProvider, viewProvider, validationManagerProvider, iconFactoryProvider, moneyFormatterProvider, StateProvider.getInstance(), provideCheckoutDispatcherProvider, navigatorProvider, countryEnvironmentProvider, countryProvider));
    this.nativePayFragmentProvider = dagger.internal.InstanceFactory.create(nativePayFragment);
    // From here the basket side is wired: application and checkout store, then cache, service and
    // repository.
    this.applicationProvider = new ApplicationProvider(component);
    this.checkoutStoreProvider = new CheckoutStoreProvider(component);
    // Not wrapped in DoubleCheck, so the basket repository and the view-model factory each go back
    // to BasketCacheFactory on get().
    this.basketCacheProvider = BasketCacheFactory.create(applicationProvider, checkoutStoreProvider);
    this.retrofitProvider = new RetrofitProvider(component);
    this.networkConfigProvider = new NetworkConfigProvider(component);
    this.providesServiceBasketApiProvider = BasketServiceFactory2.create(retrofitProvider, networkConfigProvider);
    this.dispatcherProviderProvider = new DispatcherProviderProvider(component);
    // Cached, so the basket repository sees one Clock per component even though
    // ClockProviderFactory's get() calls the module each time.
    this.provideClockProvider = dagger.internal.DoubleCheck.provider(ClockProviderFactory.create());
    this.statsLoggerProvider = new StatsLoggerProvider(component);
    this.providesLoggerProvider = BasketLoggerFactory.create(statsLoggerProvider);
    this.connectivityCheckerProvider = new ConnectivityCheckerProvider(component);
    // The error mapper is built from the connectivity checker and goes only to the basket
    // repository.
    this.providesErrorMapperProvider = OrdersFactory.create(connectivityCheckerProvider);
    // Takes eight inputs, with ErrorProviderFactory.create() passed inline rather than held in a
    // field. The service, cache, dispatcher, clock, logger, error mapper and checkout store must
    // be assigned first.
    this.basketRepositoryProvider = BasketRepositoryFactory.create(providesServiceBasketApiProvider, basketCacheProvider, dispatcherProviderProvider, provideClockProvider, ErrorProviderFactory.create(), providesLoggerProvider, providesErrorMapperProvider, checkoutStoreProvider);
    // The three Kong flag providers on these lines all derive from the feature factory and are
    // read together by the consumer client.
    this.consumerKongFeatureProvider = ConsumerKongFeatureFactory.create(featureFactoryProvider);
    this.addressesKongFeatureProvider = AddressesKongFeatureFactory.create(featureFactoryProvider);
    this.consumerPreferencesKongFeatureProvider = ConsentFactory.create(featureFactoryProvider);
    this.consumerClientProvider = ConsumerClientFactory.create(countryProvider, retrofitProvider, networkConfigProvider, consumerKongFeatureProvider, addressesKongFeatureProvider, consumerPreferencesKongFeatureProvider);
    this.notificationPreferencesStoreProvider = ConsumerServiceFactory.create(applicationProvider);
    this.appPreferencesProvider = new AppPreferencesProvider(component);
    // The consumer repository combines the consumer client, notification preferences store,
    // dispatchers and app preferences.
    this.consumerRepositoryProvider = ConsumerRepositoryFactory.create(consumerClientProvider, notificationPreferencesStoreProvider, dispatcherProviderProvider, appPreferencesProvider);
    // The use case built on the consumer repository; the view-model factory is its only reader.
    this.provideUseCaseProvider = SessionFactory.create(consumerRepositoryProvider, dispatcherProviderProvider);
    // Gson is cached per component; the error-body parser here and the Google Pay helper later
    // share it.
    this.gsonProvider = dagger.internal.DoubleCheck.provider(GsonModule.create());
    this.errorBodyParserProvider = GsonFactory.create(gsonProvider);
    this.checkoutOrderInflightStatusFeatureProvider = OrderSummaryFactory.create(featureFactoryProvider);
    this.provideUkCheckoutServiceKongProvider = UKCheckoutServiceFactory.create(retrofitProvider, networkConfigProvider);
    this.appConfigurationProvider = new AppConfigurationProvider(component);
    this.checkoutPaymentOptionsFeatureProvider = ArticleFactory.create(featureFactoryProvider);
    this.providesCheckoutLoggerProvider = SessionComponentFactory.create(statsLoggerProvider, newCustomerDetailsFlagsProvider, newCustomerDetailsAnzFlagsProvider);
    // The checkout service client takes eleven inputs, including ServiceFactory.getInstance(). The
    // error parser, inflight status flag, UK service, app configuration, payment options flag and
    // checkout logger must all be assigned before this line.
    this.provideCheckoutServiceClientProvider = CheckoutServiceFactory2.create(countryProvider, retrofitProvider, errorBodyParserProvider, checkoutOrderInflightStatusFeatureProvider, provideUkCheckoutServiceKongProvider, appPreferencesProvider, appConfigurationProvider, statsLoggerProvider, ServiceFactory.getInstance(), checkoutPaymentOptionsFeatureProvider, providesCheckoutLoggerProvider);
    this.provideCheckoutDetailsServiceProvider = CheckoutDetailsServiceFactory.create(retrofitProvider, networkConfigProvider);
    this.paypalPaymentsFeatureProvider = FilterFactory.create(featureFactoryProvider);
    this.provideMobileServicesCheckerProvider = ApplicationComponentFactory.create(applicationProvider);
    // The checkout mapper combines the PayPal flag with the mobile services checker made from the
    // application.
    this.checkoutMapperProvider = PaymentFactory.create(paypalPaymentsFeatureProvider, provideMobileServicesCheckerProvider);
    // Takes nine inputs, with ModelFactory.getInstance() passed inline. The service client,
    // details service and mapper from the lines above must already exist.
    this.provideCheckoutRepositoryProvider = CheckoutRepositoryFactory.create(dispatcherProviderProvider, provideCheckoutServiceClientProvider, provideCheckoutDetailsServiceProvider, networkConfigProvider, checkoutMapperProvider, ModelFactory.getInstance(), providesCheckoutLoggerProvider, featureFlagCheckerProvider, countryProvider);
    // Joins the basket and checkout sides: activity, basket cache, basket repository, consumer use
    // case and checkout repository. It is left unwrapped, but its only reader is the cached view
    // model, so it is asked once per component.
    this.checkoutViewModelFactoryProvider = UiControllerProviderFactory.create(activityProvider, basketCacheProvider, basketRepositoryProvider, provideUseCaseProvider, provideCheckoutRepositoryProvider);
    // Must follow both the fragment provider and the view-model factory. Caching here means the
    // whole repository chain above is resolved once per component.
    this.provideViewModelProvider = dagger.internal.DoubleCheck.provider(NativePayFragmentProviderFactory.create(nativePayFragmentProvider, checkoutViewModelFactoryProvider));
    // The CheckoutView is derived from the cached view model, so it can only be wired after it.
    this.checkoutViewProvider = dagger.internal.DoubleCheck.provider(PaymentStateProviderFactory.create(provideViewModelProvider));
    this.eventConsumerProvider = new EventConsumerProvider(component);
    // The tracker needs the CheckoutView, so it must come after that line.
    this.paymentTrackerProvider = dagger.internal.DoubleCheck.provider(WalletRepositoryFactory.create(eventConsumerProvider, checkoutViewProvider));
    // The PayPal launcher is built from the activity and the cached view model.
    this.payPalLauncherProvider = dagger.internal.DoubleCheck.provider(ActivityNavigatorFactory.create(activityProvider, provideViewModelProvider));
    this.googlePayVoucherFeatureProvider = new GooglePayVoucherFeatureProvider(component);
    this.garsatiaIdProvider = new FingerprintProviderProvider(component);
    // Made once per component from the activity. The Google Pay helper on the next line wraps it
    // together with the cached Gson.
    this.paymentsClientProvider = dagger.internal.DoubleCheck.provider(PaymentsClientProviderFactory.create(activityProvider));
    this.provideGooglePayHelperProvider = dagger.internal.DoubleCheck.provider(PaymentsClientFactory.create(paymentsClientProvider, gsonProvider));
    // The CheckoutContract gathers the NativePayView, CheckoutView, fragment, loggers, tracker,
    // PayPal launcher, Google Pay helper, voucher flag, country and fingerprint provider. The
    // presenter and the fragment's injection both use it.
    this.checkoutContractProvider = dagger.internal.DoubleCheck.provider(NativePayInteractorFactory.create(activityProvider, nativePayViewProvider, checkoutViewProvider, nativePayFragmentProvider, statsLoggerProvider, providesCheckoutLoggerProvider, paymentTrackerProvider, payPalLauncherProvider, provideGooglePayHelperProvider, googlePayVoucherFeatureProvider, countryProvider, garsatiaIdProvider));
    this.crashLoggerProvider = new CrashReporterProvider(component);
    this.currencyServiceProvider = new CurrencyServiceProvider(component);
    // The session counter is built from app preferences and cached; only the presenter reads it.
    this.providePushToRateTriggerCalculatorProvider = dagger.internal.DoubleCheck.provider(PaymentProviderFactory.create(appPreferencesProvider));
    // Starts a chain: the order-tracking store from the activity, then the transaction event
    // factory over it, then the order event logger over that. All three are cached, and the chain
    // ends in the presenter.
    this.keyValuePersistenceHelperProvider = dagger.internal.DoubleCheck.provider(TrackerProviderFactory.create(activityProvider));
    this.provideTransactionEventFactoryProvider = dagger.internal.DoubleCheck.provider(PaymentPresenterProviderFactory.create(keyValuePersistenceHelperProvider));
    this.facebookAnalyticsToolProvider = new FacebookAnalyticsToolProvider(component);
    this.provideOrderEventLoggerProvider = dagger.internal.DoubleCheck.provider(PaymentHandlerProviderFactory.create(provideTransactionEventFactoryProvider, eventConsumerProvider, facebookAnalyticsToolProvider));
    // Assigned last because it needs the CheckoutContract, order event logger, session counter,
    // Google Pay helper and tracker from above. ConfigurationFactory.create() is passed inline.
    this.provideCheckoutPresenterProvider = dagger.internal.DoubleCheck.provider(NativePayPresenterFactory.create(checkoutContractProvider, nativePayFragmentProvider, nativePayViewProvider, provideViewModelProvider, crashLoggerProvider, moneyFormatterProvider, currencyServiceProvider, providesCheckoutLoggerProvider, providePushToRateTriggerCalculatorProvider, provideOrderEventLoggerProvider, appPreferencesProvider, provideGooglePayHelperProvider, paymentTrackerProvider, ConfigurationFactory.create()));
  }

  /**
   * Sets five members on the fragment through NativePayFragmentInjector. The view is fetched
   * first; the presenter's first get() then builds everything behind it and, since both are
   * cached, holds the same NativePayView. The two result handlers are new objects on every call,
   * not taken from the graph. The CheckoutContract set last is the one the presenter already
   * holds.
   */
  private NativePayFragment injectNativePayFragment(NativePayFragment instance) {
    NativePayFragmentInjector.injectView(instance, nativePayViewProvider.get());
    NativePayFragmentInjector.injectPresenter(instance, provideCheckoutPresenterProvider.get());
    NativePayFragmentInjector.injectGooglePayActivityResultDelegate(instance, new PaymentResultHandler());
    NativePayFragmentInjector.injectLoginActivityResultDelegate(instance, new SheetResultHandler());
    NativePayFragmentInjector.injectPaymentProvider(instance, checkoutContractProvider.get());
    return instance;
  }

  @Override
  public void inject(NativePayFragment nativePayFragment) {
    injectNativePayFragment(nativePayFragment);
  }

  /**
   * Same shape for every nested provider below: get() asks the parent accessor afresh, passes the
   * result through Preconditions.checkNotNullFromComponent and stores nothing.
   */
  private static final class ActivityProvider implements javax.inject.Provider<Activity> {
    private final NativePayComponent2 component;

    ActivityProvider(NativePayComponent2 component) {
      this.component = component;
    }

    @Override
    public Activity get() {
      // checkNotNullFromComponent throws NullPointerException if the parent's accessor returns
      // null, so a missing value surfaces at the first get(), not at build().
      return dagger.internal.Preconditions.checkNotNullFromComponent(component.activity());
    }
  }

  private static final class CountryProvider implements javax.inject.Provider<Country> {
    private final NativePayComponent2 component;

    CountryProvider(NativePayComponent2 component) {
      this.component = component;
    }

    @Override
    public Country get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(component.countryCode());
    }
  }

  private static final class NetworkConfigProvider implements javax.inject.Provider<NetworkConfig> {
    private final NativePayComponent2 component;

    NetworkConfigProvider(NativePayComponent2 component) {
      this.component = component;
    }

    @Override
    public NetworkConfig get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(component.sessionStore());
    }
  }

  /**
   * Application reaches the basket cache, notification preferences store and mobile services
   * checker factories.
   */
  private static final class ApplicationProvider implements javax.inject.Provider<Application> {
    private final NativePayComponent2 component;

    ApplicationProvider(NativePayComponent2 component) {
      this.component = component;
    }

    @Override
    public Application get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(component.application());
    }
  }

  /**
   * One of the four inputs QuadFactory combines into the feature factory.
   */
  private static final class RemoteConfigProvider implements javax.inject.Provider<RemoteConfig> {
    private final NativePayComponent2 component;

    RemoteConfigProvider(NativePayComponent2 component) {
      this.component = component;
    }

    @Override
    public RemoteConfig get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(component.networkStatus());
    }
  }

  /**
   * Read by the checkout dispatcher and NativePayView factories.
   */
  private static final class NavigatorProvider implements javax.inject.Provider<Navigator> {
    private final NativePayComponent2 component;

    NavigatorProvider(NativePayComponent2 component) {
      this.component = component;
    }

    @Override
    public Navigator get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(component.navigator());
    }
  }

  /**
   * Feeds only the CheckoutContract factory, through the garsatiaIdProvider field.
   */
  private static final class FingerprintProviderProvider implements javax.inject.Provider<FingerprintProvider> {
    private final NativePayComponent2 component;

    FingerprintProviderProvider(NativePayComponent2 component) {
      this.component = component;
    }

    @Override
    public FingerprintProvider get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(component.garsatiaIdProvider());
    }
  }

  /**
   * Another QuadFactory input.
   */
  private static final class ExperimentManagerProvider implements javax.inject.Provider<ExperimentManager> {
    private final NativePayComponent2 component;

    ExperimentManagerProvider(NativePayComponent2 component) {
      this.component = component;
    }

    @Override
    public ExperimentManager get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(component.dispatcher());
    }
  }

  /**
   * Read only by the checkout service client factory.
   */
  private static final class AppConfigurationProvider implements javax.inject.Provider<AppConfiguration> {
    private final NativePayComponent2 component;

    AppConfigurationProvider(NativePayComponent2 component) {
      this.component = component;
    }

    @Override
    public AppConfiguration get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(component.countrySettings());
    }
  }

  /**
   * The last of the four QuadFactory inputs.
   */
  private static final class FeatureStoreProvider implements javax.inject.Provider<FeatureStore> {
    private final NativePayComponent2 component;

    FeatureStoreProvider(NativePayComponent2 component) {
      this.component = component;
    }

    @Override
    public FeatureStore get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(component.eventTracker());
    }
  }

  private static final class MoneyFormatterProvider implements javax.inject.Provider<MoneyFormatter> {
    private final NativePayComponent2 component;

    MoneyFormatterProvider(NativePayComponent2 component) {
      this.component = component;
    }

    @Override
    public MoneyFormatter get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(component.moneyFormatter());
    }
  }

  /**
   * Read only by the NativePayView factory.
   */
  private static final class IconFactoryProvider implements javax.inject.Provider<IconFactory> {
    private final NativePayComponent2 component;

    IconFactoryProvider(NativePayComponent2 component) {
      this.component = component;
    }

    @Override
    public IconFactory get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(component.iconographyFormatFactory());
    }
  }

  private static final class DispatcherProviderProvider implements javax.inject.Provider<DispatcherProvider> {
    private final NativePayComponent2 component;

    DispatcherProviderProvider(NativePayComponent2 component) {
      this.component = component;
    }

    @Override
    public DispatcherProvider get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(component.keyValuePersistenceHelper());
    }
  }

  /**
   * Read only by the CheckoutContract factory.
   */
  private static final class GooglePayVoucherFeatureProvider implements javax.inject.Provider<GooglePayVoucherFeature> {
    private final NativePayComponent2 component;

    GooglePayVoucherFeatureProvider(NativePayComponent2 component) {
      this.component = component;
    }

    @Override
    public GooglePayVoucherFeature get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(component.googlePayVoucherFeature());
    }
  }

  private static final class EventConsumerProvider implements javax.inject.Provider<EventConsumer> {
    private final NativePayComponent2 component;

    EventConsumerProvider(NativePayComponent2 component) {
      this.component = component;
    }

    @Override
    public EventConsumer get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(component.eventLogger());
    }
  }

  /**
   * Read only by the presenter factory.
   */
  private static final class CrashReporterProvider implements javax.inject.Provider<CrashReporter> {
    private final NativePayComponent2 component;

    CrashReporterProvider(NativePayComponent2 component) {
      this.component = component;
    }

    @Override
    public CrashReporter get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(component.crashLogger());
    }
  }

  /**
   * Read only by the NativePayView factory.
   */
  private static final class CountryEnvironmentProvider implements javax.inject.Provider<CountryEnvironment> {
    private final NativePayComponent2 component;

    CountryEnvironmentProvider(NativePayComponent2 component) {
      this.component = component;
    }

    @Override
    public CountryEnvironment get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(component.environment());
    }
  }

  /**
   * Read only by the checkout dispatcher factory.
   */
  private static final class SessionProviderProvider implements javax.inject.Provider<SessionProvider> {
    private final NativePayComponent2 component;

    SessionProviderProvider(NativePayComponent2 component) {
      this.component = component;
    }

    @Override
    public SessionProvider get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(component.featureToggle());
    }
  }

  /**
   * Shared by the basket cache and basket repository factories.
   */
  private static final class CheckoutStoreProvider implements javax.inject.Provider<CheckoutStore> {
    private final NativePayComponent2 component;

    CheckoutStoreProvider(NativePayComponent2 component) {
      this.component = component;
    }

    @Override
    public CheckoutStore get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(component.deepLinkHandler());
    }
  }

  private static final class AppPreferencesProvider implements javax.inject.Provider<AppPreferences> {
    private final NativePayComponent2 component;

    AppPreferencesProvider(NativePayComponent2 component) {
      this.component = component;
    }

    @Override
    public AppPreferences get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(component.appPreferences());
    }
  }

  private static final class RetrofitProvider implements javax.inject.Provider<Retrofit> {
    private final NativePayComponent2 component;

    RetrofitProvider(NativePayComponent2 component) {
      this.component = component;
    }

    @Override
    public Retrofit get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(component.retrofit());
    }
  }

  /**
   * Read only by the presenter factory.
   */
  private static final class CurrencyServiceProvider implements javax.inject.Provider<CurrencyService> {
    private final NativePayComponent2 component;

    CurrencyServiceProvider(NativePayComponent2 component) {
      this.component = component;
    }

    @Override
    public CurrencyService get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(component.prettyDateFormatter());
    }
  }

  private static final class StatsLoggerProvider implements javax.inject.Provider<StatsLogger> {
    private final NativePayComponent2 component;

    StatsLoggerProvider(NativePayComponent2 component) {
      this.component = component;
    }

    @Override
    public StatsLogger get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(component.statsLogger());
    }
  }

  /**
   * Read only by the order event logger factory.
   */
  private static final class FacebookAnalyticsToolProvider implements javax.inject.Provider<FacebookAnalyticsTool> {
    private final NativePayComponent2 component;

    FacebookAnalyticsToolProvider(NativePayComponent2 component) {
      this.component = component;
    }

    @Override
    public FacebookAnalyticsTool get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(component.facebookAnalyticsTool());
    }
  }

  private static final class FeatureFlagCheckerProvider implements javax.inject.Provider<FeatureFlagChecker> {
    private final NativePayComponent2 component;

    FeatureFlagCheckerProvider(NativePayComponent2 component) {
      this.component = component;
    }

    @Override
    public FeatureFlagChecker get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(component.checkoutAnalyticsTool());
    }
  }

  /**
   * Read only by OrdersFactory, whose error mapper goes to the basket repository.
   */
  private static final class ConnectivityCheckerProvider implements javax.inject.Provider<ConnectivityChecker> {
    private final NativePayComponent2 component;

    ConnectivityCheckerProvider(NativePayComponent2 component) {
      this.component = component;
    }

    @Override
    public ConnectivityChecker get() {
      return dagger.internal.Preconditions.checkNotNullFromComponent(component.resourceProvider());
    }
  }

  /**
   * Setters return this so calls chain, and a second call to the same setter replaces the earlier
   * value.
   */
  private static final class Builder implements NativePayFragmentComponent.NativePayFragmentComponentBuilder {
    private NativePayComponent2 component;

    private View view;

    private NativePayFragment nativePayFragment;

    @Override
    public Builder component(NativePayComponent2 component) {
      // Each setter runs its argument through Preconditions.checkNotNull before storing it.
      this.component = dagger.internal.Preconditions.checkNotNull(component);
      return this;
    }

    @Override
    public Builder fragment(NativePayFragment fragment) {
      // A null fragment fails here with NullPointerException rather than at build().
      this.nativePayFragment = dagger.internal.Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public Builder view(View view) {
      this.view = dagger.internal.Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public NativePayFragmentComponent build() {
      // View, fragment and parent are each checked with Preconditions.checkBuilderRequirement against their class before the
      // component is constructed.
      dagger.internal.Preconditions.checkBuilderRequirement(view, View.class);
      dagger.internal.Preconditions.checkBuilderRequirement(nativePayFragment, NativePayFragment.class);
      dagger.internal.Preconditions.checkBuilderRequirement(component, NativePayComponent2.class);
      // An unset input makes checkBuilderRequirement throw IllegalStateException. Each build()
      // makes a new component with its own DoubleCheck caches, so two components from one Builder
      // share no view, view model or presenter.
      return new NativePayComponent(component, view, nativePayFragment);
    }
  }
}
