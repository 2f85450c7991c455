package app.checkout.di2;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.renvalio.checkout.api.service.UKCheckoutServiceKong;
import com.renvalio.checkout.apicheckoutdetails.client.CheckoutDetailsService;
import com.renvalio.checkout.ui.mapvalidation.MapValidationFragment;
import com.renvalio.consumer.api.client.ConsumerClient;
import com.renvalio.dispatcher.CheckoutDispatcher;
import com.renvalio.error.ErrorFactory;
import com.renvalio.location.api.geo.service.GoogleGeolocationService;
import com.renvalio.location.api.geo.service.JetGeolocationService;
import com.renvalio.user.preferences.api.service.CommunicationPreferencesService;
import com.renvalio.user.preferences.api.service.IntlUserPreferenceService;
import com.renvalio.user.preferences.api.service.UkUserPreferenceKongService;
import com.renvalio.user.preferences.api.service.UkUserPreferenceService;

import app.checkout.NativeCheckoutFeatures;
import app.checkout.analytics.CheckoutTracker;
import app.checkout.analytics.ConfirmAddressTracker;
import app.checkout.di4.AppSettingsDispatcher;
import app.checkout.features.HideTimeOnAsapFeature;
import app.checkout.features.MarketingConsentFeature;
import app.checkout.features.SatelliteModeFeature;
import app.checkout.flags.CheckoutOrderInflightStatusFeature;
import app.checkout.flags.CheckoutPaymentOptionsFeature;
import app.checkout.injection.MapModeController;
import app.checkout.injection.MapValidationFragmentInjector;
import app.checkout.module.CheckoutMapper;
import app.checkout.module.ErrorMapper;
import app.checkout.tracking.CheckoutLogger;
import app.consumer2.ConsumerClientFactory;
import app.consumer2.ConsumerServiceFactory;
import app.consumer.repository.ConsumerRepository;
import app.consumer.usecase.GetConsumerConsideringHttpErrorsUseCase;
import app.consumer.usecase.UpdateConsumerConsideringHttpErrorsUseCase;
import app.basket.di.JetGeocodingApi;
import app.dagger.gson.ErrorBodyParser;
import app.deliverynote.DeliveryNoteDescription;
import app.di7.AvServiceFactory;
import app.di7.FeatureServiceFactory;
import app.di7.GoogleGeolocationServiceFactory;
import app.di7.GsonFactory;
import app.di7.JetGeolocationServiceFactory;
import app.di7.RetrofitFactory;
import app.di7.RetrofitServiceFactory;
import app.features2.AddressValidationFlags;
import app.features2.CheckoutFeatureSession;
import app.features2.DeliveryBasketFlags;
import app.features2.DeliveryTimeBandFlags;
import app.features2.Feature2;
import app.features2.CheckoutValidatedLocationFeature;
import app.features2.ConsumerPreferencesKongFeature;
import app.features2.LocationSearchAddressFeature;
import app.features2.NewCustomerDetailsAnzFlags;
import app.features2.NewCustomerDetailsFlags;
import app.quavovio.FormEventTracker;
import app.geo.CountryBoundsChecker;
import app.injection.MobileServicesChecker;
import app.injection.context.AndroidLocationWrapper;
import app.injection.context.LocationErrorHandler;
import app.injection.context.LocationServiceProd;
import app.location3.ErrorHandlerFactory;
import app.notifications.NotificationPreferencesStore;
import app.payments.setup.GsonModule;
import app.payment2.PaymentOptionMapper;
import app.provider.ApiLogReporter;
import app.userpreferences.repository.UserPreferenceRepository;
import checkout.address.AddressSelector;
import checkout.address.CheckoutLocationHelper;
import checkout.client.CheckoutServiceClient;
import checkout.repository.CheckoutRepository;
import app.checkout.di.CheckoutDetailsServiceFactory;
import app.checkout.di.CheckoutServiceFactory2;
import app.checkout.di.UKCheckoutServiceFactory;
import address.FeatureMapper;
import address.GeocodeMapper;
import address.GoogleGeolocationServiceClient;
import address.JetGeolocationServiceClient;
import factory.bot.GeolocationRepository;
import consumer.AddressesKongFeature;
import consumer.ConsumerKongFeature;
import checkout.CheckoutViewModelFactory;

