/*
 * Assembles the object graph for the native checkout screen and injects it into a
 * NativeCheckoutFragment. The Builder collects a View, FragmentActivity, fragment and
 * CheckoutAppComponent, and the constructor runs initialize(), which wires the Provider fields in
 * dependency order. inject() then pulls the view, router and presenter from those providers. The
 * CheckoutViewModelFactory is instead assembled by the private provide methods, which build new
 * objects on every call and read shared services from module. Most module values pass through
 * checkNotNullFromComponent, so a null from the app component fails with NullPointerException
 * where it is used.
 */
package app.checkout.di2;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.wallet.PaymentsClient;
import com.google.gson.Gson;
import com.renvalio.checkout.api.service.UKCheckoutServiceKong;
import com.renvalio.checkout.apicheckoutdetails.client.CheckoutDetailsService;
import com.renvalio.checkout.ui.nativecheckout.fragment.NativeCheckoutFragment;
import com.renvalio.consumer.api.client.ConsumerClient;
import com.renvalio.dispatcher.CheckoutDispatcher;
import com.renvalio.location.api.geo.service.GoogleGeolocationService;
import com.renvalio.location.api.geo.service.JetGeolocationService;
import com.renvalio.user.preferences.api.service.CommunicationPreferencesService;
import com.renvalio.user.preferences.api.service.IntlUserPreferenceService;
import com.renvalio.user.preferences.api.service.UkUserPreferenceKongService;
import com.renvalio.user.preferences.api.service.UkUserPreferenceService;

import retrofit2.Retrofit;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import userpreferences.UserPreferenceModule;
import userpreferences.CommunicationPreferencesServiceFactory;
import userpreferences.IntlUserPreferenceServiceFactory;
import userpreferences.UkUserPreferenceKongServiceFactory;
import userpreferences.UkUserPreferenceServiceFactory;

import usecase.UserPreferencesUseCase;
import app.userpreferences.repository.UserPreferenceRepository;

import app.checkout.AddressValidator;
import app.checkout.CheckoutFeatureFlags;
import checkout.CheckoutPresenter;
import checkout.CheckoutView;
import app.checkout.GooglePayAvailabilityListener;
import checkout.GooglePayAvailabilityListener_Factory;
import app.checkout.LocationAccuracyPolicy;

import app.checkout.inject.NativeCheckoutInjector;
import checkout.CheckoutViewModelFactory;

import app.checkout.analytics.CheckoutTracker;
import analytics.CheckoutTracker_Factory;
import app.checkout.analytics.MenuFactory;
import app.analytics4.EventConsumer;
import app.quavovio.FormEventTracker;
import quavovio.FormEventTracker_Factory;

import app.checkout.tracking.CheckoutLogger;
import logging.CheckoutLogger_Factory;

import checkout.address.AddressSelector;
import checkout.address.CheckoutLocationHelper;

import app.checkout.module.CheckoutMapper;
import app.checkout.module.ErrorMapper;
import app.payment2.PaymentOptionMapper;
import app.dagger.gson.ErrorBodyParser;

import app.checkout.features.HideTimeOnAsapFeature;
import toggles.HideTimeOnAsapFeatureFactory;
import app.checkout.features.MarketingConsentFeature;
import toggles.MarketingConsentFeatureFactory;
import app.checkout.features.PaymentSelectorFeature;
import toggles.PaymentSelectorFeatureFactory;
import app.checkout.features.SatelliteModeFeature;
import toggles.SatelliteModeFeatureFactory;

import app.checkout.flags.CheckoutOrderInflightStatusFeature;
import app.checkout.flags.CheckoutPaymentOptionsFeature;

import app.checkout.di4.CheckoutDispatcherFactory;
import app.checkout.di4.ContextProvider;
import app.checkout.di4.StateProvider;

import app.checkout5.AddressResultHandler;
import app.checkout5.BundleEventRouter;
import app.checkout5.PaymentResultHandler;
import app.checkout5.SheetResultHandler;

import checkout.repository.CheckoutRepository;

import app.features2.AddressValidationFlags;
import features.AddressValidationFlags_Factory;
import app.features2.CheckoutValidatedLocationFeature;
import features.CheckoutValidatedLocationFeature_Factory;
import app.features2.DeliveryBasketFlags;
import features.DeliveryBasketFlags_Factory;
import app.features2.DeliveryTimeBandFlags;
import features.DeliveryTimeBandsFeature;
import app.features2.Feature2;
import features.FeatureFactory_Factory;
import app.features2.LocationSearchAddressFeature;
import features.LocationSearchAddressFeature_Factory;
import app.features2.NewCustomerDetailsAnzFlags;
import app.features2.NewCustomerDetailsFlags;
import app.features2.PaypalPaymentsFeature;
import features.PaypalPaymentsFeature_Factory;
import features.ProfileFactory_Factory;
import features.ReceiptFactory_Factory;

import app.features.FeatureStore;
import app.experiment.ExperimentManager;
import features.config.RemoteConfig;
import app.dagger.order.FeatureFlagChecker;
import app.config.Country;
import app.auth.SessionProvider;
import app.injection.MobileServicesChecker;
import injection.MobileServicesChecker_Factory;
import app.validation2.ValidationManager;
import app.navigation2.Navigator;
import app.log.StatsLogger;
import app.crashlog.CrashReporter;

import app.deliverynote.DeliveryNoteDescription;
import deliverynote.DeliveryNoteFactory;

import app.tracking6.PostcodeRegexResolver;
import postcode.PostcodeRegexResolver_Factory;

