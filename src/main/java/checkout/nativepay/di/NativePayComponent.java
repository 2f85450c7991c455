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
import formatting.CurrencyService;
import money.MoneyFormatter;
import googlepay.GooglePayHelper;
import icons.IconFactory;
import persistence.KeyValuePersistenceHelper;
import retrofit2.Retrofit;
import java.time.Clock;

/**
 * Per-fragment graph for the native pay screen, built from the parent NativePayComponent2, the
 * fragment and its view. Every provider is wired once in the constructor, and each inject call
 * reuses that wiring.
 */
public final class NativePayComponent implements NativePayFragmentComponent {
  /**
   * Parent graph. Each nested provider class below reads exactly one dependency from it.
   */
  private final NativePayComponent2 component;

  private mb0.a_2<Activity> activityProvider;

  private mb0.a_2<View> viewProvider;

  private mb0.a_2<ValidationManager> validationManagerProvider;

  private mb0.a_2<IconFactory> iconFactoryProvider;

  private mb0.a_2<MoneyFormatter> moneyFormatterProvider;

  private mb0.a_2<FeatureFlagChecker> featureFlagCheckerProvider;

  private mb0.a_2<Country> countryProvider;

  private mb0.a_2<Navigator> navigatorProvider;

  private mb0.a_2<SessionProvider> sessionProvider;

  private mb0.a_2<FeatureStore> featureStoreProvider;

  private mb0.a_2<ExperimentManager> experimentManagerProvider;

  private mb0.a_2<RemoteConfig> remoteConfigProvider;

  private mb0.a_2<Feature2.FeatureFactory> featureFactoryProvider;

  private mb0.a_2<NewCustomerDetailsFlags> newCustomerDetailsFlagsProvider;

  private mb0.a_2<NewCustomerDetailsAnzFlags> newCustomerDetailsAnzFlagsProvider;

  private mb0.a_2<CheckoutDispatcher> provideCheckoutDispatcherProvider;

  private mb0.a_2<CountryEnvironment> countryEnvironmentProvider;

  private mb0.a_2<NativePayView> nativePayHostProvider;

  private mb0.a_2<NativePayFragment> nativePayFragment2Provider;

  private mb0.a_2<Application> applicationProvider;

  private mb0.a_2<CheckoutStore> deepLinkHandlerProvider;

  private mb0.a_2<BasketCache> basketCacheProvider;

  private mb0.a_2<Retrofit> retrofitProvider;

  private mb0.a_2<NetworkConfig> apiClientProvider;

  private mb0.a_2<BasketService> providesServiceBasketApiProvider;

  private mb0.a_2<DispatcherProvider> navigatorProvider2;

  private mb0.a_2<Clock> provideClockProvider;

  private mb0.a_2<StatsLogger> timeTrackerProvider;

  private mb0.a_2<BasketLogger> providesLoggerProvider;

  private mb0.a_2<ConnectivityChecker> viewModelProvider2;

  private mb0.a_2<ErrorInfoMapper> providesErrorMapperProvider;

  private mb0.a_2<BasketRepository> provideRepositoryProvider;

  private mb0.a_2<Gson> gsonProvider;

  private mb0.a_2<ErrorBodyParser> errorBodyParserProvider;

  private mb0.a_2<CheckoutOrderInflightStatusFeature> checkoutOrderInflightStatusFeatureProvider;

  private mb0.a_2<UKCheckoutServiceKong> provideUkCheckoutServiceKongProvider;

  private mb0.a_2<AppConfiguration> appConfigurationProvider;

  private mb0.a_2<CheckoutPaymentOptionsFeature> newApplyPromoForCheckoutFeatureProvider;

  private mb0.a_2<CheckoutLogger> providesCheckoutLoggerProvider;

  private mb0.a_2<AppPreferences> resourceProvider;

  private mb0.a_2<CheckoutServiceClient> provideCheckoutServiceClientProvider;

  private mb0.a_2<CheckoutDetailsService> provideCheckoutDetailsServiceProvider;

  private mb0.a_2<ConsumerKongFeature> consumerKongFeatureProvider;

  private mb0.a_2<AddressesKongFeature> addressesKongFeatureProvider;

