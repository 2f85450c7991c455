/*
 * Builds the objects a MapValidationFragment needs and hands them to it through
 * MapValidationFragmentInjector when inject() is called. Every external value (repositories, HTTP
 * clients, Retrofit, preferences, the activity) is read from the CheckoutAppComponent given to the
 * builder. Each read goes through checkNotNullFromComponent, so a null from the parent throws a
 * NullPointerException instead of reaching a constructor. The private methods call one another to
 * assemble the graph bottom-up. Apart from the Gson held in gsonProvider, they keep no state, so
 * every `new` on a call path makes a fresh object each time that path runs.
 */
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

public final class MapValidationComponentImpl implements MapValidationComponent {
  /**
   * Assigned in initialize() and the only value this component reuses between calls.
   * newCheckoutRemote() is its sole reader, so every ErrorBodyParser built here shares one Gson.
   * geolocationRetrofit() and jetRetrofit() ask GsonFactory.provideGson() instead.
   */
  private javax.inject.Provider<Gson> gsonProvider;

  /**
   * Parent that supplies every external object. Values are fetched at each use, not copied at
   * build time, so a parent that starts returning null fails at the call that reads it.
   */
  private final CheckoutAppComponent dependencies;

  /**
   * Created by Builder.build() and passed to all four user-preference service factories: Intl, UK,
   * UK Kong and communication preferences.
   */
  private final UserPreferenceModule userPreferenceModule;

  /**
   * Private so that instances come only from Builder.build(), which has already rejected a missing
   * fragment or parent. The fields are assigned before initialize() runs.
   */
  private MapValidationComponentImpl(UserPreferenceModule userPreferenceModuleParam,
      CheckoutAppComponent dependenciesParam, Fragment fragmentParam) {

    this.dependencies = dependenciesParam;
    this.userPreferenceModule = userPreferenceModuleParam;
    initialize(userPreferenceModuleParam, dependenciesParam, fragmentParam);

  }

  /**
   * Returns a new, empty Builder on each call. appComponent(...) and fragment(...) must both be
   * called before build(), or build() throws.
   */
  public static MapValidationComponent.MapValidationComponentBuilder builder() {
    return new Builder();
  }