import app.provider.ApiLogReporter;
import offers.OffersFeature;

import app.di7.AvServiceFactory;
import app.di7.GoogleGeolocationServiceFactory;
import app.di7.GsonFactory;
import locationapi.JetGeocodeMapperFactory;
import app.di7.JetGeolocationServiceFactory;
import locationapi.JetRetrofitFactory;
import app.di7.RetrofitFactory;

import payments.GooglePayHelperFactory;
import payments.PaymentsClientFactory;
import payments.PaymentsGsonFactory;

import app.consumer.repository.ConsumerRepository;
import app.consumer.usecase.GetConsumerConsideringHttpErrorsUseCase;
import app.consumer.usecase.UpdateConsumerConsideringHttpErrorsUseCase;
import app.consumer2.ConsumerClientFactory;
import app.consumer2.ConsumerServiceFactory;
import app.notifications.NotificationPreferencesStore;

import app.geo.CountryBoundsChecker;
import geo.CountryBoundsChecker_Factory;
import app.geo.SavedAddressRepository;

import factory.bot.GeolocationRepository;

import address.GeocodeMapper;
import address.GoogleGeolocationServiceClient;
import geocoding.JetGeocodeMapper;
import address.JetGeolocationServiceClient;

import consumer.AddressesKongFeature;
import consumer.ConsumerKongFeature;

import checkout.client.CheckoutServiceClient;

import app.checkout.di.CheckoutDetailsServiceFactory;
import app.checkout.di.CheckoutServiceFactory2;
import app.checkout.di.UKCheckoutServiceFactory;

import googlepay.GooglePayHelper;
import time.TimeProvider;

public final class NativeCheckoutComponent implements NativeCheckoutFragmentComponent {
  /**
   * MobileServicesChecker built from the application provider; it is the ninth input to
   * stateHolder.
   */
  private Provider<MobileServicesChecker> clock;

  private Provider<Navigator> trackingService;

  private Provider<PaymentsClient> walletClient;

  private Provider<Gson> gson;

  private Provider<GooglePayHelper> paymentHelper;

  private Provider<SessionProvider> experiments;

  private Provider<ExperimentManager> configuration;

  private Provider<FeatureStore> payments;

  private Provider<RemoteConfig> settings;

  /**
   * Root of the provider graph: most feature providers created in initialize are built over this
   * FeatureFactory provider.
   */
  private Provider<Feature2.FeatureFactory> requestFactory;

  private Provider<NewCustomerDetailsFlags> presenterFactory;

  private Provider<NewCustomerDetailsAnzFlags> viewFactory;

  /**
   * Dispatcher provider assembled from the country, navigator, session and both customer-details
   * flag providers; presenter receives it through a raw Provider cast.
   */
  private Provider<CheckoutDispatcher> dispatcher;

  private Provider<ValidationManager> scheduler;

  private Provider<View> view;

  private Provider<Activity> activity;

  private Provider<BundleEventRouter> viewModel;

  private Provider<FeatureFlagChecker> locationService;

  private Provider<Country> networkClient;

  private Provider<FormEventTracker> menuStore;

  private Provider<SavedAddressRepository> preferenceStore;

  private Provider<PaymentSelectorFeature> paymentSelectorFeature;

  /**
   * Produces CheckoutFeatureFlags through CheckoutPresenterFactory; eventsBus and checkoutView
   * both depend on it.
   */
  private Provider<CheckoutFeatureFlags> stateHolder;

  private Provider<HideTimeOnAsapFeature> cacheStore;

  private Provider<SatelliteModeFeature> cardRepository;

  private Provider<MarketingConsentFeature> contactRepository;

  private Provider<PostcodeRegexResolver> postcodeResolver;

  private Provider<CheckoutTracker> rewardsRepository;

  private Provider<CrashReporter> consumerCache;

  private Provider<EventConsumer> orderTracker;

  private Provider<CheckoutView> presenter;

  private Provider<CheckoutPresenter> checkoutView;

  private Provider<Application> application;

  private Provider<NativeCheckoutFragment> fragment;

  private Provider<StatsLogger> basketCache;

  private Provider<CheckoutLogger> menuRepository;

  private Provider<GooglePayAvailabilityListener> navigator;

  private Provider<LocationAccuracyPolicy> eventsBus;

  /**
   * Read by provideCheckoutView through get(), which links the view-model factory to this provider
   * graph.
   */
  private Provider<CheckoutLocationHelper> checkoutRepository;

  private Provider<CountryBoundsChecker> preferenceCache;

  private Provider<PaypalPaymentsFeature> basketRepository;

  private Provider<AddressValidationFlags> deliveryService;

  private Provider<CheckoutValidatedLocationFeature> errorMapper;

  /**
   * Parent app component. Every private provide method reads its shared services from it, either
   * directly or through checkNotNullFromComponent.
   */
  private final CheckoutAppComponent module;

  private Provider<AddressValidator> activityNavigator;

  private Provider<DeliveryBasketFlags> orderRepository;

  private Provider<DeliveryNoteDescription> addressService;

  /**
   * Passed to the four user-preference service factories. Builder.build() supplies a new
   * UserPreferenceModule for each component.
   */
  private final UserPreferenceModule userModule;

  private Provider<LocationSearchAddressFeature> pricingRepository;