  private mb0.a_2<ConsumerPreferencesKongFeature> consumerPreferencesKongFeatureProvider;

  private mb0.a_2<ConsumerClient> upYourBugsProvider;

  private mb0.a_2<NotificationPreferencesStore> provideConsumerApiProvider;

  private mb0.a_2<ConsumerRepository> providesRepositoryProvider;

  private mb0.a_2<GetConsumerConsideringHttpErrorsUseCase> provideUseCaseProvider;

  private mb0.a_2<PaypalPaymentsFeature> paypalPaymentsFeatureProvider;

  private mb0.a_2<MobileServicesChecker> provideMobileServicesCheckerProvider;

  private mb0.a_2<CheckoutMapper> checkoutMapperProvider;

  private mb0.a_2<CheckoutRepository> provideCheckoutRepositoryProvider;

  private mb0.a_2<CheckoutViewModelFactory> provideViewControllerProvider;

  private mb0.a_2<NativePayViewModel> provideViewModelProvider;

  private mb0.a_2<CheckoutView> providePaymentModelProvider;

  private mb0.a_2<EventConsumer> logProvider;

  private mb0.a_2<PaymentTracker> providesRepositoryProvider2;

  private mb0.a_2<PayPalLauncher> providesNavigatorProvider;

  private mb0.a_2<GooglePayVoucherFeature> googlePayVoucherFeatureProvider;

  private mb0.a_2<FingerprintProvider> garsatiaIdProvider;

  private mb0.a_2<com.google.android.gms.wallet.a_2> paymentsClientProvider;

  private mb0.a_2<GooglePayHelper> provideGooglePayHelperProvider;

  private mb0.a_2<CheckoutContract> provideInteractorProvider;

  private mb0.a_2<CrashReporter> crashLoggerProvider;

  private mb0.a_2<CurrencyService> prettyDateFormatterProvider;

  private mb0.a_2<SessionCounter> providePushToRateTriggerCalculatorProvider;

  private mb0.a_2<KeyValuePersistenceHelper<OrderTrackingMap>> keyValuePersistenceHelperProvider;

  private mb0.a_2<TransactionEventFactory> provideTransactionEventFactoryProvider;

  private mb0.a_2<FacebookAnalyticsTool> facebookAnalyticsToolProvider;

  private mb0.a_2<TransactionEventLogger> provideOrderEventLoggerProvider;

  private mb0.a_2<NativePayPresenter> provideCheckoutPresenterProvider;

  /**
   * Private so that only Builder.build() can create it, and build() checks that all three inputs
   * are set first.
   */
  private NativePayComponent(NativePayComponent2 component, View fragment,
      NativePayFragment nativePayFragment) {
    this.component = component;
    // Wiring happens eagerly, so the component is complete before inject can be called.
    initialize(component, fragment, nativePayFragment);
  }

  public static NativePayFragmentComponent.NativePayFragmentComponentBuilder builder() {
    return new Builder();
  }