import app.userpreferences.di.UserPreferenceModule;
import app.userpreferences.di.CommunicationPreferencesServiceFactory;
import app.userpreferences.di.IntlUserPreferenceServiceFactory;
import app.userpreferences.di.UkUserPreferenceKongServiceFactory;
import app.userpreferences.di.UkUserPreferenceServiceFactory;

import app.userpreferences.updater.UserPreferenceUpdater;
import app.time.TimeProvider;

import retrofit2.Retrofit;

/**
 * Builds the MapValidationFragment graph on top of a CheckoutAppComponent. Apart from
 * gsonProvider, no private method here stores its result. Every call, and every nested call,
 * constructs fresh objects, so one injection creates several separate instances of the same type.
 */
public final class MapValidationComponentImpl implements MapValidationComponent {
  /**
   * Not final because initialize assigns it after the other fields. newCheckoutRemote reads it. It
   * is set inside the constructor, before any inject call can reach it.
   */
  private mb0.a_2<Gson> gsonProvider;

  private final CheckoutAppComponent dependencies;

  private final UserPreferenceModule userPreferenceModule;

  private MapValidationComponentImpl(UserPreferenceModule userPreferenceModuleParam,
      CheckoutAppComponent dependenciesParam, Fragment fragmentParam) {

    this.dependencies = dependenciesParam;
    this.userPreferenceModule = userPreferenceModuleParam;
    // Runs last in the constructor, so gsonProvider is assigned before the builder hands the
    // component out.
    initialize(userPreferenceModuleParam, dependenciesParam, fragmentParam);

  }

  public static MapValidationComponent.MapValidationComponentBuilder builder() {
    return new Builder();
  }

  /**
   * Every feature wrapper below calls this, and each call makes a new FeatureFactory. Flags built
   * in one injection therefore do not share a factory. NativeCheckoutComponentImpl takes a single
   * factory from its app component instead.
   */
  private Feature2.FeatureFactory newCheckoutApiModule() {
    return new Feature2.FeatureFactory(na0.h_2.d(dependencies.getCheckoutRepository()),
         na0.h_2.d(dependencies.getConsumerRepository()),
         na0.h_2.d(dependencies.getDeliveryTimeBandsFeature()),
         na0.h_2.d(dependencies.getLocationFeatureProvider()));
  }

  private FormEventTracker newCoreModule() {
    return new FormEventTracker(na0.h_2.d(dependencies.getEventLogger()));
  }

  /**
   * Built locally here, while NativeCheckoutComponentImpl takes AddressValidationFlags from its
   * app component.
   */
  private AddressValidationFlags newCheckoutApiClient() {
    return new AddressValidationFlags(newCheckoutApiModule());
  }

  /**
   * Built locally here, while NativeCheckoutComponentImpl takes DeliveryBasketFlags from its app
   * component.
   */
  private DeliveryBasketFlags newCheckoutDataSource() {
    return new DeliveryBasketFlags(newCheckoutApiModule(), na0.h_2.d(dependencies.getCountryCode()));
  }

  /**
   * Each call creates both geolocation clients, and each client builds its own Retrofit. That
   * means two Retrofit instances per GeolocationRepository.
   */
  private GeolocationRepository newBasketModule() {
    return new GeolocationRepository(na0.h_2.d(dependencies.getTimeProvider()), newGoogleLocationModule(), newJetLocationRepository(), newVoucherModule(), newAddressModule());
  }

  private GetConsumerConsideringHttpErrorsUseCase newPaymentModule() {
    return new GetConsumerConsideringHttpErrorsUseCase(newCheckoutRepositoryModule(), na0.h_2.d(dependencies.getTimeProvider()));
  }

  private GeocodeMapper newLocationModule() {
    return AvServiceFactory.provideAvService(na0.h_2.d(dependencies.getCountryCode()));
  }

  private GoogleGeolocationService googleGeolocationService() {
    return GoogleGeolocationServiceFactory.provideGoogleGeolocationService(geolocationRetrofit());
  }