  private NativeCheckoutComponent(UserPreferenceModule userModuleParam,
      CheckoutAppComponent moduleParam, View viewParam, FragmentActivity activityParam,
      NativeCheckoutFragment fragmentParam) {
    // Both final fields are set before initialize runs. The provide methods that read them run
    // later, from inject(); initialize works only from its parameters.
    this.module = moduleParam;
    this.userModule = userModuleParam;
    initialize(userModuleParam, moduleParam, viewParam, activityParam, fragmentParam);
  }

  /**
   * Like the other flag builders below, this wraps a brand-new FeatureFactory from
   * provideApiFactory(), so no two flag objects built here share a factory instance.
   */
  private AddressValidationFlags provideDeliveryService() {
    return new AddressValidationFlags(provideApiFactory());
  }

  private DeliveryBasketFlags provideOrderRepository() {
    // Unlike most flag classes, DeliveryBasketFlags also takes the country, matching
    // orderRepository in initialize, which adds networkClient.
    return new DeliveryBasketFlags(provideApiFactory(),
        Preconditions.checkNotNullFromComponent(module.getCountryCode()));
  }

  /**
   * Assembles a GeolocationRepository from the time provider, the Google-backed and Jet-backed
   * geolocation clients, an ApiLogReporter and an OffersFeature. Each call rebuilds both Retrofit
   * instances underneath, because the client builders call the Retrofit builders.
   */
  private GeolocationRepository provideBasketCalculator() {
    return new GeolocationRepository(Preconditions.checkNotNullFromComponent(module.getTimeProvider()),
        provideGoogleLocationRepository(), provideJetLocationRepository(),
        provideApiLogReporter(), provideOffersService());
  }

  /**
   * Each call builds its own ConsumerRepository via provideOrderService(), so this use case and
   * the update use case from provideVoucherCalculator do not share one.
   */
  private GetConsumerConsideringHttpErrorsUseCase provideVoucherService() {
    return new GetConsumerConsideringHttpErrorsUseCase(provideOrderService(),
        Preconditions.checkNotNullFromComponent(module.getTimeProvider()));
  }

  /**
   * GeocodeMapper chosen by country code; it is the third argument to the Google geolocation
   * client.
   */
  private GeocodeMapper provideLocationCache() {
    return AvServiceFactory.provideAvService(Preconditions.checkNotNullFromComponent(module.getCountryCode()));
  }

  private GoogleGeolocationService provideGoogleGeolocationService() {
    return GoogleGeolocationServiceFactory.provideGoogleGeolocationService(
        provideGoogleRetrofit());
  }

  private GoogleGeolocationServiceClient provideGoogleLocationRepository() {
    return new GoogleGeolocationServiceClient(provideGoogleGeolocationService(), Preconditions.checkNotNullFromComponent(module.getDynamicConfig()), provideLocationCache());
  }

  /**
   * Uses getOkHttpClient() and a Gson from GsonFactory, whereas provideJetRetrofit uses
   * getJetHttpClient(). Both use the same network configuration.
   */
  private Retrofit provideGoogleRetrofit() {
    return RetrofitFactory.provideRetrofit(Preconditions.checkNotNullFromComponent(module.getOkHttpClient()), Preconditions.checkNotNullFromComponent(module.getNetworkConfiguration()), GsonFactory.provideGson());
  }

  private CheckoutOrderInflightStatusFeature provideCheckoutCache() {
    return new CheckoutOrderInflightStatusFeature(provideApiFactory());
  }

  private JetGeocodeMapper provideJetLocationCache() {
    return JetGeocodeMapperFactory.provideJetGeocodeMapper(Preconditions.checkNotNullFromComponent(module.getCountryCode()));
  }

  private JetGeolocationService provideJetGeolocationService() {
    return JetGeolocationServiceFactory.provideJetGeolocationService(provideJetRetrofit());
  }

  private JetGeolocationServiceClient provideJetLocationRepository() {
    // Pairs the Jet service with a country-specific JetGeocodeMapper, just as the Google client
    // pairs its service with provideLocationCache().
    return new JetGeolocationServiceClient(provideJetGeolocationService(), provideJetLocationCache());
  }

  private Retrofit provideJetRetrofit() {
    return JetRetrofitFactory.provideJetRetrofit(Preconditions.checkNotNullFromComponent(module.getJetHttpClient()), Preconditions.checkNotNullFromComponent(module.getNetworkConfiguration()), GsonFactory.provideGson());
  }

  private OffersFeature provideOffersService() {
    return new OffersFeature(provideApiFactory());
  }

  private ApiLogReporter provideApiLogReporter() {
    return new ApiLogReporter(Preconditions.checkNotNullFromComponent(module.getGeolocationRepository()));
  }

  /**
   * Unlike the UK and international services, the Kong variant also takes the network
   * configuration alongside the shared Retrofit.
   */
  private UkUserPreferenceKongService provideUkUserPreferenceKongService() {
    return UkUserPreferenceKongServiceFactory.provide(userModule, Preconditions.checkNotNullFromComponent(module.getNetworkConfiguration()), Preconditions.checkNotNullFromComponent(module.getRetrofit()));
  }

  /**
   * Combines the four preference services with the time provider, network configuration, crash
   * logger and a new DeliveryTimeBandsFeature. This repository exists only inside
   * provideRewardsMapper's use case.
   */
  private UserPreferenceRepository provideUserPreferenceStore() {
    return new UserPreferenceRepository(provideUkUserPreferenceService(), provideUkUserPreferenceKongService(), provideIntlUserPreferenceService(), provideCommunicationPreferencesService(), Preconditions.checkNotNullFromComponent(module.getTimeProvider()), Preconditions.checkNotNullFromComponent(module.getNetworkConfiguration()), Preconditions.checkNotNullFromComponent(module.getCrashLogger()), provideEventTracker());
  }