  /**
   * Order rule: assign every field before any line that passes it to a factory. Java passes the
   * field's current value, so a field read above its own assignment hands the factory null. For
   * example, featureFactoryProvider is set here before lines that feed ProfileFactory,
   * ReceiptFactory, the Kong flag factories, OrderSummaryFactory, ArticleFactory and
   * FilterFactory.
   */
  private void initialize(final NativePayComponent2 component, final View fragment,
      final NativePayFragment nativePayFragment) {
    // Providers named after the parent, such as ActivityProvider, call the parent on every get()
    // and keep no value themselves.
    this.activityProvider = new ActivityProvider(component);
    // The view and fragment given to the builder enter the graph through na0.f_2.a.
    this.viewProvider = na0.f_2.a(fragment);
    this.validationManagerProvider = na0.d_2.b(CheckoutDetailsProviderFactory.create());
    this.iconFactoryProvider = new NetworkProvider(component);
    this.moneyFormatterProvider = new ConfigProvider(component);
    this.featureFlagCheckerProvider = new ValidatorProvider(component);
    this.countryProvider = new ActivityStateProvider(component);
    this.navigatorProvider = new AnalyticsProvider(component);
    this.sessionProvider = new PresenterProvider(component);
    this.featureStoreProvider = new CheckoutProvider(component);
    this.experimentManagerProvider = new AuthProvider(component);
    this.remoteConfigProvider = new AddressProvider(component);
    // Feature store, flag checker, experiment manager and remote config combine into the one
    // FeatureFactory that every flag provider below is derived from.
    this.featureFactoryProvider = QuadFactory.create(featureStoreProvider, featureFlagCheckerProvider, experimentManagerProvider,
            remoteConfigProvider);
    this.newCustomerDetailsFlagsProvider = ProfileFactory.create(featureFactoryProvider);
    this.newCustomerDetailsAnzFlagsProvider = ReceiptFactory.create(featureFactoryProvider, countryProvider);
    // The dispatcher takes both customer details flag providers, so the two lines above must stay
    // above it.
    this.provideCheckoutDispatcherProvider = CheckoutDispatcherFactory.create(featureFlagCheckerProvider, countryProvider, navigatorProvider, sessionProvider, newCustomerDetailsFlagsProvider, newCustomerDetailsAnzFlagsProvider);
    this.countryEnvironmentProvider = new PaymentServiceProvider(component);
    // The host takes StateProvider.getInstance() directly rather than a field of this component.
    this.nativePayHostProvider = na0.d_2.b(NativePayHostFactory.create(activityProvider, viewProvider, validationManagerProvider, iconFactoryProvider, moneyFormatterProvider, StateProvider.getInstance(), provideCheckoutDispatcherProvider, navigatorProvider, countryEnvironmentProvider, countryProvider));
    this.nativePayFragment2Provider = na0.f_2.a(nativePayFragment);
    this.applicationProvider = new ApplicationProvider(component);
    this.deepLinkHandlerProvider = new ReducerProvider(component);
    // The basket cache needs the application and the CheckoutStore provider from the two lines
    // above.
    this.basketCacheProvider = BasketCacheFactory.create(applicationProvider, deepLinkHandlerProvider);
    this.retrofitProvider = new RetrofitProvider(component);
    this.apiClientProvider = new ApiClientProvider(component);
    this.providesServiceBasketApiProvider = BasketServiceFactory2.create(retrofitProvider, apiClientProvider);
    this.navigatorProvider2 = new NavigatorProvider(component);
    this.provideClockProvider = na0.d_2.b(ClockProviderFactory.create());
    this.timeTrackerProvider = new TimeTrackerProvider(component);
    this.providesLoggerProvider = BasketLoggerFactory.create(timeTrackerProvider);
    this.viewModelProvider2 = new ViewModelProvider2(component);
    this.providesErrorMapperProvider = OrdersFactory.create(viewModelProvider2);
    // The basket repository joins the basket service, cache, dispatcher provider, clock, mapper
    // and logger. ErrorProviderFactory.create() is called inline here.
    this.provideRepositoryProvider = BasketRepositoryFactory.create(providesServiceBasketApiProvider, basketCacheProvider, navigatorProvider2, provideClockProvider, ErrorProviderFactory.create(), providesLoggerProvider, providesErrorMapperProvider, deepLinkHandlerProvider);
    this.consumerKongFeatureProvider = ConsumerKongFeatureFactory.create(featureFactoryProvider);
    this.addressesKongFeatureProvider = AddressesKongFeatureFactory.create(featureFactoryProvider);
    this.consumerPreferencesKongFeatureProvider = ConsentFactory.create(featureFactoryProvider);
    // The consumer client needs the three Kong flag providers, so lines assigning them must come
    // first.
    this.upYourBugsProvider = ConsumerClientFactory.create(countryProvider, retrofitProvider, apiClientProvider, consumerKongFeatureProvider, addressesKongFeatureProvider, consumerPreferencesKongFeatureProvider);
    this.provideConsumerApiProvider = ConsumerServiceFactory.create(applicationProvider);
    this.resourceProvider = new ResourceProvider(component);
    this.providesRepositoryProvider = ConsumerRepositoryFactory.create(upYourBugsProvider, provideConsumerApiProvider, navigatorProvider2, resourceProvider);
    this.provideUseCaseProvider = SessionFactory.create(providesRepositoryProvider, navigatorProvider2);
    // One Gson provider feeds both the error body parser and the Google Pay helper further down.
    this.gsonProvider = na0.d_2.b(GsonModule.create());
    this.errorBodyParserProvider = GsonFactory.create(gsonProvider);
    this.checkoutOrderInflightStatusFeatureProvider = OrderSummaryFactory.create(featureFactoryProvider);
    this.provideUkCheckoutServiceKongProvider = UKCheckoutServiceFactory.create(retrofitProvider, apiClientProvider);
    this.appConfigurationProvider = new BasketProvider(component);
    this.newApplyPromoForCheckoutFeatureProvider = ArticleFactory.create(featureFactoryProvider);
    this.providesCheckoutLoggerProvider = SessionComponentFactory.create(timeTrackerProvider, newCustomerDetailsFlagsProvider, newCustomerDetailsAnzFlagsProvider);
    // The checkout service client takes eleven inputs, including ServiceFactory.getInstance(). The
    // error parser, inflight status flag, UK service, app configuration, promo flag and checkout
    // logger must all be assigned before this line.
    this.provideCheckoutServiceClientProvider = CheckoutServiceFactory2.create(countryProvider, retrofitProvider, errorBodyParserProvider, checkoutOrderInflightStatusFeatureProvider, provideUkCheckoutServiceKongProvider, resourceProvider, appConfigurationProvider, timeTrackerProvider, ServiceFactory.getInstance(), newApplyPromoForCheckoutFeatureProvider, providesCheckoutLoggerProvider);
    this.provideCheckoutDetailsServiceProvider = CheckoutDetailsServiceFactory.create(retrofitProvider, apiClientProvider);
    this.paypalPaymentsFeatureProvider = FilterFactory.create(featureFactoryProvider);
    this.provideMobileServicesCheckerProvider = ApplicationComponentFactory.create(applicationProvider);
    this.checkoutMapperProvider = PaymentFactory.create(paypalPaymentsFeatureProvider, provideMobileServicesCheckerProvider);
    // ModelFactory.getInstance() is passed inline. The checkout mapper above depends on the PayPal
    // flag and the mobile services checker.
    this.provideCheckoutRepositoryProvider = CheckoutRepositoryFactory.create(navigatorProvider2, provideCheckoutServiceClientProvider, provideCheckoutDetailsServiceProvider, apiClientProvider, checkoutMapperProvider, ModelFactory.getInstance(), providesCheckoutLoggerProvider, featureFlagCheckerProvider, countryProvider);
    // The view model factory needs the basket cache, basket repository, consumer use case and
    // checkout repository, so it comes after all four.
    this.provideViewControllerProvider = UiControllerProviderFactory.create(activityProvider, basketCacheProvider, provideRepositoryProvider, provideUseCaseProvider, provideCheckoutRepositoryProvider);
    // The view model is built from the fragment together with the factory above. The CheckoutView,
    // PaymentTracker, PayPal launcher and presenter all depend on it.
    this.provideViewModelProvider = na0.d_2.b(NativePayFragmentProviderFactory.create(nativePayFragment2Provider, provideViewControllerProvider));
    this.providePaymentModelProvider = na0.d_2.b(PaymentStateProviderFactory.create(provideViewModelProvider));
    this.logProvider = new OrderStateProvider(component);
    // The payment tracker combines the event consumer with the CheckoutView derived from the view
    // model.
    this.providesRepositoryProvider2 = na0.d_2.b(WalletRepositoryFactory.create(logProvider, providePaymentModelProvider));
    this.providesNavigatorProvider = na0.d_2.b(ActivityNavigatorFactory.create(activityProvider, provideViewModelProvider));
    this.googlePayVoucherFeatureProvider = new OrderProvider(component);
    this.garsatiaIdProvider = new AppStateProvider(component);
    this.paymentsClientProvider = na0.d_2.b(PaymentsClientProviderFactory.create(activityProvider));
    // The Google Pay helper needs the payments client from the line above and the shared Gson
    // provider.
    this.provideGooglePayHelperProvider = na0.d_2.b(PaymentsClientFactory.create(paymentsClientProvider, gsonProvider));
    // The interactor gathers the host, payment model, fragment, loggers, tracker, PayPal launcher,
    // Google Pay helper, voucher flag, country and fingerprint provider. The presenter and the
    // fragment's injection both use it.
    this.provideInteractorProvider = na0.d_2.b(NativePayInteractorFactory.create(activityProvider, nativePayHostProvider, providePaymentModelProvider, nativePayFragment2Provider, timeTrackerProvider, providesCheckoutLoggerProvider, providesRepositoryProvider2, providesNavigatorProvider, provideGooglePayHelperProvider, googlePayVoucherFeatureProvider, countryProvider, garsatiaIdProvider));
    this.crashLoggerProvider = new PaymentModelProvider(component);
    this.prettyDateFormatterProvider = new ServiceProvider(component);
    this.providePushToRateTriggerCalculatorProvider = na0.d_2.b(PaymentProviderFactory.create(resourceProvider));
    // Tracking chain: the persistence helper built from the activity feeds the transaction event
    // factory, which feeds the order event logger together with the event consumer and the
    // Facebook tool.
    this.keyValuePersistenceHelperProvider = na0.d_2.b(TrackerProviderFactory.create(activityProvider));
    this.provideTransactionEventFactoryProvider = na0.d_2.b(PaymentPresenterProviderFactory.create(keyValuePersistenceHelperProvider));
    this.facebookAnalyticsToolProvider = new FacebookAnalyticsToolProvider(component);
    this.provideOrderEventLoggerProvider = na0.d_2.b(PaymentHandlerProviderFactory.create(provideTransactionEventFactoryProvider, logProvider, facebookAnalyticsToolProvider));
    // Assigned last because it needs the interactor, order event logger, session counter, Google
    // Pay helper and tracker from above. ConfigurationFactory.create() is passed inline.
    this.provideCheckoutPresenterProvider = na0.d_2.b(NativePayPresenterFactory.create(provideInteractorProvider, nativePayFragment2Provider, nativePayHostProvider, provideViewModelProvider, crashLoggerProvider, moneyFormatterProvider, prettyDateFormatterProvider, providesCheckoutLoggerProvider, providePushToRateTriggerCalculatorProvider, provideOrderEventLoggerProvider, resourceProvider, provideGooglePayHelperProvider, providesRepositoryProvider2, ConfigurationFactory.create()));
  }