  private GoogleGeolocationServiceClient newGoogleLocationModule() {
    return new GoogleGeolocationServiceClient(googleGeolocationService(), na0.h_2.d(dependencies.getDynamicConfig()), newLocationModule());
  }

  /**
   * Uses the regular OkHttpClient and a Gson from GsonFactory, not gsonProvider. jetRetrofit
   * differs by using the download client and RetrofitServiceFactory.
   */
  private Retrofit geolocationRetrofit() {
    return RetrofitFactory.provideRetrofit(na0.h_2.d(dependencies.getOkHttpClient()), na0.h_2.d(dependencies.getNetworkConfiguration()), GsonFactory.provideGson());
  }

  private CheckoutOrderInflightStatusFeature newRatingModule() {
    return new CheckoutOrderInflightStatusFeature(newCheckoutApiModule());
  }

  private void initialize(final UserPreferenceModule userPreferenceModuleParam,
      final CheckoutAppComponent dependenciesParam, final Fragment fragmentParam) {

    // Gson is created once and shared for the lifetime of this component
    this.gsonProvider = na0.d_2.b(GsonModule.provideGson());

  }

  /**
   * Every injected object comes from its own construction chain. For example, MapModeController
   * and the view model factory each get a separate NativeCheckoutFeatures from two
   * newCheckoutProcess calls. State held in one is not seen by the other.
   */
  private MapValidationFragment injectMapValidationFragment(MapValidationFragment instance) {
    MapValidationFragmentInjector.injectMapModeController(instance, newMapValidationViewModelHolder());
    MapValidationFragmentInjector.injectLocationServiceProd(instance, newValidationViewModuleHolder());
    MapValidationFragmentInjector.injectLocationErrorHandler(instance, newValidationModule());
    MapValidationFragmentInjector.injectErrorFactory(instance, newErrorHandler());
    MapValidationFragmentInjector.injectViewModelFactory(instance, newMapValidationPresenter());
    return instance;
  }

  private IntlUserPreferenceService intlUserPreferenceService() {
    return IntlUserPreferenceServiceFactory.provideIntlUserPreferenceService(userPreferenceModule, na0.h_2.d(dependencies.getRetrofit()));
  }

  private FeatureMapper newJetLocationModule() {
    return FeatureServiceFactory.provideFeatureService(na0.h_2.d(dependencies.getCountryCode()));
  }

  private JetGeolocationService jetGeolocationService() {
    return JetGeolocationServiceFactory.provideJetGeolocationService(jetRetrofit());
  }

  private JetGeolocationServiceClient newJetLocationRepository() {
    return new JetGeolocationServiceClient(jetGeolocationService(), newJetLocationModule());
  }

  /**
   * Jet geolocation requests go through getDownloadOkHttpClient, while the Google client uses
   * getOkHttpClient.
   */
  private Retrofit jetRetrofit() {
    return RetrofitServiceFactory.provideRetrofitService(na0.h_2.d(dependencies.getDownloadOkHttpClient()), na0.h_2.d(dependencies.getNetworkConfiguration()), GsonFactory.provideGson());
  }

  private JetGeocodingApi newAddressModule() {
    return new JetGeocodingApi(newCheckoutApiModule());
  }

  private ApiLogReporter newVoucherModule() {
    return new ApiLogReporter(na0.h_2.d(dependencies.getGeolocationRepository()));
  }

  private LocationSearchAddressFeature newCheckoutModule() {
    return new LocationSearchAddressFeature(newCheckoutApiModule());
  }

  /**
   * LocationErrorHandler and LocationServiceProd each get their own AndroidLocationWrapper around
   * the same dependencies.getActivity().
   */
  private LocationErrorHandler newValidationModule() {
    return new LocationErrorHandler(na0.h_2.d(dependencies.getActivity()), new AppSettingsDispatcher(), newValidationHelper(), na0.h_2.d(dependencies.getPreferences()));
  }

  private LocationServiceProd newValidationViewModuleHolder() {
    return new LocationServiceProd(newValidationHelper(), na0.h_2.d(dependencies.getPreferences()));
  }