  /**
   * Same inputs as the menuRepository provider in initialize: the stats logger plus both
   * customer-details flag classes. It is called from provideCheckoutInteractor and again from
   * provideAuthService, so one view-model build creates two separate loggers.
   */
  private CheckoutLogger provideMenuRepository() {
    return new CheckoutLogger(Preconditions.checkNotNullFromComponent(module.getGeolocationRepository()), provideErrorRepository(), provideBasketView());
  }

  private DeliveryTimeBandFlags provideErrorHandler() {
    return new DeliveryTimeBandFlags(provideApiFactory(), Preconditions.checkNotNullFromComponent(module.getCountryCode()));
  }

  private UKCheckoutServiceKong provideUkCheckoutService() {
    return UKCheckoutServiceFactory.provideUKCheckoutService(Preconditions.checkNotNullFromComponent(module.getRetrofit()), Preconditions.checkNotNullFromComponent(module.getNetworkConfiguration()));
  }

  /**
   * Order matters here. Each create() call stores the Provider objects it is handed, so a provider
   * must be assigned before any line that passes it on. For example, requestFactory needs
   * payments, locationService, configuration and settings from the lines above; moved earlier, it
   * would capture nulls.
   */
  private void initialize(final UserPreferenceModule userModuleParam,
      final CheckoutAppComponent moduleParam, final View viewParam,
      final FragmentActivity activityParam, final NativeCheckoutFragment fragmentParam) {
    // The view and fragment come straight from the builder's arguments.
    this.view = InstanceFactory.a(viewParam);
    this.scheduler = DoubleCheck.b(CheckoutSingletonFactory.create());
    // The Activity is resolved through the app component on each get(). walletClient and
    // activityNavigator below depend on it.
    this.activity = new ActivityProvider(moduleParam);
    this.fragment = InstanceFactory.a(fragmentParam);
    this.viewModel = DoubleCheck.b(ViewStateSingletonFactory.create());
    this.trackingService = new TrackingProvider(moduleParam);
    this.locationService = new LocationProvider(moduleParam);
    this.networkClient = new ApiProvider(moduleParam);
    this.experiments = new ExperimentProvider(moduleParam);
    this.payments = new PaymentProvider(moduleParam);
    this.configuration = new ConfigProvider(moduleParam);
    this.settings = new SettingsProvider(moduleParam);
    // Built only after its four source providers; ProfileFactory_Factory, ReceiptFactory_Factory
    // and the feature providers from here on are built over it.
    this.requestFactory = FeatureFactory_Factory.create(payments, locationService, configuration, settings);
    this.presenterFactory = ProfileFactory_Factory.create(requestFactory);
    this.viewFactory = ReceiptFactory_Factory.create(requestFactory, networkClient);
    this.dispatcher = CheckoutDispatcherFactory.create(locationService, networkClient, trackingService, experiments, presenterFactory, viewFactory);
    // Google Pay chain: walletClient needs activity, gson has no inputs, and paymentHelper needs
    // both, so these three must stay in this order.
    this.walletClient = DoubleCheck.b(PaymentsClientFactory.create(activity));
    this.gson = DoubleCheck.b(PaymentsGsonFactory.create());
    this.paymentHelper = DoubleCheck.b(GooglePayHelperFactory.create(walletClient, gson));
    this.preferenceStore = new PreferenceProvider(moduleParam);
    this.paymentSelectorFeature = PaymentSelectorFeatureFactory.create(requestFactory);
    // The CheckoutView provider takes thirteen inputs, so it must follow the creation of view,
    // scheduler, activity, fragment, viewModel, trackingService, dispatcher, networkClient,
    // paymentHelper, preferenceStore and paymentSelectorFeature.
    this.presenter = DoubleCheck.b(CheckoutViewFactory.create(view, scheduler, activity, fragment, viewModel, (Provider) ContextProvider.create(), trackingService, (Provider) dispatcher, (Provider) StateProvider.create(), networkClient, paymentHelper, preferenceStore, paymentSelectorFeature));
    // Feature providers feeding stateHolder; each is built over requestFactory, and
    // orderRepository also takes the country.
    this.basketRepository = PaypalPaymentsFeature_Factory.create(requestFactory);
    this.orderRepository = DeliveryBasketFlags_Factory.create(requestFactory, networkClient);
    this.deliveryService = AddressValidationFlags_Factory.create(requestFactory);
    this.addressService = DeliveryNoteFactory.create(requestFactory);
    this.cardRepository = SatelliteModeFeatureFactory.create(requestFactory);
    this.contactRepository = MarketingConsentFeatureFactory.create(requestFactory);
    this.errorMapper = CheckoutValidatedLocationFeature_Factory.create(requestFactory);
    this.application = new ApplicationProvider(moduleParam);
    // clock depends on application from the previous line.
    this.clock = MobileServicesChecker_Factory.create(application);
    this.cacheStore = HideTimeOnAsapFeatureFactory.create(requestFactory);
    // Argument order matches CheckoutPresenterFactory's parameters: country, PayPal, delivery
    // basket, address validation, delivery note, satellite, marketing consent, validated location,
    // mobile services, then hide-time.
    this.stateHolder = CheckoutPresenterFactory.create(networkClient, basketRepository, orderRepository, deliveryService, addressService, cardRepository, contactRepository, errorMapper, clock, cacheStore);
    this.consumerCache = new ConsumerProvider(moduleParam);
    this.basketCache = new BasketProvider(moduleParam);
    // Reuses presenterFactory and viewFactory from the top of the graph; navigator on the next
    // line takes this logger provider with the crash reporter.
    this.menuRepository = CheckoutLogger_Factory.create(basketCache, presenterFactory, viewFactory);
    this.navigator = GooglePayAvailabilityListener_Factory.create(menuRepository, consumerCache);
    this.eventsBus = DoubleCheck.b(CheckoutEventsFactory.create(stateHolder));
    this.orderTracker = new OrderTrackerProvider(moduleParam);
    this.menuStore = FormEventTracker_Factory.create(orderTracker);
    // The tracker provider reuses menuStore, so both sit on the same orderTracker event consumer.
    this.rewardsRepository = CheckoutTracker_Factory.create(orderTracker, menuStore);
    // Postcode rules are resolved from the country; activityNavigator pairs them with the
    // activity.
    this.postcodeResolver = PostcodeRegexResolver_Factory.create(networkClient);
    this.activityNavigator = DoubleCheck.b(CheckoutNavigatorFactory.create(postcodeResolver, activity));
    // The CheckoutPresenter provider takes ten inputs, including presenter, stateHolder, eventsBus
    // and activityNavigator, which is why it is built near the end.
    this.checkoutView = DoubleCheck.b(NativeCheckoutPresenterFactory.create(presenter, stateHolder, consumerCache, menuRepository, navigator, paymentHelper, eventsBus, rewardsRepository, networkClient, activityNavigator));
    this.pricingRepository = LocationSearchAddressFeature_Factory.create(requestFactory);
    this.preferenceCache = CountryBoundsChecker_Factory.create(networkClient);
    // Last provider in the graph. Its inputs preferenceStore, errorMapper and consumerCache
    // already exist; pricingRepository and preferenceCache are made just above.
    this.checkoutRepository = DoubleCheck.b(CheckoutRepositoryFactory.create(preferenceStore, pricingRepository, errorMapper, consumerCache, preferenceCache));
  }

