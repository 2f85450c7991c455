/*
 * Implements CheckoutAppComponent, the parent type that MapValidationComponentImpl's builder
 * accepts, and injects a NativeCheckoutActivity. Its public getters forward to the AppComponent
 * given to the builder, each through checkNotNullFromComponent, except getActivity(), which
 * returns the activity stored at build time. The private methods assemble the same checkout graph
 * as MapValidationComponentImpl. The difference is that FeatureFactory, DeliveryBasketFlags,
 * AddressValidationFlags and Gson are taken from AppComponent rather than built here. Nothing is
 * cached, so every `new` on a call path runs again each time that path is reached.
 */
package app.checkout.di2;

import android.app.Activity;
import android.app.Application;

import com.renvalio.checkout.api.service.UKCheckoutServiceKong;
import com.renvalio.checkout.apicheckoutdetails.client.CheckoutDetailsService;
import com.renvalio.checkout.ui.nativecheckout.NativeCheckoutActivity;
import com.renvalio.consumer.api.client.ConsumerClient;
import com.renvalio.dispatcher.CheckoutDispatcher;
import com.renvalio.location.api.geo.service.GoogleGeolocationService;
import com.renvalio.location.api.geo.service.JetGeolocationService;
import com.renvalio.user.preferences.api.service.CommunicationPreferencesService;
import com.renvalio.user.preferences.api.service.IntlUserPreferenceService;
import com.renvalio.user.preferences.api.service.UkUserPreferenceKongService;
import com.renvalio.user.preferences.api.service.UkUserPreferenceService;

import checkout.CheckoutViewModelFactory;
import app.checkout.NativeCheckoutFeatures;
import app.checkout.NativeCheckoutInjector;

import app.features2.CheckoutFeatureSession;
import app.features2.CheckoutValidatedLocationFeature;
import app.features2.ConsumerPreferencesKongFeature;
import app.features2.DeliveryTimeBandFlags;
import app.features2.LocationSearchAddressFeature;
import app.features2.NewCustomerDetailsAnzFlags;
import app.features2.NewCustomerDetailsFlags;

import address.FeatureMapper;
import address.GeocodeMapper;
import factory.bot.GeolocationRepository;
import address.GoogleGeolocationServiceClient;
import address.JetGeolocationServiceClient;
import app.analytics4.EventConsumer;
import app.basket.di.JetGeocodingApi;
import checkout.address.AddressSelector;
import checkout.address.CheckoutLocationHelper;
import app.checkout.analytics.CheckoutTracker;
import app.checkout.analytics.ConfirmAddressTracker;
import checkout.client.CheckoutServiceClient;
import app.checkout.features.HideTimeOnAsapFeature;
import app.checkout.features.MarketingConsentFeature;
import app.checkout.features.SatelliteModeFeature;
import app.checkout.flags.CheckoutOrderInflightStatusFeature;
import app.checkout.flags.CheckoutPaymentOptionsFeature;
import app.checkout.module.CheckoutMapper;
import app.checkout.module.ErrorMapper;
import checkout.repository.CheckoutRepository;
import app.checkout.di.CheckoutDetailsServiceFactory;
import app.checkout.di.CheckoutServiceFactory2;
import app.checkout.di.UKCheckoutServiceFactory;
import app.checkout.tracking.CheckoutLogger;
import app.config.AppConfiguration;
import app.config.Country;
import consumer.AddressesKongFeature;
import consumer.ConsumerKongFeature;
import app.consumer.repository.ConsumerRepository;
import app.consumer.usecase.GetConsumerConsideringHttpErrorsUseCase;
import app.consumer.usecase.UpdateConsumerConsideringHttpErrorsUseCase;
import app.consumer2.ConsumerClientFactory;
import app.consumer2.ConsumerServiceFactory;
import app.coroutines.DispatcherProvider;
import app.crashlog.CrashReporter;
import app.currency.CurrencyService;
import app.dagger.gson.ErrorBodyParser;
import app.deliverynote.DeliveryNoteDescription;
import app.di7.AvServiceFactory;
import app.di7.FeatureServiceFactory;
import app.di7.GoogleGeolocationServiceFactory;
import app.di7.GsonFactory;
import app.di7.JetGeolocationServiceFactory;
import app.di7.RetrofitFactory;
import app.di7.RetrofitServiceFactory;
import app.experiment.ExperimentManager;
import app.dagger.order.FeatureFlagChecker;
import app.features.FeatureStore;
import app.quavovio.FormEventTracker;
import app.geo.CountryBoundsChecker;
import app.geo.SavedAddressRepository;
import app.injection.MobileServicesChecker;
import app.navigation2.Navigator;
import app.config2.NetworkConfig;
import app.notifications.NotificationPreferencesStore;
import app.payment2.PaymentOptionMapper;
import app.prefs.AppPreferences;
import app.provider.ApiLogReporter;
import features.config.RemoteConfig;
import app.auth.SessionProvider;
import app.log.StatsLogger;
import app.time.TimeProvider;
import app.userpreferences.repository.UserPreferenceRepository;
import app.userpreferences.updater.UserPreferenceUpdater;