  /**
   * Fills the fragment's members from this graph. PaymentResultHandler and SheetResultHandler are
   * constructed new on each call instead of coming from a provider.
   */
  private NativePayFragment injectOrderConfirmationFragment(NativePayFragment instance) {
    NativePayFragmentInjector.injectTracker(instance, nativePayHostProvider.get());
    NativePayFragmentInjector.injectResourceProvider(instance, provideCheckoutPresenterProvider.get());
    NativePayFragmentInjector.injectPresenter(instance, new PaymentResultHandler());
    NativePayFragmentInjector.injectViewModel(instance, new SheetResultHandler());
    NativePayFragmentInjector.injectNavigator(instance, provideInteractorProvider.get());
    return instance;
  }

  @Override
  public void inject(NativePayFragment checkoutDetailsFormList) {
    injectOrderConfirmationFragment(checkoutDetailsFormList);
  }

  /**
   * Same shape for every nested provider below: get() asks the parent accessor afresh, passes the
   * result through na0.h_2.d and stores nothing.
   */
  private static final class ActivityProvider implements mb0.a_2<Activity> {
    private final NativePayComponent2 component;

    ActivityProvider(NativePayComponent2 component) {
      this.component = component;
    }

    @Override
    public Activity get() {
      return na0.h_2.d(component.activity());
    }
  }