  /**
   * Builds a new CheckoutViewModelFactory on each injection from twenty-five arguments. Only
   * checkoutRepository and, deeper down, gson come from the initialize graph; everything else is
   * read from module or built here. As a result provideOrderService() runs three times per call:
   * directly and inside both consumer use cases. Note that it passes a new TimeProvider, not
   * module.getTimeProvider().
   */
  private CheckoutViewModelFactory provideCheckoutView() {
    return AuthenticationModule.create(provideOrderService(), provideCheckoutInteractor(), provideBasketCalculator(), Preconditions.checkNotNullFromComponent(module.getCountryCode()), new TimeProvider(), Preconditions.checkNotNullFromComponent(module.getPrettyDateFormatter()), Preconditions.checkNotNullFromComponent(module.getAuthStateProvider()), Preconditions.checkNotNullFromComponent(module.getDynamicConfig()), Preconditions.checkNotNullFromComponent(module.getNetworkConfiguration()), Preconditions.checkNotNullFromComponent(module.getPreferences()), provideDispatcherData(), provideCheckoutViewFactory(), provideErrorHandler(), checkoutRepository.get(), provideErrorMapper(), providePresenter(), Preconditions.checkNotNullFromComponent(module.getRecentSearchManager()), provideRewardsCache(), provideCheckoutTracker(), provideRewardsService(), provideCardCache(), provideVoucherService(), provideVoucherCalculator(), Preconditions.checkNotNullFromComponent(module.getCrashLogger()), provideRewardsMapper());
  }

  /**
   * Built from module.getApplication() on every call; provideOrderService gives each
   * ConsumerRepository its own store.
   */
  private NotificationPreferencesStore provideAddressService() {
    return ConsumerServiceFactory.newInstance(Preconditions.checkNotNullFromComponent(module.getApplication()));
  }

  private PaypalPaymentsFeature provideBasketRepository() {
    return new PaypalPaymentsFeature(provideApiFactory());
  }

  private CheckoutPaymentOptionsFeature provideOfferMapper() {
    return new CheckoutPaymentOptionsFeature(provideApiFactory());
  }

  /**
   * A new CountryBoundsChecker for the country, separate from the preferenceCache provider used by
   * checkoutRepository.
   */
  private CountryBoundsChecker provideRewardsCache() {
    return new CountryBoundsChecker(Preconditions.checkNotNullFromComponent(module.getCountryCode()));
  }

  private UserPreferencesUseCase provideRewardsMapper() {
    return new UserPreferencesUseCase(provideUserPreferenceStore(), Preconditions.checkNotNullFromComponent(module.getCrashLogger()));
  }

  /**
   * AddressSelector from the country, preferences and recent search manager; a new one is made per
   * view-model factory.
   */
  private AddressSelector provideCheckoutViewFactory() {
    return AddressSelectorFactory.create(Preconditions.checkNotNullFromComponent(module.getCountryCode()), Preconditions.checkNotNullFromComponent(module.getPreferences()), Preconditions.checkNotNullFromComponent(module.getRecentSearchManager()));
  }

  /**
   * Each call returns a new Builder; every component needs its own builder with all four
   * requirements set.
   */
  public static NativeCheckoutFragmentComponent.Builder builder() {
    return new Builder();
  }

  private HideTimeOnAsapFeature provideCardCache() {
    return new HideTimeOnAsapFeature(provideApiFactory());
  }