import okhttp3.OkHttpClient;

import app.di5.AppComponent;

import app.userpreferences.di.CommunicationPreferencesServiceFactory;
import app.userpreferences.di.IntlUserPreferenceServiceFactory;
import app.userpreferences.di.UkUserPreferenceKongServiceFactory;
import app.userpreferences.di.UkUserPreferenceServiceFactory;
import app.userpreferences.di.UserPreferenceModule;

import retrofit2.Retrofit;

public final class NativeCheckoutComponentImpl implements CheckoutAppComponent {
  /**
   * Source of every shared object except the activity. Values are read and null-checked at each
   * use, so a null from AppComponent surfaces at the call that needs it.
   */
  private final AppComponent appComponent;

  /**
   * Guaranteed non-null by Builder.build(). getActivity() and checkoutDispatcher() use it without
   * further checks.
   */
  private final Activity activity;

  /**
   * Created per build() and passed to all four user-preference service factories.
   */
  private final UserPreferenceModule userPreferenceModule;

  /**
   * Only Builder.build() calls this, after both the activity and the AppComponent have passed
   * their null checks.
   */
  private NativeCheckoutComponentImpl(UserPreferenceModule userPreferenceModuleParam,
      AppComponent appComponentParam, Activity activityParam) {

    this.appComponent = appComponentParam;
    this.activity = activityParam;
    this.userPreferenceModule = userPreferenceModuleParam;

  }

  /**
   * Returns a fresh Builder. activity(...) and checkoutModule(...) must both be set before
   * build().
   */
  public static CheckoutAppComponent.CheckoutAppComponentBuilder builder() {
    return new Builder();
  }