  private static final class ActivityStateProvider implements mb0.a_2<Country> {
    private final NativePayComponent2 component;

    ActivityStateProvider(NativePayComponent2 component) {
      this.component = component;
    }

    @Override
    public Country get() {
      return na0.h_2.d(component.countryCode());
    }
  }

  private static final class ApiClientProvider implements mb0.a_2<NetworkConfig> {
    private final NativePayComponent2 component;

    ApiClientProvider(NativePayComponent2 component) {
      this.component = component;
    }

    @Override
    public NetworkConfig get() {
      return na0.h_2.d(component.sessionStore());
    }
  }

  private static final class ApplicationProvider implements mb0.a_2<Application> {
    private final NativePayComponent2 component;

    ApplicationProvider(NativePayComponent2 component) {
      this.component = component;
    }

    @Override
    public Application get() {
      return na0.h_2.d(component.application());
    }
  }

  private static final class AddressProvider implements mb0.a_2<RemoteConfig> {
    private final NativePayComponent2 component;

    AddressProvider(NativePayComponent2 component) {
      this.component = component;
    }

    @Override
    public RemoteConfig get() {
      return na0.h_2.d(component.networkStatus());
    }
  }

  private static final class AnalyticsProvider implements mb0.a_2<Navigator> {
    private final NativePayComponent2 component;