  private MapModeController newMapValidationViewModelHolder() {
    return new MapModeController(newCheckoutProcess());
  }

  private SatelliteModeFeature newPaymentMethodModule() {
    return new SatelliteModeFeature(newCheckoutApiModule());
  }

  private MarketingConsentFeature newWalletModule() {
    return new MarketingConsentFeature(newCheckoutApiModule());
  }

  private MobileServicesChecker newResourceModule() {
    return new MobileServicesChecker(na0.h_2.d(dependencies.getApplication()));
  }

  private CountryBoundsChecker newAnalyticsModule() {
    return new CountryBoundsChecker(na0.h_2.d(dependencies.getCountryCode()));
  }

  private CheckoutTracker newFeatureModule() {
    return new CheckoutTracker(na0.h_2.d(dependencies.getEventLogger()), newCoreModule());
  }

  private AndroidLocationWrapper newValidationHelper() {
    return new AndroidLocationWrapper(na0.h_2.d(dependencies.getActivity()));
  }

  /**
   * Called twice per injection, once for the map mode controller and once for the view model
   * factory. Nine of the ten arguments are built on fresh FeatureFactory instances.
   */
  private NativeCheckoutFeatures newCheckoutProcess() {
    return AppModule.provideNativeCheckoutFeatures(na0.h_2.d(dependencies.getCountryCode()), newOrderModule(), newCheckoutDataSource(), newCheckoutApiClient(), newBrandModule(), newPaymentMethodModule(), newWalletModule(), newLocaleModule(), newResourceModule(), newPaymentCardModule());
  }

  private AddressSelector newBasketRepository() {
    return AddressSelectorFactory.create(na0.h_2.d(dependencies.getCountryCode()), na0.h_2.d(dependencies.getPreferences()), na0.h_2.d(dependencies.getRecentSearchManager()));
  }

  /**
   * The 25 arguments are positional and must match createCheckoutViewModelFactory.
   * newCheckoutRepositoryModule is reached three times: directly, through newPaymentModule and
   * through newPaymentViewModule. So the two use cases each hold a different ConsumerRepository
   * from the first argument. A new TimeProvider is passed in addition to the getTimeProvider value
   * that other collaborators receive.
   */
  private CheckoutViewModelFactory newMapValidationPresenter() {
    return AuthenticationModule.createCheckoutViewModelFactory(newCheckoutRepositoryModule(), newCheckoutMapModule(), newBasketModule(), na0.h_2.d(dependencies.getCountryCode()), new TimeProvider(), na0.h_2.d(dependencies.getPrettyDateFormatter()), na0.h_2.d(dependencies.getAuthStateProvider()), na0.h_2.d(dependencies.getDynamicConfig()), na0.h_2.d(dependencies.getNetworkConfiguration()), na0.h_2.d(dependencies.getPreferences()), checkoutDispatcher(), newBasketRepository(), newConsumerModule(), newBasketRepoModule(), newLocaleModule(), newCheckoutProcess(), na0.h_2.d(dependencies.getRecentSearchManager()), newAnalyticsModule(), newFeedbackModule(), newFeatureModule(), newPaymentCardModule(), newPaymentModule(), newPaymentViewModule(), na0.h_2.d(dependencies.getCrashLogger()), newSessionModule());
  }

  private ErrorFactory newErrorHandler() {
    return ErrorHandlerFactory.provideErrorHandler(na0.h_2.d(dependencies.getApplication()));
  }

  private NotificationPreferencesStore newTrackerModule() {
    return ConsumerServiceFactory.newInstance(na0.h_2.d(dependencies.getApplication()));
  }

  private CheckoutFeatureSession newOrderModule() {
    return new CheckoutFeatureSession(newCheckoutApiModule());
  }

  private DeliveryTimeBandFlags newConsumerModule() {
    return new DeliveryTimeBandFlags(newCheckoutApiModule(), na0.h_2.d(dependencies.getCountryCode()));
  }

  private CheckoutPaymentOptionsFeature newRatingRepository() {
    return new CheckoutPaymentOptionsFeature(newCheckoutApiModule());
  }