  private CheckoutTracker provideRewardsService() {
    return new CheckoutTracker(Preconditions.checkNotNullFromComponent(module.getEventLogger()), provideMenuStore());
  }

  private FormEventTracker provideMenuStore() {
    return new FormEventTracker(Preconditions.checkNotNullFromComponent(module.getEventLogger()));
  }

  /**
   * Like provideVoucherService, this gets its own ConsumerRepository, so the get and update use
   * cases never share one.
   */
  private UpdateConsumerConsideringHttpErrorsUseCase provideVoucherCalculator() {
    return new UpdateConsumerConsideringHttpErrorsUseCase(provideOrderService(), Preconditions.checkNotNullFromComponent(module.getTimeProvider()));
  }

  private SatelliteModeFeature provideCardMapper() {
    return new SatelliteModeFeature(provideApiFactory());
  }

  private MarketingConsentFeature provideContactMapper() {
    return new MarketingConsentFeature(provideApiFactory());
  }

  private IntlUserPreferenceService provideIntlUserPreferenceService() {
    return IntlUserPreferenceServiceFactory.provide(userModule, Preconditions.checkNotNullFromComponent(module.getRetrofit()));
  }

  private UkUserPreferenceService provideUkUserPreferenceService() {
    return UkUserPreferenceServiceFactory.provide(userModule, Preconditions.checkNotNullFromComponent(module.getRetrofit()));
  }

  private CommunicationPreferencesService provideCommunicationPreferencesService() {
    return CommunicationPreferencesServiceFactory.provide(userModule, Preconditions.checkNotNullFromComponent(module.getNetworkConfiguration()), Preconditions.checkNotNullFromComponent(module.getRetrofit()));
  }

  /**
   * Each ConsumerRepository from provideOrderService gets its own client. That client is built
   * with the country, Retrofit, network configuration, two Kong features and a
   * DeliveryTimeBandsFeature.
   */
  private ConsumerClient provideConsumerClient() {
    return ConsumerClientFactory.newInstance(Preconditions.checkNotNullFromComponent(module.getCountryCode()), Preconditions.checkNotNullFromComponent(module.getRetrofit()), Preconditions.checkNotNullFromComponent(module.getNetworkConfiguration()), provideConsumerMapper(), provideConsumerRepository(), provideEventTracker());
  }

  /**
   * Same construction as the clock provider path, but called directly; provideMenuCache and
   * providePresenter each get their own checker.
   */
  private MobileServicesChecker provideClock() {
    return new MobileServicesChecker(Preconditions.checkNotNullFromComponent(module.getApplication()));
  }

  /**
   * Mirrors the stateHolder wiring argument for argument, but every input is built directly. The
   * resulting flags go to the view-model factory and are separate from those behind stateHolder.
   */
  private CheckoutFeatureFlags providePresenter() {
    return CheckoutPresenterFactory.createPresenter(Preconditions.checkNotNullFromComponent(module.getCountryCode()), provideBasketRepository(), provideOrderRepository(), provideDeliveryService(), provideAddressMapper(), provideCardMapper(), provideContactMapper(), provideErrorMapper(), provideClock(), provideCardCache());
  }

  private CheckoutDetailsService provideCheckoutDetailsService() {
    return CheckoutDetailsServiceFactory.provideCheckoutDetailsService(Preconditions.checkNotNullFromComponent(module.getRetrofit()), Preconditions.checkNotNullFromComponent(module.getNetworkConfiguration()));
  }

  private DeliveryNoteDescription provideAddressMapper() {
    return new DeliveryNoteDescription(provideApiFactory());
  }

  /**
   * CheckoutRepository built from the time provider, service client, details service, network
   * configuration, a CheckoutMapper, a new ErrorMapper, a logger, the consumer repository from
   * module and the country.
   */
  private CheckoutRepository provideCheckoutInteractor() {
    return new CheckoutRepository(Preconditions.checkNotNullFromComponent(module.getTimeProvider()), provideAuthService(), provideCheckoutDetailsService(), Preconditions.checkNotNullFromComponent(module.getNetworkConfiguration()), provideMenuCache(), new ErrorMapper(), provideMenuRepository(), Preconditions.checkNotNullFromComponent(module.getConsumerRepository()), Preconditions.checkNotNullFromComponent(module.getCountryCode()));
  }

  private CheckoutValidatedLocationFeature provideErrorMapper() {
    return new CheckoutValidatedLocationFeature(provideApiFactory());
  }

  private AddressesKongFeature provideConsumerRepository() {
    return new AddressesKongFeature(provideApiFactory());
  }

  private ConsumerKongFeature provideConsumerMapper() {
    return new ConsumerKongFeature(provideApiFactory());
  }

  private DeliveryTimeBandsFeature provideEventTracker() {
    return new DeliveryTimeBandsFeature(provideApiFactory());
  }

  private NewCustomerDetailsAnzFlags provideBasketView() {
    return new NewCustomerDetailsAnzFlags(provideApiFactory(), Preconditions.checkNotNullFromComponent(module.getCountryCode()));
  }

  /**
   * The service client takes eleven inputs. provideGroupOrderService reaches into gson, so this
   * method only works after initialize has run, which the constructor ensures.
   */
  private CheckoutServiceClient provideAuthService() {
    return CheckoutServiceFactory2.provideCheckoutService(Preconditions.checkNotNullFromComponent(module.getCountryCode()), Preconditions.checkNotNullFromComponent(module.getRetrofit()), provideGroupOrderService(), provideCheckoutCache(), provideUkCheckoutService(), Preconditions.checkNotNullFromComponent(module.getPreferences()), Preconditions.checkNotNullFromComponent(module.getDynamicConfig()), Preconditions.checkNotNullFromComponent(module.getGeolocationRepository()), new PaymentOptionMapper(), provideOfferMapper(), provideMenuRepository());
  }