    AnalyticsProvider(NativePayComponent2 component) {
      this.component = component;
    }

    @Override
    public Navigator get() {
      return na0.h_2.d(component.navigator());
    }
  }

  private static final class AppStateProvider implements mb0.a_2<FingerprintProvider> {
    private final NativePayComponent2 component;

    AppStateProvider(NativePayComponent2 component) {
      this.component = component;
    }

    @Override
    public FingerprintProvider get() {
      return na0.h_2.d(component.garsatiaIdProvider());
    }
  }

  private static final class AuthProvider implements mb0.a_2<ExperimentManager> {
    private final NativePayComponent2 component;

    AuthProvider(NativePayComponent2 component) {
      this.component = component;
    }

    @Override
    public ExperimentManager get() {
      return na0.h_2.d(component.dispatcher());
    }
  }

  private static final class BasketProvider implements mb0.a_2<AppConfiguration> {
    private final NativePayComponent2 component;

    BasketProvider(NativePayComponent2 component) {
      this.component = component;
    }

    @Override
    public AppConfiguration get() {
      return na0.h_2.d(component.countrySettings());
    }
  }

  private static final class CheckoutProvider implements mb0.a_2<FeatureStore> {
    private final NativePayComponent2 component;

    CheckoutProvider(NativePayComponent2 component) {
      this.component = component;
    }

    @Override
    public FeatureStore get() {
      return na0.h_2.d(component.eventTracker());
    }
  }

  private static final class ConfigProvider implements mb0.a_2<MoneyFormatter> {
    private final NativePayComponent2 component;

    ConfigProvider(NativePayComponent2 component) {
      this.component = component;
    }

    @Override
    public MoneyFormatter get() {
      return na0.h_2.d(component.moneyFormatter());
    }
  }

  private static final class NetworkProvider implements mb0.a_2<IconFactory> {
    private final NativePayComponent2 component;

    NetworkProvider(NativePayComponent2 component) {
      this.component = component;
    }

    @Override
    public IconFactory get() {
      return na0.h_2.d(component.iconographyFormatFactory());
    }
  }

  private static final class NavigatorProvider implements mb0.a_2<DispatcherProvider> {
    private final NativePayComponent2 component;

    NavigatorProvider(NativePayComponent2 component) {
      this.component = component;
    }

    @Override
    public DispatcherProvider get() {
      return na0.h_2.d(component.keyValuePersistenceHelper());
    }
  }

  private static final class OrderProvider implements mb0.a_2<GooglePayVoucherFeature> {
    private final NativePayComponent2 component;

    OrderProvider(NativePayComponent2 component) {
      this.component = component;
    }

    @Override
    public GooglePayVoucherFeature get() {
      return na0.h_2.d(component.googlePayVoucherFeature());
    }
  }

  private static final class OrderStateProvider implements mb0.a_2<EventConsumer> {
    private final NativePayComponent2 component;

    OrderStateProvider(NativePayComponent2 component) {
      this.component = component;
    }

    @Override
    public EventConsumer get() {
      return na0.h_2.d(component.eventLogger());
    }
  }

  private static final class PaymentModelProvider implements mb0.a_2<CrashReporter> {
    private final NativePayComponent2 component;

    PaymentModelProvider(NativePayComponent2 component) {
      this.component = component;
    }

    @Override
    public CrashReporter get() {
      return na0.h_2.d(component.crashLogger());
    }
  }

  private static final class PaymentServiceProvider implements mb0.a_2<CountryEnvironment> {
    private final NativePayComponent2 component;

    PaymentServiceProvider(NativePayComponent2 component) {
      this.component = component;
    }