  /**
   * Forwarding getters like this are what MapValidationComponentImpl reads through its
   * dependencies field. A null from AppComponent throws here, before the child's own check runs.
   */
  @Override
  public SavedAddressRepository getRecentSearchManager() {
    return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getRecentSearchManager());
  }

  @Override
  public OkHttpClient getOkHttpClient() {
    return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getOkHttpClient());
  }

  @Override
  public AppPreferences getPreferences() {
    return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getPreferences());
  }

  /**
   * Each class built here that takes a FeatureFactory receives appComponent.getFeatureFactory().
   * Whether they share one instance therefore depends on AppComponent, whereas
   * MapValidationComponentImpl constructs a new FeatureFactory for each.
   */
  private NewCustomerDetailsFlags newNetworkModule() {
    return new NewCustomerDetailsFlags(dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getFeatureFactory()));
  }

  /**
   * Nine positional arguments. The consumer-repository slot takes
   * appComponent.getConsumerRepository(), not the ConsumerRepository built by
   * newCheckoutRepositoryModule(). newDeliveryModule() and newSecurityModule() each contribute a
   * separate CheckoutLogger.
   */
  private CheckoutRepository newCheckoutMapModule() {
    return new CheckoutRepository(dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getTimeProvider()), newDeliveryModule(), checkoutDetailsService(), dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getNetworkConfiguration()), newLocationRepository(), new ErrorMapper(), newSecurityModule(), dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getConsumerRepository()), dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getCountryCode()));
  }

  private CheckoutValidatedLocationFeature newLocaleModule() {
    return new CheckoutValidatedLocationFeature(dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getFeatureFactory()));
  }

  /**
   * Passes eleven positional values to CheckoutServiceFactory2, including both the shared Retrofit
   * and the UK Kong service built on it. The ErrorBodyParser here uses AppComponent's Gson rather
   * than a locally memoized one.
   */
  private CheckoutServiceClient newDeliveryModule() {
    return CheckoutServiceFactory2.provideCheckoutService(dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getCountryCode()), dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getRetrofit()), newCheckoutRemote(), newRatingModule(), ukCheckoutService(), dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getPreferences()), dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getDynamicConfig()), dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getGeolocationRepository()), new PaymentOptionMapper(), newRatingRepository(), newSecurityModule());
  }

  private CommunicationPreferencesService communicationPreferencesService() {
    return CommunicationPreferencesServiceFactory.provideCommunicationPreferencesService(userPreferenceModule, dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getNetworkConfiguration()), dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getRetrofit()));
  }

  private AddressesKongFeature newTrackingModule() {
    return new AddressesKongFeature(dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getFeatureFactory()));
  }

  /**
   * ConsumerClientFactory receives the country, Retrofit and network configuration plus three Kong
   * flags, all backed by AppComponent's FeatureFactory.
   */
  private ConsumerClient consumerClient() {
    return ConsumerClientFactory.newInstance(dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getCountryCode()), dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getRetrofit()), dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getNetworkConfiguration()), newTrackingClient(), newTrackingModule(), newCookieModule());
  }

  private ConsumerKongFeature newTrackingClient() {
    return new ConsumerKongFeature(dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getFeatureFactory()));
  }

  private ConsumerPreferencesKongFeature newCookieModule() {
    return new ConsumerPreferencesKongFeature(dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getFeatureFactory()));
  }

  /**
   * Each call rebuilds the ConsumerClient and NotificationPreferencesStore.
   * newCheckoutViewModelFactory() reaches this three times: directly, through newPaymentModule()
   * and through newPaymentViewModule().
   */
  private ConsumerRepository newCheckoutRepositoryModule() {
    return new ConsumerRepository(consumerClient(), newTrackerModule(), dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getTimeProvider()), dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getPreferences()));
  }

  private DeliveryNoteDescription newBrandModule() {
    return new DeliveryNoteDescription(dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getFeatureFactory()));
  }

  /**
   * Uses the stored activity directly. The builder's null check is what makes this valid.
   */
  private CheckoutDispatcher.DispatcherData checkoutDispatcher() {
    return CheckoutDispatcherModule.provideDispatcherData(activity);
  }

  private CheckoutMapper newLocationRepository() {
    return new CheckoutMapper(newOrderModule(), newResourceModule());
  }

  /**
   * Gson comes from AppComponent through checkNotNullFromComponent, so a missing Gson fails here
   * rather than inside the parser.
   */
  private ErrorBodyParser newCheckoutRemote() {
    return new ErrorBodyParser(dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getGson()));
  }

  /**
   * Sets two members and returns the same activity. newNativeCheckoutFeatures() is called here and
   * again inside newCheckoutViewModelFactory(), so the activity's field and the view-model
   * factory's copy come from separate calls to AppModule.provideNativeCheckoutFeatures.
   */
  private NativeCheckoutActivity injectNativeCheckoutActivity(NativeCheckoutActivity instance) {
    NativeCheckoutInjector.injectNativeCheckoutFeatures(instance, newNativeCheckoutFeatures());
    NativeCheckoutInjector.injectViewModelFactory(instance, newCheckoutViewModelFactory());
    return instance;
  }

  /**
   * Needs only the module and Retrofit. The UK Kong and communication-preference variants also
   * take the network configuration.
   */
  private IntlUserPreferenceService intlUserPreferenceService() {
    return IntlUserPreferenceServiceFactory.provideIntlUserPreferenceService(userPreferenceModule, dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getRetrofit()));
  }

  private FeatureMapper newJetLocationModule() {
    return FeatureServiceFactory.provideFeatureService(dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getCountryCode()));
  }

  private JetGeolocationService jetGeolocationService() {
    return JetGeolocationServiceFactory.provideJetGeolocationService(jetRetrofit());
  }

  private JetGeolocationServiceClient newJetLocationRepository() {
    return new JetGeolocationServiceClient(jetGeolocationService(), newJetLocationModule());
  }

  /**
   * Retrofit for the Jet geolocation service, built over the download OkHttpClient with
   * GsonFactory's Gson, not AppComponent's Gson.
   */
  private Retrofit jetRetrofit() {
    return RetrofitServiceFactory.provideRetrofitService(dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getDownloadOkHttpClient()), dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getNetworkConfiguration()), GsonFactory.provideGson());
  }

  private JetGeocodingApi newAddressModule() {
    return new JetGeocodingApi(dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getFeatureFactory()));
  }

  private ApiLogReporter newVoucherModule() {
    return new ApiLogReporter(dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getGeolocationRepository()));
  }

  private LocationSearchAddressFeature newCheckoutModule() {
    return new LocationSearchAddressFeature(dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getFeatureFactory()));
  }

  /**
   * Part of the ten values bundled by newNativeCheckoutFeatures().
   */
  private SatelliteModeFeature newPaymentMethodModule() {
    return new SatelliteModeFeature(dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getFeatureFactory()));
  }

  private CheckoutOrderInflightStatusFeature newRatingModule() {
    return new CheckoutOrderInflightStatusFeature(dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getFeatureFactory()));
  }

  private GoogleGeolocationService googleGeolocationService() {
    return GoogleGeolocationServiceFactory.provideGoogleGeolocationService(geolocationRetrofit());
  }

  /**
   * Pairs the Google geolocation service with the dynamic config and a country-selected
   * GeocodeMapper from newLocationModule().
   */
  private GoogleGeolocationServiceClient newGoogleLocationModule() {
    return new GoogleGeolocationServiceClient(googleGeolocationService(), dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getDynamicConfig()), newLocationModule());
  }

  /**
   * Retrofit for the Google geolocation service, built over the main OkHttpClient. The two
   * geolocation services therefore run on different HTTP clients.
   */
  private Retrofit geolocationRetrofit() {
    return RetrofitFactory.provideRetrofit(dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getOkHttpClient()), dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getNetworkConfiguration()), GsonFactory.provideGson());
  }

  /**
   * CheckoutTracker receives the event logger twice: directly, and inside the FormEventTracker
   * from newCoreModule().
   */
  private CheckoutTracker newFeatureModule() {
    return new CheckoutTracker(dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getEventLogger()), newCoreModule());
  }

  private CheckoutFeatureSession newOrderModule() {
    return new CheckoutFeatureSession(dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getFeatureFactory()));
  }

  private FormEventTracker newCoreModule() {
    return new FormEventTracker(dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getEventLogger()));
  }

  /**
   * Combines the Google and Jet geolocation clients with an ApiLogReporter and a JetGeocodingApi,
   * each built fresh on every call.
   */
  private GeolocationRepository newBasketModule() {
    return new GeolocationRepository(dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getTimeProvider()), newGoogleLocationModule(), newJetLocationRepository(), newVoucherModule(), newAddressModule());
  }

  /**
   * Gets its own ConsumerRepository, separate from the one passed first to the view-model factory.
   */
  private GetConsumerConsideringHttpErrorsUseCase newPaymentModule() {
    return new GetConsumerConsideringHttpErrorsUseCase(newCheckoutRepositoryModule(), dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getTimeProvider()));
  }

  private GeocodeMapper newLocationModule() {
    return AvServiceFactory.provideAvService(dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getCountryCode()));
  }

  private MarketingConsentFeature newWalletModule() {
    return new MarketingConsentFeature(dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getFeatureFactory()));
  }

  private MobileServicesChecker newResourceModule() {
    return new MobileServicesChecker(dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getApplication()));
  }

  /**
   * Passes ten values positionally to AppModule.provideNativeCheckoutFeatures. DeliveryBasketFlags
   * and AddressValidationFlags come from AppComponent, while the other flag slots are constructed
   * here.
   */
  private NativeCheckoutFeatures newNativeCheckoutFeatures() {
    return AppModule.provideNativeCheckoutFeatures(dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getCountryCode()), newOrderModule(), dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getDeliveryBasketFlags()), dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getAddressValidationFlags()), newBrandModule(), newPaymentMethodModule(), newWalletModule(), newLocaleModule(), newResourceModule(), newPaymentCardModule());
  }

  /**
   * Hands 25 positional arguments to AuthenticationModule.createCheckoutViewModelFactory, so any
   * change to that method's parameter list must be mirrored here. The fifth argument is a freshly
   * constructed TimeProvider, distinct from appComponent.getTimeProvider(), which returns a
   * DispatcherProvider and goes to other constructors.
   */
  private CheckoutViewModelFactory newCheckoutViewModelFactory() {
    return AuthenticationModule.createCheckoutViewModelFactory(newCheckoutRepositoryModule(), newCheckoutMapModule(), newBasketModule(), dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getCountryCode()), new TimeProvider(), dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getPrettyDateFormatter()), dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getAuthStateProvider()), dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getDynamicConfig()), dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getNetworkConfiguration()), dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getPreferences()), checkoutDispatcher(), newBasketRepository(), newConsumerModule(), newBasketRepoModule(), newLocaleModule(), newNativeCheckoutFeatures(), dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getRecentSearchManager()), newAnalyticsModule(), newFeedbackModule(), newFeatureModule(), newPaymentCardModule(), newPaymentModule(), newPaymentViewModule(), dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getCrashLogger()), newSessionModule());
  }

  /**
   * Requested again each time a ConsumerRepository is built.
   */
  private NotificationPreferencesStore newTrackerModule() {
    return ConsumerServiceFactory.newInstance(dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getApplication()));
  }

  /**
   * Built from the country alone. One view-model factory receives two separate instances: one
   * directly, and one inside CheckoutLocationHelper.
   */
  private CountryBoundsChecker newAnalyticsModule() {
    return new CountryBoundsChecker(dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getCountryCode()));
  }

  /**
   * AddressSelectorFactory selects the AddressSelector from the country, the preferences and the
   * recent-search manager.
   */
  private AddressSelector newBasketRepository() {
    return AddressSelectorFactory.create(dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getCountryCode()), dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getPreferences()), dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getRecentSearchManager()));
  }

  private CheckoutPaymentOptionsFeature newRatingRepository() {
    return new CheckoutPaymentOptionsFeature(dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getFeatureFactory()));
  }

  /**
   * Wraps a newly built UserPreferenceRepository with the crash logger. It is the final argument
   * to the view-model factory.
   */
  private UserPreferenceUpdater newSessionModule() {
    return new UserPreferenceUpdater(newUserPreferenceModule(), dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getCrashLogger()));
  }

  private DeliveryTimeBandFlags newConsumerModule() {
    return new DeliveryTimeBandFlags(dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getFeatureFactory()), dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getCountryCode()));
  }

  private UKCheckoutServiceKong ukCheckoutService() {
    return UKCheckoutServiceFactory.provideUKCheckoutService(dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getRetrofit()), dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getNetworkConfiguration()));
  }

  private CheckoutDetailsService checkoutDetailsService() {
    return CheckoutDetailsServiceFactory.provideCheckoutDetailsService(dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getRetrofit()), dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getNetworkConfiguration()));
  }

  /**
   * The UK Kong variant needs the network configuration in addition to the module and Retrofit.
   */
  private UkUserPreferenceKongService ukUserPreferenceKongService() {
    return UkUserPreferenceKongServiceFactory.provideUkUserPreferenceKongService(userPreferenceModule, dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getNetworkConfiguration()), dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getRetrofit()));
  }

  private HideTimeOnAsapFeature newPaymentCardModule() {
    return new HideTimeOnAsapFeature(dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getFeatureFactory()));
  }

  private UkUserPreferenceService ukUserPreferenceService() {
    return UkUserPreferenceServiceFactory.provideUkUserPreferenceService(userPreferenceModule, dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getRetrofit()));
  }

  /**
   * Constructed twice per CheckoutRepository: as its own argument and inside newDeliveryModule().
   * The two are distinct objects.
   */
  private CheckoutLogger newSecurityModule() {
    return new CheckoutLogger(dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getGeolocationRepository()), newNetworkModule(), newConfigModule());
  }

  private UpdateConsumerConsideringHttpErrorsUseCase newPaymentViewModule() {
    return new UpdateConsumerConsideringHttpErrorsUseCase(newCheckoutRepositoryModule(), dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getTimeProvider()));
  }

  private ConfirmAddressTracker newFeedbackModule() {
    return LoginView.createConfirmAddressTracker(dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getEventLogger()));
  }

  /**
   * Combines the four user-preference services built from userPreferenceModule with parent values
   * and a ConsumerPreferencesKongFeature. The arguments are positional and must follow the
   * constructor's order.
   */
  private UserPreferenceRepository newUserPreferenceModule() {
    return new UserPreferenceRepository(ukUserPreferenceService(), ukUserPreferenceKongService(), intlUserPreferenceService(), communicationPreferencesService(), dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getTimeProvider()), dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getNetworkConfiguration()), dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getCrashLogger()), newCookieModule());
  }

  /**
   * Takes the country in addition to AppComponent's FeatureFactory.
   */
  private NewCustomerDetailsAnzFlags newConfigModule() {
    return new NewCustomerDetailsAnzFlags(dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getFeatureFactory()), dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getCountryCode()));
  }

  /**
   * Bundles the recent-search manager, two location flags, the crash logger and a new
   * CountryBoundsChecker.
   */
  private CheckoutLocationHelper newBasketRepoModule() {
    return new CheckoutLocationHelper(dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getRecentSearchManager()), newCheckoutModule(), newLocaleModule(), dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getCrashLogger()), newAnalyticsModule());
  }

  /**
   * Public entry point. A second call on the same activity assigns a completely new set of
   * objects.
   */
  @Override
  public void inject(NativeCheckoutActivity activity) {
    injectNativeCheckoutActivity(activity);
  }

  @Override
  public OkHttpClient getDownloadOkHttpClient() {
    return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getDownloadOkHttpClient());
  }

  @Override
  public Country getCountryCode() {
    return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getCountryCode());
  }

  @Override
  public Application getApplication() {
    return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getApplication());
  }

  @Override
  public EventConsumer getEventLogger() {
    return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getEventLogger());
  }

  @Override
  public FeatureFlagChecker getConsumerRepository() {
    return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getConsumerRepository());
  }

  @Override
  public DispatcherProvider getTimeProvider() {
    return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getTimeProvider());
  }

  @Override
  public SessionProvider getAuthStateProvider() {
    return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getAuthStateProvider());
  }

  @Override
  public ExperimentManager getDeliveryTimeBandsFeature() {
    return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getDeliveryTimeBandsFeature());
  }

  @Override
  public Retrofit getRetrofit() {
    return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getRetrofit());
  }

  @Override
  public CurrencyService getPrettyDateFormatter() {
    return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getPrettyDateFormatter());
  }

  @Override
  public RemoteConfig getLocationFeatureProvider() {
    return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getLocationFeatureProvider());
  }

  @Override
  public StatsLogger getGeolocationRepository() {
    return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getGeolocationRepository());
  }

  @Override
  public Navigator getNavigator() {
    return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getNavigator());
  }

  /**
   * The only getter that does not consult AppComponent. Builder.build() has already rejected a
   * null activity.
   */
  @Override
  public Activity getActivity() {
    return activity;
  }

  @Override
  public AppConfiguration getDynamicConfig() {
    return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getDynamicConfig());
  }

  @Override
  public NetworkConfig getNetworkConfiguration() {
    return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getNetworkConfiguration());
  }

  @Override
  public FeatureStore getCheckoutRepository() {
    return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getCheckoutRepository());
  }

  @Override
  public CrashReporter getCrashLogger() {
    return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getCrashLogger());
  }

  /**
   * checkoutModule supplies the AppComponent. build() passes both fields to Preconditions.checkNotNull before
   * constructing.
   */
  private static final class Builder implements CheckoutAppComponent.CheckoutAppComponentBuilder {
    private Activity activity;

    private AppComponent appComponent;

    @Override
    public CheckoutAppComponent build() {
      dagger.internal.Preconditions.checkNotNull(activity);
      dagger.internal.Preconditions.checkNotNull(appComponent);
      // A new UserPreferenceModule is made per build(), so separately built components never share
      // one.
      return new NativeCheckoutComponentImpl(new UserPreferenceModule(), appComponent, activity);
    }

    @Override
    public Builder activity(Activity a) {
      // The value is validated before storing. A rejected value leaves the field null, so build()
      // fails its own check.
      activity = dagger.internal.Preconditions.checkBuilderRequirement(a);
      return this;
    }

    @Override
    public Builder checkoutModule(AppComponent component) {
      // Supplies the AppComponent that every forwarding getter and private method reads from.
      // Returning this allows chained calls before build().
      appComponent = dagger.internal.Preconditions.checkBuilderRequirement(component);
      return this;
    }
  }
}