  private CheckoutDetailsService checkoutDetailsService() {
    return CheckoutDetailsServiceFactory.provideCheckoutDetailsService(na0.h_2.d(dependencies.getRetrofit()), na0.h_2.d(dependencies.getNetworkConfiguration()));
  }

  private UserPreferenceUpdater newSessionModule() {
    return new UserPreferenceUpdater(newUserPreferenceModule(), na0.h_2.d(dependencies.getCrashLogger()));
  }

  private HideTimeOnAsapFeature newPaymentCardModule() {
    return new HideTimeOnAsapFeature(newCheckoutApiModule());
  }

  private UKCheckoutServiceKong ukCheckoutService() {
    return UKCheckoutServiceFactory.provideUKCheckoutService(na0.h_2.d(dependencies.getRetrofit()), na0.h_2.d(dependencies.getNetworkConfiguration()));
  }

  /**
   * Built twice per newCheckoutMapModule call: once for CheckoutRepository and once inside
   * newDeliveryModule. The two loggers do not share state.
   */
  private CheckoutLogger newSecurityModule() {
    return new CheckoutLogger(na0.h_2.d(dependencies.getGeolocationRepository()), newNetworkModule(), newConfigModule());
  }

  private UkUserPreferenceKongService ukUserPreferenceKongService() {
    return UkUserPreferenceKongServiceFactory.provideUkUserPreferenceKongService(userPreferenceModule, na0.h_2.d(dependencies.getNetworkConfiguration()), na0.h_2.d(dependencies.getRetrofit()));
  }

  private ConfirmAddressTracker newFeedbackModule() {
    return LoginView.createConfirmAddressTracker(na0.h_2.d(dependencies.getEventLogger()));
  }

  private UkUserPreferenceService ukUserPreferenceService() {
    return UkUserPreferenceServiceFactory.provideUkUserPreferenceService(userPreferenceModule, na0.h_2.d(dependencies.getRetrofit()));
  }

  private NewCustomerDetailsAnzFlags newConfigModule() {
    return new NewCustomerDetailsAnzFlags(newCheckoutApiModule(), na0.h_2.d(dependencies.getCountryCode()));
  }

  private UpdateConsumerConsideringHttpErrorsUseCase newPaymentViewModule() {
    return new UpdateConsumerConsideringHttpErrorsUseCase(newCheckoutRepositoryModule(), na0.h_2.d(dependencies.getTimeProvider()));
  }

  private NewCustomerDetailsFlags newNetworkModule() {
    return new NewCustomerDetailsFlags(newCheckoutApiModule());
  }

  /**
   * All four preference services use the one userPreferenceModule of this component.
   * newCookieModule here yields a different ConsumerPreferencesKongFeature from the one inside
   * consumerClient.
   */
  private UserPreferenceRepository newUserPreferenceModule() {
    return new UserPreferenceRepository(ukUserPreferenceService(), ukUserPreferenceKongService(), intlUserPreferenceService(), communicationPreferencesService(), na0.h_2.d(dependencies.getTimeProvider()), na0.h_2.d(dependencies.getNetworkConfiguration()), na0.h_2.d(dependencies.getCrashLogger()), newCookieModule());
  }

  /**
   * getConsumerRepository supplies a FeatureFlagChecker, not a ConsumerRepository. The consumer
   * repository built by newCheckoutRepositoryModule is not used here.
   */
  private CheckoutRepository newCheckoutMapModule() {
    return new CheckoutRepository(na0.h_2.d(dependencies.getTimeProvider()), newDeliveryModule(), checkoutDetailsService(), na0.h_2.d(dependencies.getNetworkConfiguration()), newLocationRepository(), new ErrorMapper(), newSecurityModule(), na0.h_2.d(dependencies.getConsumerRepository()), na0.h_2.d(dependencies.getCountryCode()));
  }

  private CheckoutLocationHelper newBasketRepoModule() {
    return new CheckoutLocationHelper(na0.h_2.d(dependencies.getRecentSearchManager()), newCheckoutModule(), newLocaleModule(), na0.h_2.d(dependencies.getCrashLogger()), newAnalyticsModule());
  }