    @Override
    public CountryEnvironment get() {
      return na0.h_2.d(component.environment());
    }
  }

  private static final class PresenterProvider implements mb0.a_2<SessionProvider> {
    private final NativePayComponent2 component;

    PresenterProvider(NativePayComponent2 component) {
      this.component = component;
    }

    @Override
    public SessionProvider get() {
      return na0.h_2.d(component.featureToggle());
    }
  }

  private static final class ReducerProvider implements mb0.a_2<CheckoutStore> {
    private final NativePayComponent2 component;

    ReducerProvider(NativePayComponent2 component) {
      this.component = component;
    }

    @Override
    public CheckoutStore get() {
      return na0.h_2.d(component.deepLinkHandler());
    }
  }

  private static final class ResourceProvider implements mb0.a_2<AppPreferences> {
    private final NativePayComponent2 component;

    ResourceProvider(NativePayComponent2 component) {
      this.component = component;
    }

    @Override
    public AppPreferences get() {
      return na0.h_2.d(component.appPreferences());
    }
  }

  private static final class RetrofitProvider implements mb0.a_2<Retrofit> {
    private final NativePayComponent2 component;

    RetrofitProvider(NativePayComponent2 component) {
      this.component = component;
    }

    @Override
    public Retrofit get() {
      return na0.h_2.d(component.retrofit());
    }
  }

  private static final class ServiceProvider implements mb0.a_2<CurrencyService> {
    private final NativePayComponent2 component;

    ServiceProvider(NativePayComponent2 component) {
      this.component = component;
    }

    @Override
    public CurrencyService get() {
      return na0.h_2.d(component.prettyDateFormatter());
    }
  }

  private static final class TimeTrackerProvider implements mb0.a_2<StatsLogger> {
    private final NativePayComponent2 component;

    TimeTrackerProvider(NativePayComponent2 component) {
      this.component = component;
    }

    @Override
    public StatsLogger get() {
      return na0.h_2.d(component.statsLogger());
    }
  }

  private static final class FacebookAnalyticsToolProvider implements mb0.a_2<FacebookAnalyticsTool> {
    private final NativePayComponent2 component;

    FacebookAnalyticsToolProvider(NativePayComponent2 component) {
      this.component = component;
    }

    @Override
    public FacebookAnalyticsTool get() {
      return na0.h_2.d(component.facebookAnalyticsTool());
    }
  }

  private static final class ValidatorProvider implements mb0.a_2<FeatureFlagChecker> {
    private final NativePayComponent2 component;

    ValidatorProvider(NativePayComponent2 component) {
      this.component = component;
    }

    @Override
    public FeatureFlagChecker get() {
      return na0.h_2.d(component.checkoutAnalyticsTool());
    }
  }

  private static final class ViewModelProvider2 implements mb0.a_2<ConnectivityChecker> {
    private final NativePayComponent2 component;

    ViewModelProvider2(NativePayComponent2 component) {
      this.component = component;
    }

    @Override
    public ConnectivityChecker get() {
      return na0.h_2.d(component.resourceProvider());
    }
  }

  /**
   * Collects the three required inputs. Setters may be called in any order, and a repeated call
   * keeps the last value.
   */
  private static final class Builder implements NativePayFragmentComponent.NativePayFragmentComponentBuilder {
    private NativePayComponent2 component;

    private View view;

    private NativePayFragment nativePayFragment;

    @Override
    public Builder component(NativePayComponent2 component) {
      // Each setter runs its argument through na0.h_2.b before storing it.
      this.component = na0.h_2.b(component);
      return this;
    }

    @Override
    public Builder fragment(NativePayFragment fragment) {
      this.nativePayFragment = na0.h_2.b(fragment);
      return this;
    }

    @Override
    public Builder view(View view) {
      this.view = na0.h_2.b(view);
      return this;
    }

    @Override
    public NativePayFragmentComponent build() {
      // View, fragment and parent are each checked with na0.h_2.a against their class before the
      // component is constructed.
      na0.h_2.a(view, View.class);
      na0.h_2.a(nativePayFragment, NativePayFragment.class);
      na0.h_2.a(component, NativePayComponent2.class);
      return new NativePayComponent(component, view, nativePayFragment);
    }
  }
}