  /**
   * Builds a Feature2.FeatureFactory from four parent values. Most flag and feature classes here
   * take one, and this method constructs a new FeatureFactory on every call, so those classes
   * never share an instance. For example, one newCheckoutProcess() call reaches this method eight
   * times: through newOrderModule, newCheckoutDataSource, newCheckoutApiClient, newBrandModule,
   * newPaymentMethodModule, newWalletModule, newLocaleModule and newPaymentCardModule.
   */
  private Feature2.FeatureFactory newCheckoutApiModule() {
    return new Feature2.FeatureFactory(dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.getCheckoutRepository()),
         dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.getConsumerRepository()),
         dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.getDeliveryTimeBandsFeature()),
         dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.getLocationFeatureProvider()));
  }

  /**
   * FormEventTracker wraps the parent's event logger. newFeatureModule() passes both that logger
   * and this tracker to CheckoutTracker, so the two receive the same logger object.
   */
  private FormEventTracker newCoreModule() {
    return new FormEventTracker(dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.getEventLogger()));
  }

  private AddressValidationFlags newCheckoutApiClient() {
    return new AddressValidationFlags(newCheckoutApiModule());
  }

  /**
   * Constructed locally from a new FeatureFactory plus the country. NativeCheckoutComponentImpl
   * instead takes its DeliveryBasketFlags from AppComponent, so this component's instance is not
   * shared with the activity's graph.
   */
  private DeliveryBasketFlags newCheckoutDataSource() {
    return new DeliveryBasketFlags(newCheckoutApiModule(), dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.getCountryCode()));
  }

  /**
   * Combines the Google and Jet geolocation clients with an ApiLogReporter and a JetGeocodingApi.
   * Every argument is rebuilt on each call, and each client stack asks its own Retrofit factory
   * for a Retrofit.
   */
  private GeolocationRepository newBasketModule() {
    return new GeolocationRepository(dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.getTimeProvider()), newGoogleLocationModule(), newJetLocationRepository(), newVoucherModule(), newAddressModule());
  }

  /**
   * Receives its own ConsumerRepository from newCheckoutRepositoryModule(). That object is
   * separate from the one passed as the view-model factory's first argument and from the one
   * inside newPaymentViewModule().
   */
  private GetConsumerConsideringHttpErrorsUseCase newPaymentModule() {
    return new GetConsumerConsideringHttpErrorsUseCase(newCheckoutRepositoryModule(), dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.getTimeProvider()));
  }

  /**
   * AvServiceFactory picks the GeocodeMapper from the country code. Its only caller is
   * newGoogleLocationModule().
   */
  private GeocodeMapper newLocationModule() {
    return AvServiceFactory.provideAvService(dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.getCountryCode()));
  }

  private GoogleGeolocationService googleGeolocationService() {
    return GoogleGeolocationServiceFactory.provideGoogleGeolocationService(geolocationRetrofit());
  }

  private GoogleGeolocationServiceClient newGoogleLocationModule() {
    return new GoogleGeolocationServiceClient(googleGeolocationService(), dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.getDynamicConfig()), newLocationModule());
  }

  /**
   * Retrofit for the Google geolocation service, built over the parent's main OkHttpClient.
   * jetRetrofit() uses the download OkHttpClient and a different factory, so the two geolocation
   * services run on separate HTTP clients.
   */
  private Retrofit geolocationRetrofit() {
    return RetrofitFactory.provideRetrofit(dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.getOkHttpClient()), dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.getNetworkConfiguration()), GsonFactory.provideGson());
  }

  /**
   * Passed into the checkout service client assembled by newDeliveryModule().
   */
  private CheckoutOrderInflightStatusFeature newRatingModule() {
    return new CheckoutOrderInflightStatusFeature(newCheckoutApiModule());
  }

  /**
   * Called once, from the constructor. It must run before any path reaches newCheckoutRemote(),
   * which dereferences gsonProvider. The DoubleCheck wrapper uses double-checked locking, so
   * concurrent first calls to get() still yield a single Gson.
   */
  private void initialize(final UserPreferenceModule userPreferenceModuleParam,
      final CheckoutAppComponent dependenciesParam, final Fragment fragmentParam) {

    // Gson is created once and shared for the lifetime of this component
    this.gsonProvider = dagger.internal.DoubleCheck.provider(GsonModule.provideGson());

  }

  /**
   * Sets five members and returns the same fragment. Each argument comes from an independent call
   * chain, so nothing is shared between them except parent-supplied values and the memoized Gson.
   * For example, newValidationViewModuleHolder() and newValidationModule() each construct their
   * own AndroidLocationWrapper around the same activity. NativeCheckoutFeatures is requested
   * twice: once for the MapModeController and once inside the view-model factory.
   */
  private MapValidationFragment injectMapValidationFragment(MapValidationFragment instance) {
    MapValidationFragmentInjector.injectMapModeController(instance, newMapValidationViewModelHolder());
    MapValidationFragmentInjector.injectLocationServiceProd(instance, newValidationViewModuleHolder());
    MapValidationFragmentInjector.injectLocationErrorHandler(instance, newValidationModule());
    MapValidationFragmentInjector.injectErrorFactory(instance, newErrorHandler());
    MapValidationFragmentInjector.injectViewModelFactory(instance, newMapValidationPresenter());
    return instance;
  }

  /**
   * Needs only the module and the parent Retrofit. The UK Kong and communication-preference
   * variants also take the network configuration.
   */
  private IntlUserPreferenceService intlUserPreferenceService() {
    return IntlUserPreferenceServiceFactory.provideIntlUserPreferenceService(userPreferenceModule, dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.getRetrofit()));
  }

  private FeatureMapper newJetLocationModule() {
    return FeatureServiceFactory.provideFeatureService(dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.getCountryCode()));
  }

  private JetGeolocationService jetGeolocationService() {
    return JetGeolocationServiceFactory.provideJetGeolocationService(jetRetrofit());
  }

  private JetGeolocationServiceClient newJetLocationRepository() {
    return new JetGeolocationServiceClient(jetGeolocationService(), newJetLocationModule());
  }

  /**
   * Retrofit for the Jet geolocation service, built by RetrofitServiceFactory over the parent's
   * download OkHttpClient rather than the main client that geolocationRetrofit() uses.
   */
  private Retrofit jetRetrofit() {
    return RetrofitServiceFactory.provideRetrofitService(dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.getDownloadOkHttpClient()), dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.getNetworkConfiguration()), GsonFactory.provideGson());
  }

  private JetGeocodingApi newAddressModule() {
    return new JetGeocodingApi(newCheckoutApiModule());
  }

  /**
   * Wraps the parent's getGeolocationRepository() value. A separate call to that getter gives
   * CheckoutLogger its own reference.
   */
  private ApiLogReporter newVoucherModule() {
    return new ApiLogReporter(dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.getGeolocationRepository()));
  }

  private LocationSearchAddressFeature newCheckoutModule() {
    return new LocationSearchAddressFeature(newCheckoutApiModule());
  }

  /**
   * LocationErrorHandler gets a new AppSettingsDispatcher and its own AndroidLocationWrapper, both
   * tied to the parent's activity and preferences. The location object injected alongside it holds
   * a different wrapper.
   */
  private LocationErrorHandler newValidationModule() {
    return new LocationErrorHandler(dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.getActivity()), new AppSettingsDispatcher(), newValidationHelper(), dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.getPreferences()));
  }

  private LocationServiceProd newValidationViewModuleHolder() {
    return new LocationServiceProd(newValidationHelper(), dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.getPreferences()));
  }

  /**
   * MapModeController receives the NativeCheckoutFeatures bundle from its own newCheckoutProcess()
   * call.
   */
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
    return new MobileServicesChecker(dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.getApplication()));
  }

  /**
   * Built from the country alone. It is created twice per view-model factory: once as a direct
   * argument and once inside CheckoutLocationHelper through newBasketRepoModule(). The two are
   * separate instances.
   */
  private CountryBoundsChecker newAnalyticsModule() {
    return new CountryBoundsChecker(dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.getCountryCode()));
  }

  private CheckoutTracker newFeatureModule() {
    return new CheckoutTracker(dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.getEventLogger()), newCoreModule());
  }

  /**
   * Every call wraps the parent's activity in a new AndroidLocationWrapper, so getActivity() must
   * return non-null or checkNotNullFromComponent throws.
   */
  private AndroidLocationWrapper newValidationHelper() {
    return new AndroidLocationWrapper(dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.getActivity()));
  }

  /**
   * Passes ten values positionally to AppModule.provideNativeCheckoutFeatures, so their order must
   * match that method's parameters. Unlike NativeCheckoutComponentImpl, both DeliveryBasketFlags
   * and AddressValidationFlags are built here from fresh FeatureFactory objects instead of coming
   * from the parent.
   */
  private NativeCheckoutFeatures newCheckoutProcess() {
    return AppModule.provideNativeCheckoutFeatures(dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.getCountryCode()), newOrderModule(), newCheckoutDataSource(), newCheckoutApiClient(), newBrandModule(), newPaymentMethodModule(), newWalletModule(), newLocaleModule(), newResourceModule(), newPaymentCardModule());
  }

  /**
   * AddressSelectorFactory selects the AddressSelector from the country, the app preferences and
   * the recent-search manager.
   */
  private AddressSelector newBasketRepository() {
    return AddressSelectorFactory.create(dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.getCountryCode()), dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.getPreferences()), dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.getRecentSearchManager()));
  }

  /**
   * Hands 25 positional arguments to AuthenticationModule.createCheckoutViewModelFactory, so
   * reordering a parameter there requires matching changes here. The fifth argument is a freshly
   * constructed TimeProvider, separate from the getTimeProvider() value that other constructors
   * receive. Three separate ConsumerRepository objects reach the factory: the first argument, and
   * one inside each of newPaymentModule() and newPaymentViewModule(). Each of those builds its own
   * ConsumerClient.
   */
  private CheckoutViewModelFactory newMapValidationPresenter() {
    return AuthenticationModule.createCheckoutViewModelFactory(newCheckoutRepositoryModule(), newCheckoutMapModule(), newBasketModule(), dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.getCountryCode()), new TimeProvider(), dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.getPrettyDateFormatter()), dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.getAuthStateProvider()), dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.getDynamicConfig()), dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.getNetworkConfiguration()), dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.getPreferences()), checkoutDispatcher(), newBasketRepository(), newConsumerModule(), newBasketRepoModule(), newLocaleModule(), newCheckoutProcess(), dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.getRecentSearchManager()), newAnalyticsModule(), newFeedbackModule(), newFeatureModule(), newPaymentCardModule(), newPaymentModule(), newPaymentViewModule(), dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.getCrashLogger()), newSessionModule());
  }

  /**
   * ErrorHandlerFactory builds the ErrorFactory from the Application. It is injected into the
   * fragment directly.
   */
  private ErrorFactory newErrorHandler() {
    return ErrorHandlerFactory.provideErrorHandler(dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.getApplication()));
  }

  /**
   * Requested again each time newCheckoutRepositoryModule() builds a ConsumerRepository.
   */
  private NotificationPreferencesStore newTrackerModule() {
    return ConsumerServiceFactory.newInstance(dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.getApplication()));
  }

  private CheckoutFeatureSession newOrderModule() {
    return new CheckoutFeatureSession(newCheckoutApiModule());
  }

  private DeliveryTimeBandFlags newConsumerModule() {
    return new DeliveryTimeBandFlags(newCheckoutApiModule(), dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.getCountryCode()));
  }

  private CheckoutPaymentOptionsFeature newRatingRepository() {
    return new CheckoutPaymentOptionsFeature(newCheckoutApiModule());
  }

  /**
   * Uses the parent's general Retrofit and network configuration, not either geolocation Retrofit.
   */
  private CheckoutDetailsService checkoutDetailsService() {
    return CheckoutDetailsServiceFactory.provideCheckoutDetailsService(dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.getRetrofit()), dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.getNetworkConfiguration()));
  }

  /**
   * Wraps a new UserPreferenceRepository together with the crash logger. The result is the last
   * argument to the view-model factory.
   */
  private UserPreferenceUpdater newSessionModule() {
    return new UserPreferenceUpdater(newUserPreferenceModule(), dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.getCrashLogger()));
  }

  private HideTimeOnAsapFeature newPaymentCardModule() {
    return new HideTimeOnAsapFeature(newCheckoutApiModule());
  }

  /**
   * Built on the same parent Retrofit as checkoutDetailsService(). It is only consumed by
   * newDeliveryModule().
   */
  private UKCheckoutServiceKong ukCheckoutService() {
    return UKCheckoutServiceFactory.provideUKCheckoutService(dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.getRetrofit()), dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.getNetworkConfiguration()));
  }

  /**
   * Constructed twice while building one CheckoutRepository: once as its own argument in
   * newCheckoutMapModule() and once inside newDeliveryModule(). The two loggers are distinct
   * objects, each holding its own pair of customer-details flags.
   */
  private CheckoutLogger newSecurityModule() {
    return new CheckoutLogger(dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.getGeolocationRepository()), newNetworkModule(), newConfigModule());
  }

  private UkUserPreferenceKongService ukUserPreferenceKongService() {
    return UkUserPreferenceKongServiceFactory.provideUkUserPreferenceKongService(userPreferenceModule, dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.getNetworkConfiguration()), dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.getRetrofit()));
  }

  private ConfirmAddressTracker newFeedbackModule() {
    return LoginView.createConfirmAddressTracker(dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.getEventLogger()));
  }

  private UkUserPreferenceService ukUserPreferenceService() {
    return UkUserPreferenceServiceFactory.provideUkUserPreferenceService(userPreferenceModule, dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.getRetrofit()));
  }

  /**
   * Takes the country as well as a FeatureFactory, like DeliveryTimeBandFlags and
   * DeliveryBasketFlags.
   */
  private NewCustomerDetailsAnzFlags newConfigModule() {
    return new NewCustomerDetailsAnzFlags(newCheckoutApiModule(), dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.getCountryCode()));
  }

  private UpdateConsumerConsideringHttpErrorsUseCase newPaymentViewModule() {
    return new UpdateConsumerConsideringHttpErrorsUseCase(newCheckoutRepositoryModule(), dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.getTimeProvider()));
  }

  private NewCustomerDetailsFlags newNetworkModule() {
    return new NewCustomerDetailsFlags(newCheckoutApiModule());
  }

  /**
   * Combines the four user-preference services, all derived from userPreferenceModule, with parent
   * values and a new ConsumerPreferencesKongFeature. The arguments are positional and must follow
   * the constructor's order.
   */
  private UserPreferenceRepository newUserPreferenceModule() {
    return new UserPreferenceRepository(ukUserPreferenceService(), ukUserPreferenceKongService(), intlUserPreferenceService(), communicationPreferencesService(), dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.getTimeProvider()), dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.getNetworkConfiguration()), dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.getCrashLogger()), newCookieModule());
  }

  /**
   * Assembles a CheckoutRepository from nine positional values. The consumer-repository argument
   * is the parent's getConsumerRepository() value, not the ConsumerRepository built by
   * newCheckoutRepositoryModule().
   */
  private CheckoutRepository newCheckoutMapModule() {
    return new CheckoutRepository(dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.getTimeProvider()), newDeliveryModule(), checkoutDetailsService(), dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.getNetworkConfiguration()), newLocationRepository(), new ErrorMapper(), newSecurityModule(), dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.getConsumerRepository()), dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.getCountryCode()));
  }

  /**
   * Bundles the recent-search manager, a location-search flag, a validated-location flag, the
   * crash logger and a new CountryBoundsChecker.
   */
  private CheckoutLocationHelper newBasketRepoModule() {
    return new CheckoutLocationHelper(dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.getRecentSearchManager()), newCheckoutModule(), newLocaleModule(), dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.getCrashLogger()), newAnalyticsModule());
  }

  private CheckoutValidatedLocationFeature newLocaleModule() {
    return new CheckoutValidatedLocationFeature(newCheckoutApiModule());
  }

  /**
   * Passes eleven positional values to CheckoutServiceFactory2. It receives both the parent
   * Retrofit and the UK Kong service built on that Retrofit, plus an ErrorBodyParser backed by the
   * memoized Gson from newCheckoutRemote().
   */
  private CheckoutServiceClient newDeliveryModule() {
    return CheckoutServiceFactory2.provideCheckoutService(dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.getCountryCode()), dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.getRetrofit()), newCheckoutRemote(), newRatingModule(), ukCheckoutService(), dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.getPreferences()), dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.getDynamicConfig()), dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.getGeolocationRepository()), new PaymentOptionMapper(), newRatingRepository(), newSecurityModule());
  }

  private CommunicationPreferencesService communicationPreferencesService() {
    return CommunicationPreferencesServiceFactory.provideCommunicationPreferencesService(userPreferenceModule, dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.getNetworkConfiguration()), dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.getRetrofit()));
  }

  private AddressesKongFeature newTrackingModule() {
    return new AddressesKongFeature(newCheckoutApiModule());
  }

  /**
   * Each of the three Kong flags passed here gets its own new FeatureFactory. newCookieModule() is
   * also called separately for UserPreferenceRepository.
   */
  private ConsumerClient consumerClient() {
    return ConsumerClientFactory.newInstance(dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.getCountryCode()), dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.getRetrofit()), dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.getNetworkConfiguration()), newTrackingClient(), newTrackingModule(), newCookieModule());
  }

  private ConsumerKongFeature newTrackingClient() {
    return new ConsumerKongFeature(newCheckoutApiModule());
  }

  private ConsumerPreferencesKongFeature newCookieModule() {
    return new ConsumerPreferencesKongFeature(newCheckoutApiModule());
  }

  /**
   * Builds a full new client stack on every call: a ConsumerClient, its three flags and a
   * NotificationPreferencesStore. One view-model factory therefore triggers this three times.
   */
  private ConsumerRepository newCheckoutRepositoryModule() {
    return new ConsumerRepository(consumerClient(), newTrackerModule(), dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.getTimeProvider()), dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.getPreferences()));
  }

  private DeliveryNoteDescription newBrandModule() {
    return new DeliveryNoteDescription(newCheckoutApiModule());
  }

  /**
   * CheckoutDispatcherModule derives the dispatcher data from the parent's activity, which must be
   * non-null.
   */
  private CheckoutDispatcher.DispatcherData checkoutDispatcher() {
    return CheckoutDispatcherModule.provideDispatcherData(dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.getActivity()));
  }

  private CheckoutMapper newLocationRepository() {
    return new CheckoutMapper(newOrderModule(), newResourceModule());
  }

  /**
   * Relies on initialize() having set gsonProvider. Every parser made here shares the memoized
   * Gson.
   */
  private ErrorBodyParser newCheckoutRemote() {
    return new ErrorBodyParser(gsonProvider.get());
  }

  /**
   * Public entry point. Calling it again on the same fragment builds and assigns a completely new
   * set of objects.
   */
  @Override
  public void inject(MapValidationFragment fragment) {
    injectMapValidationFragment(fragment);
  }

  /**
   * Collects the fragment and app component. build() passes both to Preconditions.checkNotNull before constructing.
   */
  private static final class Builder implements MapValidationComponent.MapValidationComponentBuilder {
    private CheckoutAppComponent appComponent;

    private Fragment fragment;

    @Override
    public MapValidationComponent build() {
      dagger.internal.Preconditions.checkNotNull(fragment);
      dagger.internal.Preconditions.checkNotNull(appComponent);
      // A new UserPreferenceModule is made on each build(), so two components built from separate
      // builders never share one.
      return new MapValidationComponentImpl(new UserPreferenceModule(), appComponent, fragment);
    }

    @Override
    public Builder appComponent(CheckoutAppComponent component) {
      // The value is validated before it is stored. Returning this lets calls chain, as in
      // builder().appComponent(c).fragment(f).build().
      appComponent = dagger.internal.Preconditions.checkBuilderRequirement(component);
      return this;
    }

    @Override
    public Builder fragment(Fragment c) {
      // Same validation as appComponent(...). A rejected value leaves the field null, so build()
      // would then fail its check.
      fragment = dagger.internal.Preconditions.checkBuilderRequirement(c);
      return this;
    }
  }
}