  private NewCustomerDetailsFlags provideErrorRepository() {
    return new NewCustomerDetailsFlags(provideApiFactory());
  }

  private MenuFactory provideCheckoutTracker() {
    return ConsumerComponentFactory.create(Preconditions.checkNotNullFromComponent(module.getEventLogger()));
  }

  /**
   * The mapper gets its own PaypalPaymentsFeature and MobileServicesChecker, not the ones
   * providePresenter builds.
   */
  private CheckoutMapper provideMenuCache() {
    return new CheckoutMapper(provideBasketRepository(), provideClock());
  }

  /**
   * Uses gson.get() from the Google Pay graph, not GsonFactory.provideGson() as the Retrofit
   * builders do.
   */
  private ErrorBodyParser provideGroupOrderService() {
    return new ErrorBodyParser(gson.get());
  }

  private ConsumerRepository provideOrderService() {
    return new ConsumerRepository(provideConsumerClient(), provideAddressService(), Preconditions.checkNotNullFromComponent(module.getTimeProvider()), Preconditions.checkNotNullFromComponent(module.getPreferences()));
  }

  /**
   * Dispatcher data built from module.getActivity() each time the view-model factory is made.
   */
  private CheckoutDispatcher.DispatcherData provideDispatcherData() {
    return Notes.create(Preconditions.checkNotNullFromComponent(module.getActivity()));
  }

  /**
   * Each injection gets new result handlers and a new view-model factory; the view, router and
   * presenter come through providers. presenter is read before checkoutView, which is itself built
   * on the presenter provider.
   */
  private NativeCheckoutFragment injectFragment(NativeCheckoutFragment instance) {
    NativeCheckoutInjector.injectCheckoutView(instance, presenter.get());
    NativeCheckoutInjector.injectBundleEventRouter(instance, viewModel.get());
    NativeCheckoutInjector.injectSheetResultHandler(instance, new SheetResultHandler());
    NativeCheckoutInjector.injectPaymentResultHandler(instance, new PaymentResultHandler());
    NativeCheckoutInjector.injectAddressResultHandler(instance, new AddressResultHandler());
    NativeCheckoutInjector.injectCheckoutPresenter(instance, checkoutView.get());
    NativeCheckoutInjector.injectCheckoutViewModelFactory(instance, provideCheckoutView());
    NativeCheckoutInjector.injectCrashReporter(instance, Preconditions.checkNotNullFromComponent(module.getCrashLogger()));
    return instance;
  }

  /**
   * Builds a new FeatureFactory per call from the same four module accessors that payments,
   * locationService, configuration and settings expose to requestFactory, in the same order.
   */
  private Feature2.FeatureFactory provideApiFactory() {
    return new Feature2.FeatureFactory(Preconditions.checkNotNullFromComponent(module.getCheckoutRepository()), Preconditions.checkNotNullFromComponent(module.getConsumerRepository()), Preconditions.checkNotNullFromComponent(module.getDeliveryTimeBandsFeature()), Preconditions.checkNotNullFromComponent(module.getLocationFeatureProvider()));
  }

  /**
   * Sole public entry point: completes the fragment's fields and discards the returned instance.
   */
  @Override
  public void inject(NativeCheckoutFragment fragment) {
    injectFragment(fragment);
  }

  /**
   * Each nested provider below holds the app component and reads one accessor on every get(),
   * throwing NullPointerException if it returns null; none keeps the value.
   */
  private static final class ActivityProvider implements Provider<Activity> {
    private final CheckoutAppComponent module;

    ActivityProvider(CheckoutAppComponent module) {
      this.module = module;
    }

    @Override
    public Activity get() {
      return Preconditions.checkNotNullFromComponent(module.getActivity());
    }
  }

  private static final class TrackingProvider implements Provider<Navigator> {
    private final CheckoutAppComponent module;

    TrackingProvider(CheckoutAppComponent module) {
      this.module = module;
    }

    @Override
    public Navigator get() {
      return Preconditions.checkNotNullFromComponent(module.getNavigator());
    }
  }

  /**
   * Exposes module.getConsumerRepository() as the FeatureFlagChecker; provideApiFactory passes the
   * same accessor as its second argument.
   */
  private static final class LocationProvider implements Provider<FeatureFlagChecker> {
    private final CheckoutAppComponent module;

    LocationProvider(CheckoutAppComponent module) {
      this.module = module;
    }

    @Override
    public FeatureFlagChecker get() {
      return Preconditions.checkNotNullFromComponent(module.getConsumerRepository());
    }
  }

  /**
   * Country source for networkClient, which reaches the dispatcher, presenter, stateHolder,
   * postcode resolver and bounds checker.
   */
  private static final class ApiProvider implements Provider<Country> {
    private final CheckoutAppComponent module;

    ApiProvider(CheckoutAppComponent module) {
      this.module = module;
    }

    @Override
    public Country get() {
      return Preconditions.checkNotNullFromComponent(module.getCountryCode());
    }
  }

  /**
   * Session source read from getAuthStateProvider(); only the dispatcher uses it.
   */
  private static final class ExperimentProvider implements Provider<SessionProvider> {
    private final CheckoutAppComponent module;