  private CheckoutValidatedLocationFeature newLocaleModule() {
    return new CheckoutValidatedLocationFeature(newCheckoutApiModule());
  }

  /**
   * Positional: the CheckoutLogger passed last is a second instance, separate from the one
   * newCheckoutMapModule hands to CheckoutRepository.
   */
  private CheckoutServiceClient newDeliveryModule() {
    return CheckoutServiceFactory2.provideCheckoutService(na0.h_2.d(dependencies.getCountryCode()), na0.h_2.d(dependencies.getRetrofit()), newCheckoutRemote(), newRatingModule(), ukCheckoutService(), na0.h_2.d(dependencies.getPreferences()), na0.h_2.d(dependencies.getDynamicConfig()), na0.h_2.d(dependencies.getGeolocationRepository()), new PaymentOptionMapper(), newRatingRepository(), newSecurityModule());
  }

  private CommunicationPreferencesService communicationPreferencesService() {
    return CommunicationPreferencesServiceFactory.provideCommunicationPreferencesService(userPreferenceModule, na0.h_2.d(dependencies.getNetworkConfiguration()), na0.h_2.d(dependencies.getRetrofit()));
  }

  private AddressesKongFeature newTrackingModule() {
    return new AddressesKongFeature(newCheckoutApiModule());
  }

  /**
   * Each call builds three feature wrappers on three separate FeatureFactory instances.
   */
  private ConsumerClient consumerClient() {
    return ConsumerClientFactory.newInstance(na0.h_2.d(dependencies.getCountryCode()), na0.h_2.d(dependencies.getRetrofit()), na0.h_2.d(dependencies.getNetworkConfiguration()), newTrackingClient(), newTrackingModule(), newCookieModule());
  }

  private ConsumerKongFeature newTrackingClient() {
    return new ConsumerKongFeature(newCheckoutApiModule());
  }

  private ConsumerPreferencesKongFeature newCookieModule() {
    return new ConsumerPreferencesKongFeature(newCheckoutApiModule());
  }

  private ConsumerRepository newCheckoutRepositoryModule() {
    return new ConsumerRepository(consumerClient(), newTrackerModule(), na0.h_2.d(dependencies.getTimeProvider()), na0.h_2.d(dependencies.getPreferences()));
  }

  private DeliveryNoteDescription newBrandModule() {
    return new DeliveryNoteDescription(newCheckoutApiModule());
  }

  private CheckoutDispatcher.DispatcherData checkoutDispatcher() {
    return CheckoutDispatcherModule.provideDispatcherData(na0.h_2.d(dependencies.getActivity()));
  }

  private CheckoutMapper newLocationRepository() {
    return new CheckoutMapper(newOrderModule(), newResourceModule());
  }

  /**
   * The only reader of gsonProvider. Error bodies are parsed with this component's shared Gson,
   * not with the GsonFactory instance inside either Retrofit.
   */
  private ErrorBodyParser newCheckoutRemote() {
    return new ErrorBodyParser(gsonProvider.get());
  }

  @Override
  public void inject(MapValidationFragment fragment) {
    injectMapValidationFragment(fragment);
  }

  /**
   * Collects the fragment and app component. build() passes both to na0.h_2.a before constructing.
   */
  private static final class Builder implements MapValidationComponent.MapValidationComponentBuilder {
    private CheckoutAppComponent appComponent;

    private Fragment fragment;

    @Override
    public MapValidationComponent build() {
      na0.h_2.a(fragment, Fragment.class);
      na0.h_2.a(appComponent, CheckoutAppComponent.class);
      // Each build gets its own UserPreferenceModule, so preference services from different
      // components share no module instance.
      return new MapValidationComponentImpl(new UserPreferenceModule(), appComponent, fragment);
    }

    @Override
    public Builder appComponent(CheckoutAppComponent component) {
      appComponent = na0.h_2.b(component);
      return this;
    }

    @Override
    public Builder fragment(Fragment c) {
      fragment = na0.h_2.b(c);
      return this;
    }
  }
}