    ExperimentProvider(CheckoutAppComponent module) {
      this.module = module;
    }

    @Override
    public SessionProvider get() {
      return Preconditions.checkNotNullFromComponent(module.getAuthStateProvider());
    }
  }

  /**
   * Exposes getCheckoutRepository() as the FeatureStore, the first input of requestFactory.
   */
  private static final class PaymentProvider implements Provider<FeatureStore> {
    private final CheckoutAppComponent module;

    PaymentProvider(CheckoutAppComponent module) {
      this.module = module;
    }

    @Override
    public FeatureStore get() {
      return Preconditions.checkNotNullFromComponent(module.getCheckoutRepository());
    }
  }

  /**
   * Exposes getDeliveryTimeBandsFeature() as the ExperimentManager, the third input of
   * requestFactory.
   */
  private static final class ConfigProvider implements Provider<ExperimentManager> {
    private final CheckoutAppComponent module;

    ConfigProvider(CheckoutAppComponent module) {
      this.module = module;
    }

    @Override
    public ExperimentManager get() {
      return Preconditions.checkNotNullFromComponent(module.getDeliveryTimeBandsFeature());
    }
  }

  /**
   * Exposes getLocationFeatureProvider() as the RemoteConfig, the fourth input of requestFactory.
   */
  private static final class SettingsProvider implements Provider<RemoteConfig> {
    private final CheckoutAppComponent module;

    SettingsProvider(CheckoutAppComponent module) {
      this.module = module;
    }

    @Override
    public RemoteConfig get() {
      return Preconditions.checkNotNullFromComponent(module.getLocationFeatureProvider());
    }
  }

  /**
   * Exposes getRecentSearchManager() as the SavedAddressRepository, used by presenter and
   * checkoutRepository.
   */
  private static final class PreferenceProvider implements Provider<SavedAddressRepository> {
    private final CheckoutAppComponent module;

    PreferenceProvider(CheckoutAppComponent module) {
      this.module = module;
    }

    @Override
    public SavedAddressRepository get() {
      return Preconditions.checkNotNullFromComponent(module.getRecentSearchManager());
    }
  }

  /**
   * Exposes getCrashLogger() as the CrashReporter for navigator, checkoutView and
   * checkoutRepository.
   */
  private static final class ConsumerProvider implements Provider<CrashReporter> {
    private final CheckoutAppComponent module;

    ConsumerProvider(CheckoutAppComponent module) {
      this.module = module;
    }

    @Override
    public CrashReporter get() {
      return Preconditions.checkNotNullFromComponent(module.getCrashLogger());
    }
  }

  /**
   * Exposes getEventLogger(), shared by menuStore and rewardsRepository.
   */
  private static final class OrderTrackerProvider implements Provider<EventConsumer> {
    private final CheckoutAppComponent module;

    OrderTrackerProvider(CheckoutAppComponent module) {
      this.module = module;
    }

    @Override
    public EventConsumer get() {
      return Preconditions.checkNotNullFromComponent(module.getEventLogger());
    }
  }

  /**
   * Exposes getGeolocationRepository() as the StatsLogger for the logger provider.
   */
  private static final class BasketProvider implements Provider<StatsLogger> {
    private final CheckoutAppComponent module;

    BasketProvider(CheckoutAppComponent module) {
      this.module = module;
    }

    @Override
    public StatsLogger get() {
      return Preconditions.checkNotNullFromComponent(module.getGeolocationRepository());
    }
  }

  /**
   * Application source for clock; provideClock instead reads getApplication() directly.
   */
  private static final class ApplicationProvider implements Provider<Application> {
    private final CheckoutAppComponent module;

    ApplicationProvider(CheckoutAppComponent module) {
      this.module = module;
    }

    @Override
    public Application get() {
      return Preconditions.checkNotNullFromComponent(module.getApplication());
    }
  }

  /**
   * Every setter rejects null at once; build() then checks that each of the four values was set.
   */
  private static final class Builder implements NativeCheckoutFragmentComponent.Builder {
    private FragmentActivity activity;

    private View view;

    private NativeCheckoutFragment fragment;

    private CheckoutAppComponent module;

    @Override
    public Builder activity(FragmentActivity activity) {
      // A null argument throws NullPointerException here, not later in build().
      this.activity = Preconditions.checkBuilderRequirement(activity);
      return this;
    }

    @Override
    public NativeCheckoutFragmentComponent build() {
      // Checks run in the order view, activity, fragment, module, so only the first missing value
      // is reported, as an IllegalStateException naming its class.
      Preconditions.checkBuilderRequirement(view, View.class);
      Preconditions.checkBuilderRequirement(activity, FragmentActivity.class);
      Preconditions.checkBuilderRequirement(fragment, NativeCheckoutFragment.class);
      Preconditions.checkBuilderRequirement(module, CheckoutAppComponent.class);
      // Each build creates a new UserPreferenceModule, so calling build twice gives two components
      // that share the same view, activity and fragment.
      return new NativeCheckoutComponent(new UserPreferenceModule(), module, view, activity, fragment);
    }

    @Override
    public Builder fragment(NativeCheckoutFragment fragment) {
      this.fragment = Preconditions.checkBuilderRequirement(fragment);
      return this;
    }

    @Override
    public Builder view(View view) {
      this.view = Preconditions.checkBuilderRequirement(view);
      return this;
    }

    @Override
    public Builder appComponent(CheckoutAppComponent appComponent) {
      this.module = Preconditions.checkBuilderRequirement(appComponent);
      return this;
    }
  }
}
