/*
 * Builds the objects for one activity's sign-in, account, password-reset, challenge and social
 * screens and injects them into those fragments and the account activity. The nested builder
 * collects the app component and the activity, and the private constructor runs initialize once to
 * wire every provider field in dependency order. Leaf values such as country, Retrofit and
 * preferences come from the app component through the Provider adapters at the end of the file.
 * Factories compose them into clients, the account repository, loggers and eleven view models.
 * Those view models sit in one class-keyed map behind a single cached factory that every inject
 * method hands to its target.
 */
package app.auth.di2;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;

import androidx.lifecycle.ViewModel;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.Gson;
import com.renvalio.authorization.api.authentication.AuthenticationService;
import com.renvalio.authorization.api.authorize.service.AuthorizationService;
import com.renvalio.authorization.ui.activity.AccountActivity;
import com.renvalio.authorization.ui.fragments.bramerix.BrameRixFragment;
import com.renvalio.authorization.ui.fragments.challenge.ChallengeFragment;
import com.renvalio.authorization.ui.fragments.createaccount.CreateAccountFragment;
import com.renvalio.authorization.ui.fragments.forgotpassword.ForgotPasswordFragment;
import com.renvalio.authorization.ui.fragments.login.LoginFragment;
import com.renvalio.authorization.ui.fragments.resetpassword.ResetPasswordFragment;
import com.renvalio.authorization.ui.fragments.resetpasswordemailsent.ResetPasswordEmailSentFragment;
import com.renvalio.authorization.ui.fragments.resetpasswordexpired.ResetPasswordExpiredFragment;
import com.renvalio.authorization.ui.fragments.resetpasswordsuccess.ResetPasswordSuccessFragment;
import com.renvalio.authorization.ui.guest.fragment.QuariDexFragment;
import com.renvalio.authorization.ui.social.SocialButtonsFragment;
import com.renvalio.consumer.api.client.ConsumerClient;

import account.AccountApi;
import account.IntlAccountServiceClient;
import account.UkAccountServiceClient;
import bramerix.BrameRixViewModel;
import bramerix.StoreFactory;
import app.account.AccountStore;
import app.feature.guest.GuestFeatureFactory;
import app.account.injection.AccountActivityInjector;
import app.account.injection.IntentNavigationResolver;
import app.ui.login.BrameRixFragmentInjector;
import app.analytics4.FacebookWrapper;
import app.analytics4.EventConsumer;
import app.auth.SessionProvider;
import app.auth.client.AuthenticationServiceClient;
import app.auth.client.AuthenticationServiceClientFactory;
import app.auth.social.SocialLoginViewModel;
import app.auth.social.AuthStoreFactory;
import app.auth.util.CountryCheck;
import app.authorization.client.AuthorizationResponseMapper;
import app.authorization.client.AuthorizationResponseMapperFactory;
import app.authorization.client.AuthorizationServiceClient;
import app.authorization.client.AuthorizationServiceClientFactory;
import analytics.di.ChallengeViewModel;
import analytics.di.TrackerProvider;
import auth.challenge.ChallengeRequiredExtraReader;
import app.authorization.challenge.ChallengeFragmentInjector;
import app.checkout.provider.AccountViewModel;
import app.checkout.provider.MapValidationComponentFactory;
import app.config.AppConfiguration;
import app.config.Country;
import app.config2.NetworkConfig;
import session.ActionSource;
import app.consumer.repository.ConsumerRepository;
import app.consumer.repository.ConsumerRepositoryFactory;
import app.consumer2.ConsumerClientFactory;
import app.consumer2.ConsumerServiceFactory;
import app.coroutines.AppScope;
import app.coroutines.DispatcherProvider;
import app.crashlog.CrashReporter;
import app.di.basket.CreateAccountViewModel;
import app.di.basket.ViewModelFactory;
import app.injectors.CreateAccountFragmentInjector;
import app.device.PlatformModule;
import app.di5.AppComponent;
import app.di6.InteractorFactory;
import app.di6.AuthenticationServiceFactory;
import app.di6.AuthorizationServiceFactory;
import app.di6.ServiceAdapterFactory;
import app.di6.GatewayFactory;
import app.di6.HandlerFactory;
import auth.resetpassword.ResetPasswordEmailSentFragmentInjector;
import app.feature.login.AccountNewLoginFeature;
import app.featureflags3.GuestCheckoutFeatureFlags;
import app.features2.ConsumerPreferencesKongFeature;
import app.features2.ConsentFactory;
import app.features2.Feature2;
import app.features2.GlobalRegistrationFlags;
import app.features2.OfferFactory;
import app.features2.MarketingOptInFeature;
import app.features2.MenuItemFactory;
import app.fingerprint.FingerprintProvider;
import app.forgotpassword.ForgotPasswordViewModel;
import app.forgotpassword.ForgotPasswordViewModelFactory;
import app.forgotpassword.injection.ForgotPasswordFieldInjector;
import app.quavovio.FormEventTracker;
import app.gdpr.GdprResolver;
import app.gdpr2.GdprResolverFactory;
import app.googleapi.SafeGoogleApiClient;
import app.checkout.provider2.GuestLoginUseCase;
import app.quaridex.QuariDexFragmentInjector;
import app.quaridex.QuariDexStateFactory;
import app.quaridex.QuariDexViewModel;
import app.quaridex.QuariDexViewModelFactory;
import app.factory.composite.LoginViewModel;
import app.factory.composite.CompositeFactory;
import app.login.injection.LoginFragmentInjector;
import app.logout.SessionCleaner;
import app.logout.ConfigManagerFactory;
import app.notifications.NotificationPreferencesStore;
import app.password.reset.ResetTokenParser;
import app.password.tracking.ForgotPasswordTracker;
import app.password.tracking.ForgotPasswordTrackerFactory;
import app.password.tracking.ResetPasswordTracker;
import app.password.tracking.ResetPasswordTrackerFactory;
import app.prefs.AppPreferences;
import app.accessibility.CountryBrandMapper;
import app.di.services.ResetPasswordViewModel;
import app.injection.resetpassword.ResetPasswordFragmentInjector;
import app.resetpassword2.ResetPasswordExpiredViewModel;
import app.resetpassword2.ResetPasswordExpiredViewModelFactory;
import app.resetpasswordexpired.ResetPasswordExpiredFragmentInjector;
import app.auth.ui2.ResetPasswordSuccessFragmentInjector;
import app.accounts.LoggingModule;
import app.dagger.order.FeatureFlagChecker;
import app.smartlock.AutofillChecker;
import app.smartlock.AutofillModeResolver;
import app.smartlock.GoogleApiErrorHandler;
import app.smartlock.SdkVersionResolver;
import app.smartlock.SmartLockClient;
import app.smartlock2.AutofillCheckerFactory;
import app.smartlock2.AutofillModeResolverFactory;
import app.smartlock2.SdkVersionResolverFactory;
import app.smartlock2.SmartLockClientFactory;
import app.smartlock2.SmartLockTrackerFactory;
import app.smartlock3.SmartLockTracker;
import app.social.deps.SocialLoginDelegatesFactory;
import app.social.injection.SocialButtonsFieldInjector;
import app.social.injection.SocialTrackingLogger;
import app.social.injection.SocialSupplierFactory;
import app.tracking2.AuthEventLogger;
import app.tracking2.AuthEventLoggerFactory;
import app.tracking2.IdentifyEventLogger;
import app.tracking2.IdentifyEventLoggerFactory;
import app.singleton.provider.SingletonProvider;
import app.viewmodel.ViewModelFactoryMap;
import app.viewmodel.ViewModelFactoryMapFactory;
import auth.account.AccountRepository;
import auth.account.AccountRepositoryFactory;
import auth.email.AccountLoader;
import auth.email.EmailAutoCompleter;
import auth.email.SuggestedEmailsHelper;
import auth.login.SocialLoginDelegates;
import auth.password.PasswordMessages;
import auth.password.PasswordValidation;
import auth.password.PasswordValidator;
import consumer.AddressesKongFeature;
import consumer.AddressesKongFeatureFactory;
import consumer.ConsumerKongFeature;
import consumer.ConsumerKongFeatureFactory;
import globalaccount.GlobalAccountClient;
import retrofit2.Retrofit;
import share.ShareChooser;
import viewmodel.TrackingViewModel;
import viewmodel.TrackingViewModelFactory;

import java.util.Map;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;

/**
 * Instances come only from create() and the nested builder, since the constructor is private. Each
 * instance is tied to the activity given to the builder. Objects cached with DoubleCheck, such as
 * the smart-lock client and the Google API client builder, are shared by every injection through
 * the same component but not across components.
 */
public final class AuthComponent implements AuthUiComponent {
  /**
   * Analytics sink shared by the social, smart-lock, form, reset-password, forgot-password,
   * identify and auth event loggers.
   */
  private Provider<EventConsumer> eventConsumerProvider;

  private Provider<SocialTrackingLogger> socialTrackingLoggerProvider;

  private Provider<SocialLoginDelegates> socialLoginDelegatesProvider;

  private Provider<SocialLoginViewModel> socialLoginViewModelProvider;

  /**
   * Set from the builder's activity with InstanceFactory, so every get() returns that same
   * activity; the Google API client builder, the safe Google API client and the smart-lock client
   * read it.
   */
  private Provider<Activity> activityProvider;

  private Provider<GoogleApiClient.Builder> googleApiClientBuilderProvider;

  private Provider<SafeGoogleApiClient> safeGoogleApiClientProvider;

  private Provider<SdkVersionResolver> sdkVersionResolverProvider;

  private Provider<AutofillChecker> autofillCheckerProvider;

  private Provider<AutofillModeResolver> autofillModeResolverProvider;

  /**
   * Global registration flags and the consumer, addresses, consumer-preferences and marketing
   * opt-in features are all built from this feature factory.
   */
  private Provider<Feature2.FeatureFactory> featureFactoryProvider;

  private Provider<GlobalRegistrationFlags> globalRegistrationFlagsProvider;

  /**
   * Boxed flag handed to the smart-lock client factory together with the global registration
   * flags.
   */
  private Provider<Boolean> smartLockFlagProvider;

  /**
   * Cached per component, so the account, forgot-password, login and create-account view models
   * and the reset and forgot-password fragments all receive one client.
   */
  private Provider<SmartLockClient> smartLockClientProvider;

  private Provider<SmartLockTracker> smartLockTrackerProvider;

  private Provider<AccountViewModel> accountViewModelProvider;

  private Provider<FormEventTracker> formEventTrackerProvider;

  private Provider<ResetPasswordTracker> resetPasswordTrackerProvider;

  private Provider<SessionProvider> sessionProviderProvider;

  private Provider<ResetPasswordViewModel> resetPasswordViewModelProvider;

  private Provider<ResetPasswordExpiredViewModel> resetPasswordExpiredViewModelProvider;

  private Provider<ForgotPasswordTracker> forgotPasswordTrackerProvider;

  private Provider<TrackingViewModel> trackingViewModelProvider;

  private Provider<ForgotPasswordViewModel> forgotPasswordViewModelProvider;

  /**
   * Second Retrofit, read from appComponent.consumerRetrofit() and passed only to the consumer
   * client; keep it apart from retrofitProvider.
   */
  private Provider<Retrofit> consumerRetrofitProvider;

  private Provider<ConsumerKongFeature> consumerKongFeatureProvider;

  private Provider<AddressesKongFeature> addressesKongFeatureProvider;

  private Provider<Country> countryProvider;

  private Provider<ConsumerPreferencesKongFeature> consumerPreferencesKongFeatureProvider;

  /**
   * General Retrofit used to build the authorization and authentication services and the global,
   * international and UK account clients.
   */
  private Provider<Retrofit> retrofitProvider;

  private Provider<ConsumerClient> consumerClientProvider;

  private Provider<AuthorizationService> authorizationServiceProvider;

  private Provider<NotificationPreferencesStore> notificationPreferencesStoreProvider;

  private Provider<AppConfiguration> appConfigurationProvider;

  private Provider<ConsumerRepository> consumerRepositoryProvider;

  private Provider<AppPreferences> appPreferencesProvider;

  private Provider<AppScope> appScopeProvider;

  private Provider<Gson> gsonProvider;

  private Provider<IdentifyEventLogger> identifyEventLoggerProvider;

  private Provider<AuthorizationResponseMapper> authorizationResponseMapperProvider;

  private Provider<AuthEventLogger> authEventLoggerProvider;

  private Provider<FingerprintProvider> fingerprintProviderProvider;

  private Provider<LoginViewModel> loginViewModelProvider;

  private Provider<DispatcherProvider> dispatcherProviderProvider;

  private Provider<MarketingOptInFeature> marketingOptInFeatureProvider;

  private Provider<AuthorizationServiceClient> authorizationServiceClientProvider;

  private Provider<GdprResolver> gdprResolverProvider;

  private Provider<NetworkConfig> networkConfigProvider;

  private Provider<CreateAccountViewModel> createAccountViewModelProvider;

  private Provider<AuthenticationService> authenticationServiceProvider;

  private Provider<ChallengeViewModel> challengeViewModelProvider;

  private Provider<AuthenticationServiceClient> authenticationServiceClientProvider;

  private Provider<GuestLoginUseCase> guestLoginUseCaseProvider;

  private Provider<CrashReporter> crashReporterProvider;

  private Provider<QuariDexViewModel> quariDexViewModelProvider;

  private Provider<GlobalAccountClient> globalAccountClientProvider;

  private Provider<BrameRixViewModel> brameRixViewModelProvider;

  private Provider<IntlAccountServiceClient> intlAccountServiceClientProvider;

  /**
   * Maps each view model class to its provider. A view model class not put into this map has no
   * entry for the factory to look up.
   */
  private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelMapProvider;

  private Provider<UkAccountServiceClient> ukAccountServiceClientProvider;

  /**
   * SingleCheck keeps the first factory built, so every fragment and the account activity get the
   * instance cached here.
   */
  private Provider<ViewModelFactoryMap> viewModelFactoryProvider;

  private Provider<AccountApi> accountApiProvider;

  /**
   * Cached Play services availability helper; only the login fragment receives it.
   */
  private Provider<GoogleApiErrorHandler> playServicesCheckerProvider;

  private Provider<AccountStore> accountStoreProvider;

  private Provider<ActionSource> actionSourceProvider;

  private Provider<Application> applicationProvider;

  private Provider<FacebookWrapper> facebookWrapperProvider;

  private Provider<SessionCleaner> sessionCleanerProvider;

  private Provider<FeatureFlagChecker> featureFlagCheckerProvider;

  /**
   * Input to the social delegates and to the account, reset, reset-expired, forgot-password,
   * create-account, guest-login and BrameRix view model factories.
   */
  private Provider<AccountRepository> accountRepositoryProvider;

  /**
   * Also read directly by the provide* helpers and the inject methods, which bypass the provider
   * fields. Examples are the feature flag checker, app preferences and session provider injected into
   * fragments.
   */
  private final AppComponent appComponent;

  /**
   * Private so that only the builder's build() creates components, after it has rejected missing
   * inputs. The app component is stored before initialize runs because provide helpers and inject
   * methods read it directly afterwards.
   */
  private AuthComponent(AppComponent appComponentParam, Activity activityParam) {
    this.appComponent = appComponentParam;
    initialize(appComponentParam, activityParam);
  }

  // Wires the providers in dependency order; each provider only uses ones created above it.
  private void initialize(final AppComponent appComponentParam, final Activity activityParam) {
    // Each get() asks the app component again and keeps no value. Country feeds the authorization,
    // authentication, global and international account clients, the account API and repository,
    // social delegates, the consumer client and the GDPR resolver.
    this.countryProvider = new CountryProvider(appComponentParam);
    this.retrofitProvider = new RetrofitClientProvider(appComponentParam);
    // The authorization service and, further down, the authentication service are both made from
    // this general Retrofit.
    this.authorizationServiceProvider =
        AuthorizationServiceFactory.create(
            retrofitProvider);
    this.appConfigurationProvider = new AppConfigurationProvider(appComponentParam);
    this.appPreferencesProvider = new PrefsProvider(appComponentParam);
    this.gsonProvider = new GsonProvider(appComponentParam);
    this.authorizationResponseMapperProvider =
        AuthorizationResponseMapperFactory.create(
            gsonProvider);
    this.fingerprintProviderProvider = new FingerprintProviderProvider(appComponentParam);
    this.dispatcherProviderProvider = new DispatcherProviderProvider(appComponentParam);
    // Needs the authorization service, response mapper, fingerprint and dispatcher providers
    // above, so those must be assigned first. The global, international and UK account clients and
    // the account repository all take this client.
    this.authorizationServiceClientProvider =
        AuthorizationServiceClientFactory.create(
            countryProvider,
            authorizationServiceProvider,
            appConfigurationProvider,
            appPreferencesProvider,
            authorizationResponseMapperProvider,
            fingerprintProviderProvider,
            dispatcherProviderProvider);
    this.networkConfigProvider = new NetworkConfigProvider(appComponentParam);
    // Built from the general Retrofit plus network config; the authentication client below wraps
    // it with app configuration, the response mapper and country.
    this.authenticationServiceProvider =
        AuthenticationServiceFactory.create(
            retrofitProvider,
            networkConfigProvider);
    this.authenticationServiceClientProvider =
        AuthenticationServiceClientFactory.create(
            authenticationServiceProvider,
            appConfigurationProvider,
            authorizationResponseMapperProvider,
            countryProvider);
    this.crashReporterProvider = new CrashReporterProvider(appComponentParam);
    // Seven inputs; besides the shared authorization client it also takes the crash reporter and
    // Gson.
    this.globalAccountClientProvider =
        ServiceAdapterFactory.create(
            retrofitProvider,
            countryProvider,
            authorizationServiceClientProvider,
            networkConfigProvider,
            dispatcherProviderProvider,
            crashReporterProvider,
            gsonProvider);
    // The international and UK clients take overlapping inputs, but only the UK client takes
    // preferences and the crash reporter, and only the international one takes country.
    this.intlAccountServiceClientProvider =
        GatewayFactory.create(
            countryProvider,
            retrofitProvider,
            appConfigurationProvider,
            authorizationServiceClientProvider,
            networkConfigProvider,
            dispatcherProviderProvider);
    this.ukAccountServiceClientProvider =
        HandlerFactory.create(
            retrofitProvider,
            appConfigurationProvider,
            authorizationServiceClientProvider,
            networkConfigProvider,
            appPreferencesProvider,
            dispatcherProviderProvider,
            crashReporterProvider);
    // Combines both regional clients with country, so both must be assigned before this line.
    this.accountApiProvider =
        InteractorFactory.create(
            countryProvider,
            intlAccountServiceClientProvider,
            ukAccountServiceClientProvider);
    this.accountStoreProvider = new AccountStoreProvider(appComponentParam);
    this.actionSourceProvider = new ActionSourceProvider(appComponentParam);
    this.applicationProvider = new ApplicationProvider(appComponentParam);
    this.facebookWrapperProvider = new FacebookWrapperProvider(appComponentParam);
    // Session cleaner built from the application, the crash reporter and the wrapper from the app
    // component; only the account repository takes it.
    this.sessionCleanerProvider =
        ConfigManagerFactory.create(
            applicationProvider,
            crashReporterProvider,
            facebookWrapperProvider);
    this.featureFlagCheckerProvider = new FeatureFlagCheckerProvider(appComponentParam);
    // Java passes each field's current value, so every provider named here must already be
    // assigned; a field assigned further down would arrive as null. The same ordering rule holds
    // for every factory call in this method.
    this.accountRepositoryProvider =
        AccountRepositoryFactory.create(
            authorizationServiceClientProvider,
            authenticationServiceClientProvider,
            globalAccountClientProvider,
            accountApiProvider,
            accountStoreProvider,
            actionSourceProvider,
            sessionCleanerProvider,
            dispatcherProviderProvider,
            countryProvider,
            featureFlagCheckerProvider);
    this.eventConsumerProvider = new EventConsumerProvider(appComponentParam);
    // The social tracking logger and delegates are created before the social view model that wraps
    // them.
    this.socialTrackingLoggerProvider =
        SocialSupplierFactory.create(eventConsumerProvider);
    this.socialLoginDelegatesProvider =
        SocialLoginDelegatesFactory.create(accountRepositoryProvider, socialTrackingLoggerProvider, countryProvider);
    this.socialLoginViewModelProvider =
        AuthStoreFactory.create(socialLoginDelegatesProvider);
    // InstanceFactory turns the already-known activity into a provider so activity-bound factories
    // can take it like any other dependency.
    this.activityProvider =
        InstanceFactory.create(activityParam);
    // The activity-bound providers from here to the smart-lock tracker are each wrapped with
    // DoubleCheck.provider, unlike the plain factory providers above. Keep new providers in this group on the
    // same pattern.
    this.googleApiClientBuilderProvider =
        DoubleCheck.provider(
            GoogleApiClientBuilderFactory.create(activityProvider));
    // GoogleApiAvailabilityFactory.create() is called inline here and again for the Play services
    // checker at the end; neither result is kept in a field.
    this.safeGoogleApiClientProvider =
        DoubleCheck.provider(
            GoogleSignInHelperFactory.create(activityProvider, GoogleApiAvailabilityFactory.create(), googleApiClientBuilderProvider));
    this.sdkVersionResolverProvider =
        DoubleCheck.provider(
            SdkVersionResolverFactory.create());
    // The autofill checker is also read by provideEmailAutoCompleter, so the login,
    // forgot-password and create-account fragments get this cached instance.
    this.autofillCheckerProvider =
        DoubleCheck.provider(
            AutofillCheckerFactory.create(sdkVersionResolverProvider));
    // Depends on the cached autofill checker, which in turn depends on the SDK version resolver
    // above.
    this.autofillModeResolverProvider =
        DoubleCheck.provider(
            AutofillModeResolverFactory.create(autofillCheckerProvider));
    this.featureFactoryProvider = new FeatureFactoryProvider(appComponentParam);
    // The create-account view model and the smart-lock client get registration flags from this
    // provider. The account activity and the create-account fragment get new ones from
    // provideGlobalRegistrationFlags.
    this.globalRegistrationFlagsProvider =
        OfferFactory.create(featureFactoryProvider);
    this.smartLockFlagProvider = new SmartLockFlagProvider(appComponentParam);
    // Eight inputs, among them both Google client providers, the autofill mode resolver,
    // registration flags and the smart-lock flag, so all of these are assigned earlier.
    // ApiClientFactory.create() is made inline.
    this.smartLockClientProvider =
        DoubleCheck.provider(
            SmartLockClientFactory.create(activityProvider, ApiClientFactory.create(), crashReporterProvider, googleApiClientBuilderProvider, safeGoogleApiClientProvider, autofillModeResolverProvider, globalRegistrationFlagsProvider, smartLockFlagProvider));
    // Cached smart-lock tracker; only the account view model takes it.
    this.smartLockTrackerProvider =
        DoubleCheck.provider(
            SmartLockTrackerFactory.create(eventConsumerProvider));
    this.accountViewModelProvider =
        MapValidationComponentFactory.create(
            accountRepositoryProvider,
            smartLockClientProvider,
            smartLockTrackerProvider);
    // Three different classes named ServiceFactory are used in this method, for form events, the
    // reset-password view model and guest login, so each call names its package.
    this.formEventTrackerProvider =
        app.quavovio.ServiceFactory.create(eventConsumerProvider);
    // The reset-password tracker and the forgot-password tracker below are each built from the
    // same event consumer and form event tracker providers.
    this.resetPasswordTrackerProvider =
        ResetPasswordTrackerFactory.create(
            eventConsumerProvider,
            formEventTrackerProvider);
    // Used by the reset-password view model and the identify logger. The reset-success fragment
    // reads appComponent.getSessionProvider() directly instead.
    this.sessionProviderProvider = new SessionProviderProvider(appComponentParam);
    // The reset-password view model takes the repository, its tracker and the session provider;
    // the expired-link view model below takes only the first two.
    this.resetPasswordViewModelProvider =
        app.di.services.ServiceFactory.create(
            accountRepositoryProvider,
            resetPasswordTrackerProvider,
            sessionProviderProvider);
    this.resetPasswordExpiredViewModelProvider =
        ResetPasswordExpiredViewModelFactory.create(
            accountRepositoryProvider,
            resetPasswordTrackerProvider);
    this.forgotPasswordTrackerProvider =
        ForgotPasswordTrackerFactory.create(
            eventConsumerProvider,
            formEventTrackerProvider);
    // TrackingViewModel is built on the forgot-password tracker, not the reset one.
    this.trackingViewModelProvider =
        TrackingViewModelFactory.create(forgotPasswordTrackerProvider);
    this.forgotPasswordViewModelProvider =
        ForgotPasswordViewModelFactory.create(
            accountRepositoryProvider,
            forgotPasswordTrackerProvider,
            smartLockClientProvider);
    this.consumerRetrofitProvider = new ConsumerRetrofitProvider(appComponentParam);
    // The consumer, addresses and consumer-preferences feature toggles all come from the one
    // feature factory and are passed together to the consumer client.
    this.consumerKongFeatureProvider =
        ConsumerKongFeatureFactory.create(
            featureFactoryProvider);
    this.addressesKongFeatureProvider =
        AddressesKongFeatureFactory.create(
            featureFactoryProvider);
    this.consumerPreferencesKongFeatureProvider =
        ConsentFactory.create(featureFactoryProvider);
    // The consumer client is the only user of the separate consumer Retrofit.
    this.consumerClientProvider =
        ConsumerClientFactory.create(
            countryProvider,
            consumerRetrofitProvider,
            networkConfigProvider,
            consumerKongFeatureProvider,
            addressesKongFeatureProvider,
            consumerPreferencesKongFeatureProvider);
    this.notificationPreferencesStoreProvider =
        ConsumerServiceFactory.create(applicationProvider);
    // The consumer repository feeds both the identify logger and the GDPR resolver.
    this.consumerRepositoryProvider =
        ConsumerRepositoryFactory.create(
            consumerClientProvider,
            notificationPreferencesStoreProvider,
            dispatcherProviderProvider,
            appPreferencesProvider);
    this.appScopeProvider = new AppScopeProvider(appComponentParam);
    // Uses the app-level scope from the app component alongside the event consumer, session
    // provider and consumer repository.
    this.identifyEventLoggerProvider =
        IdentifyEventLoggerFactory.create(
            dispatcherProviderProvider,
            eventConsumerProvider,
            sessionProviderProvider,
            consumerRepositoryProvider,
            appScopeProvider);
    // The auth event logger wraps the identify logger and is passed to the login, create-account,
    // challenge and QuariDex view models.
    this.authEventLoggerProvider =
        AuthEventLoggerFactory.create(
            eventConsumerProvider,
            identifyEventLoggerProvider,
            dispatcherProviderProvider);
    // The error mapper and the credentials validator factories are created inline and not kept in
    // fields. Create-account calls SingletonProvider.getInstance() again for itself.
    this.loginViewModelProvider =
        CompositeFactory.create(
            smartLockClientProvider,
            authEventLoggerProvider,
            app.di2.SingletonProvider.instance(),
            SingletonProvider.getInstance());
    // The marketing opt-in feature is used only to build the GDPR resolver below.
    this.marketingOptInFeatureProvider =
        MenuItemFactory.create(
            featureFactoryProvider);
    this.gdprResolverProvider =
        GdprResolverFactory.create(
            countryProvider,
            consumerRepositoryProvider,
            dispatcherProviderProvider,
            marketingOptInFeatureProvider);
    // Takes the repository, smart-lock client, auth logger, the imported SingletonProvider value,
    // the GDPR resolver and registration flags, so all six must be set up above.
    this.createAccountViewModelProvider =
        ViewModelFactory.create(
            accountRepositoryProvider,
            smartLockClientProvider,
            authEventLoggerProvider,
            SingletonProvider.getInstance(),
            gdprResolverProvider,
            globalRegistrationFlagsProvider);
    // The challenge view model needs only dispatchers and the auth logger.
    this.challengeViewModelProvider =
        TrackerProvider.create(
            dispatcherProviderProvider,
            authEventLoggerProvider);
    // The guest login use case wraps the repository and is consumed only by the QuariDex view
    // model.
    this.guestLoginUseCaseProvider =
        app.checkout.provider2.ServiceFactory.create(
            accountRepositoryProvider);
    // QuariDexStateFactory.create() is made inline and not stored.
    this.quariDexViewModelProvider =
        QuariDexViewModelFactory.create(
            guestLoginUseCaseProvider,
            authEventLoggerProvider,
            QuariDexStateFactory.create());
    // The BrameRix view model takes only the account repository.
    this.brameRixViewModelProvider =
        StoreFactory.create(
            accountRepositoryProvider);
    // The 11 given to builder matches the eleven put calls; keep them equal when adding a view
    // model. The raw (Provider) casts let each typed provider sit under the map's
    // Provider<ViewModel> value type.
    this.viewModelMapProvider =
        MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(11)
            .put(SocialLoginViewModel.class, (Provider) socialLoginViewModelProvider)
            .put(AccountViewModel.class, (Provider) accountViewModelProvider)
            .put(ResetPasswordViewModel.class, (Provider) resetPasswordViewModelProvider)
            .put(ResetPasswordExpiredViewModel.class, (Provider) resetPasswordExpiredViewModelProvider)
            .put(TrackingViewModel.class, (Provider) trackingViewModelProvider)
            .put(ForgotPasswordViewModel.class, (Provider) forgotPasswordViewModelProvider)
            .put(LoginViewModel.class, (Provider) loginViewModelProvider)
            .put(CreateAccountViewModel.class, (Provider) createAccountViewModelProvider)
            .put(ChallengeViewModel.class, (Provider) challengeViewModelProvider)
            .put(QuariDexViewModel.class, (Provider) quariDexViewModelProvider)
            .put(BrameRixViewModel.class, (Provider) brameRixViewModelProvider)
            .build();
    // SingleCheck stores the first result without locking, and later get() calls return it.
    this.viewModelFactoryProvider =
        SingleCheck.provider(
            ViewModelFactoryMapFactory.create(viewModelMapProvider));
    // Cached Play services availability helper built from its own inline
    // GoogleApiAvailabilityFactory and the crash reporter.
    this.playServicesCheckerProvider =
        DoubleCheck.provider(
            GoogleApiAvailabilityHelperFactory.create(GoogleApiAvailabilityFactory.create(), crashReporterProvider));
  }

  /**
   * Gets the shared view model factory plus a new CountryBrandMapper built for this call.
   */
  private QuariDexFragment injectQuariDexFragment(
      QuariDexFragment instance) {
    QuariDexFragmentInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    // The brand mapper is new for each injection and gets the country read from the app component
    // at that moment.
    QuariDexFragmentInjector.injectCountryBrandMapper(instance, provideQuariDexCountryBrandMapper());
    return instance;
  }

  /**
   * The view model factory and the Play services checker come from cached providers. The email
   * autocompleter, password validation, brand mapper and new-login feature are built anew on each
   * call.
   */
  private LoginFragment injectLoginFragment(LoginFragment instance) {
    LoginFragmentInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    LoginFragmentInjector.injectAutoCompleteEmailHandler(instance, provideEmailAutoCompleter());
    LoginFragmentInjector.injectPasswordValidation(instance, providePasswordValidation());
    LoginFragmentInjector.injectPlayServicesChecker(instance, playServicesCheckerProvider.get());
    LoginFragmentInjector.injectCountryBrandMapper(instance, provideQuariDexCountryBrandMapper());
    LoginFragmentInjector.injectNewLoginFeature(instance, provideNewLoginFeature());
    return instance;
  }

  private ResetPasswordEmailSentFragment injectResetPasswordEmailSentFragment(
      ResetPasswordEmailSentFragment instance) {
    ResetPasswordEmailSentFragmentInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    // The bundle validator argument is PlatformModule.provideFeatureFlags(), not the app
    // component's feature flag checker.
    ResetPasswordEmailSentFragmentInjector.injectResetPasswordEmailSentBundleValidator(instance, PlatformModule.INSTANCE.provideFeatureFlags());
    // The share chooser is built through the package manager from the application on each
    // injection.
    ResetPasswordEmailSentFragmentInjector.injectShareChooser(instance, provideShareChooser());
    return instance;
  }

  private ResetPasswordExpiredFragment injectResetPasswordExpiredFragment(
      ResetPasswordExpiredFragment instance) {
    ResetPasswordExpiredFragmentInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    return instance;
  }

  /**
   * Preferences and the feature flag checker come straight from the app component rather than from
   * the provider fields, each null-checked with checkNotNullFromComponent.
   */
  private ResetPasswordFragment injectResetPasswordFragment(ResetPasswordFragment instance) {
    ResetPasswordFragmentInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
    ResetPasswordFragmentInjector.setPasswordValidation(instance, providePasswordValidation());
    // The smart-lock client is the same cached instance the view models receive.
    ResetPasswordFragmentInjector.setSmartLock(instance, smartLockClientProvider.get());
    ResetPasswordFragmentInjector.setPrefs(instance, Preconditions.checkNotNullFromComponent(appComponent.appPreferences()));
    // A new reset token parser is made for each injection, built around the crash reporter.
    ResetPasswordFragmentInjector.setResetTokenParser(instance, provideResetTokenParser());
    ResetPasswordFragmentInjector.setFeatureFlagManager(instance, Preconditions.checkNotNullFromComponent(appComponent.getFeatureFlagChecker()));
    return instance;
  }

  private ResetPasswordSuccessFragment injectResetPasswordSuccessFragment(
      ResetPasswordSuccessFragment instance) {
    ResetPasswordSuccessFragmentInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    ResetPasswordSuccessFragmentInjector.injectSessionProvider(instance, Preconditions.checkNotNullFromComponent(appComponent.getSessionProvider()));
    return instance;
  }

  /**
   * The social buttons get the shared view model factory and a new new-login feature object.
   */
  private SocialButtonsFragment injectSocialButtonsFragment(SocialButtonsFragment instance) {
    SocialButtonsFieldInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    SocialButtonsFieldInjector.injectNewLoginFeature(instance, provideNewLoginFeature());
    return instance;
  }

  /**
   * Builds a new mapper on every call; the QuariDex, login, BrameRix and create-account injections
   * each use one.
   */
  private CountryBrandMapper provideQuariDexCountryBrandMapper() {
    return new CountryBrandMapper(Preconditions.checkNotNullFromComponent(appComponent.country()));
  }

  /**
   * Only the account activity injection uses this resolver.
   */
  private IntentNavigationResolver provideIntentNavigationResolver() {
    // Built from new guest checkout flags and the app feature flag checker.
    return GuestFeatureFactory.INSTANCE.create(provideGuestCheckoutFeatureFlags(), Preconditions.checkNotNullFromComponent(appComponent.getFeatureFlagChecker()));
  }

  /**
   * The application comes from the app component; checkNotNullFromComponent throws
   * NullPointerException if it is null.
   */
  private PackageManager providePackageManager() {
    return PlatformModule.INSTANCE.providePackageManager(Preconditions.checkNotNullFromComponent(appComponent.application()));
  }

  /**
   * PlatformModule.provideAppInfoRepository is what returns the ShareChooser here.
   */
  private ShareChooser provideShareChooser() {
    return PlatformModule.INSTANCE.provideAppInfoRepository(providePackageManager());
  }

  /**
   * Messages come from ApplicationConfigModule, which delegates to ValidatorModule.
   */
  private PasswordMessages providePasswordMessages() {
    return ApplicationConfigModule.provideConfig(Preconditions.checkNotNullFromComponent(appComponent.application()));
  }

  /**
   * Pairs a new validator with new messages through ConfigFactoryModule; the login, reset-password
   * and create-account fragments each get their own result.
   */
  private PasswordValidation providePasswordValidation() {
    return ConfigFactoryModule.provideConfigFactory(providePasswordValidator(), providePasswordMessages());
  }

  /**
   * Validator built from the application by AppServiceFactory.
   */
  private PasswordValidator providePasswordValidator() {
    return AppServiceFactory.provideAppService(Preconditions.checkNotNullFromComponent(appComponent.application()));
  }

  /**
   * LoggingModule.provideLoggingDelegate is what returns the ResetTokenParser, given the crash
   * reporter.
   */
  private ResetTokenParser provideResetTokenParser() {
    return LoggingModule.INSTANCE.provideLoggingDelegate(Preconditions.checkNotNullFromComponent(appComponent.crashReporter()));
  }

  /**
   * Chain: account manager from the app component, then AccountLoader, then this helper; each call
   * builds both objects anew.
   */
  private SuggestedEmailsHelper provideSuggestedEmailsHelper() {
    return new SuggestedEmailsHelper(provideAccountLoader());
  }

  private AccountLoader provideAccountLoader() {
    return new AccountLoader(Preconditions.checkNotNullFromComponent(appComponent.getAccountManager()));
  }

  /**
   * Used by the login, social buttons and account activity injections; each gets a new instance
   * over the app's feature factory.
   */
  private AccountNewLoginFeature provideNewLoginFeature() {
    return new AccountNewLoginFeature(Preconditions.checkNotNullFromComponent(appComponent.featureFactory()));
  }

  /**
   * Only the create-account fragment uses it, passed as its auth features.
   */
  private CountryCheck provideCountryCheck() {
    return new CountryCheck(Preconditions.checkNotNullFromComponent(appComponent.country()));
  }

  /**
   * Combines the cached autofill checker with a fresh suggested-emails helper; used by the login,
   * forgot-password and create-account fragments.
   */
  private EmailAutoCompleter provideEmailAutoCompleter() {
    return new EmailAutoCompleter(autofillCheckerProvider.get(), provideSuggestedEmailsHelper());
  }

  /**
   * Entry point for callers: returns a new builder, which needs both setActivity and
   * setDependencies before build().
   */
  public static AuthUiComponent.Builder create() {
    return new AuthComponentBuilder();
  }

  /**
   * New flags on each call over the app's feature factory; only provideIntentNavigationResolver
   * uses them.
   */
  private GuestCheckoutFeatureFlags provideGuestCheckoutFeatureFlags() {
    return new GuestCheckoutFeatureFlags(Preconditions.checkNotNullFromComponent(appComponent.featureFactory()));
  }

  /**
   * Returns app.forgotpassword.injection.ForgotPasswordTracker, a different type from the imported
   * app.password.tracking.ForgotPasswordTracker, hence the full name. The forgot-password fragment
   * receives it as its validation rules.
   */
  private app.forgotpassword.injection.ForgotPasswordTracker provideEmailErrorProvider() {
    return ApplicationSessionModule.provideSessionStore(Preconditions.checkNotNullFromComponent(appComponent.application()));
  }

  /**
   * Builds a new GlobalRegistrationFlags directly rather than reusing
   * globalRegistrationFlagsProvider.
   */
  private GlobalRegistrationFlags provideGlobalRegistrationFlags() {
    return new GlobalRegistrationFlags(Preconditions.checkNotNullFromComponent(appComponent.featureFactory()));
  }

  /**
   * Each public inject override forwards to a private method that sets the target's members and
   * returns it; the returned value is discarded.
   */
  @Override
  public void inject(CreateAccountFragment createAccountFragment) {
    injectCreateAccountFragment(createAccountFragment);
  }

  @Override
  public void inject(BrameRixFragment brameRixFragment) {
    injectBrameRixFragment(brameRixFragment);
  }

  @Override
  public void inject(
      ResetPasswordEmailSentFragment resetPasswordEmailSentFragment) {
    injectResetPasswordEmailSentFragment(resetPasswordEmailSentFragment);
  }

  @Override
  public void inject(
      ResetPasswordSuccessFragment resetPasswordSuccessFragment) {
    injectResetPasswordSuccessFragment(resetPasswordSuccessFragment);
  }

  @Override
  public void inject(SocialButtonsFragment socialButtonsFragment) {
    injectSocialButtonsFragment(socialButtonsFragment);
  }

  @Override
  public void inject(ForgotPasswordFragment forgotPasswordFragment) {
    injectForgotPasswordFragment(forgotPasswordFragment);
  }

  @Override
  public void inject(
      ResetPasswordExpiredFragment resetPasswordExpiredFragment) {
    injectResetPasswordExpiredFragment(resetPasswordExpiredFragment);
  }

  @Override
  public void inject(ChallengeFragment challengeFragment) {
    injectChallengeFragment(challengeFragment);
  }

  @Override
  public void inject(QuariDexFragment quariDexFragment) {
    injectQuariDexFragment(quariDexFragment);
  }

  @Override
  public void inject(LoginFragment loginFragment) {
    injectLoginFragment(loginFragment);
  }

  @Override
  public void inject(ResetPasswordFragment resetPasswordFragment) {
    injectResetPasswordFragment(resetPasswordFragment);
  }

  /**
   * Activity counterpart of the fragment inject methods, forwarding to
   * injectAccountActivityMembers.
   */
  @Override
  public void injectAccountActivity(AccountActivity accountActivity) {
    injectAccountActivityMembers(accountActivity);
  }

  /**
   * Preferences and the feature flag checker come straight from the app component. The
   * injection-package tracker from provideEmailErrorProvider supplies the validation rules.
   */
  private ForgotPasswordFragment injectForgotPasswordFragment(ForgotPasswordFragment instance) {
    ForgotPasswordFieldInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    ForgotPasswordFieldInjector.injectSmartLockClient(instance, smartLockClientProvider.get());
    ForgotPasswordFieldInjector.injectPrefs(instance, Preconditions.checkNotNullFromComponent(appComponent.appPreferences()));
    ForgotPasswordFieldInjector.injectAutoCompleteEmailHandler(instance, provideEmailAutoCompleter());
    ForgotPasswordFieldInjector.injectForgotPasswordValidationRules(instance, provideEmailErrorProvider());
    ForgotPasswordFieldInjector.injectFeatureFlagManager(instance, Preconditions.checkNotNullFromComponent(appComponent.getFeatureFlagChecker()));
    return instance;
  }

  /**
   * Supplies the view model factory, new registration flags, the feature flag checker, a new new-login
   * feature and a new navigation resolver.
   */
  private AccountActivity injectAccountActivityMembers(AccountActivity instance) {
    AccountActivityInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    AccountActivityInjector.injectGlobalRegistrationFlags(instance, provideGlobalRegistrationFlags());
    AccountActivityInjector.injectFeatureFlagChecker(instance, Preconditions.checkNotNullFromComponent(appComponent.getFeatureFlagChecker()));
    AccountActivityInjector.injectAccountNewLoginFeature(instance, provideNewLoginFeature());
    AccountActivityInjector.injectIntentNavigationResolver(instance, provideIntentNavigationResolver());
    return instance;
  }

  /**
   * Needs only a new brand mapper and the shared view model factory.
   */
  private BrameRixFragment injectBrameRixFragment(BrameRixFragment instance) {
    BrameRixFragmentInjector.injectCountryBrandMapper(instance, provideQuariDexCountryBrandMapper());
    BrameRixFragmentInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    return instance;
  }

  /**
   * Network config comes from the app component directly, and a new ChallengeRequiredExtraReader
   * is made on each injection.
   */
  private ChallengeFragment injectChallengeFragment(ChallengeFragment instance) {
    ChallengeFragmentInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    ChallengeFragmentInjector.injectNetworkConfiguration(instance, Preconditions.checkNotNullFromComponent(appComponent.networkConfig()));
    ChallengeFragmentInjector.injectChallengeRequiredExtraReader(instance, new ChallengeRequiredExtraReader());
    return instance;
  }

  /**
   * Sets six members. The registration flags here are new, while the create-account view model
   * uses the provider-built ones.
   */
  private CreateAccountFragment injectCreateAccountFragment(CreateAccountFragment instance) {
    CreateAccountFragmentInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    CreateAccountFragmentInjector.injectPasswordValidation(instance, providePasswordValidation());
    CreateAccountFragmentInjector.injectAutoCompleteEmailHandler(instance, provideEmailAutoCompleter());
    CreateAccountFragmentInjector.injectAuthFeatures(instance, provideCountryCheck());
    CreateAccountFragmentInjector.injectCountryBrandMapper(instance, provideQuariDexCountryBrandMapper());
    CreateAccountFragmentInjector.injectGlobalAccountRegistrationFeature(instance, provideGlobalRegistrationFlags());
    return instance;
  }

  /**
   * Setters reject null at once with NullPointerException and return this for chaining, and may
   * run in either order.
   */
  private static final class AuthComponentBuilder implements AuthUiComponent.Builder {
    private AppComponent appComponent;

    private Activity activity;

    @Override
    public AuthUiComponent build() {
      // A field whose setter was never called is still null here. Each field is passed with its
      // type to Preconditions.checkBuilderRequirement before the component is built.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new AuthComponent(appComponent, activity);
    }

    @Override
    public AuthComponentBuilder setActivity(Activity activityParam) {
      this.activity = Preconditions.checkNotNull(activityParam);
      return this;
    }

    @Override
    public AuthComponentBuilder setDependencies(AppComponent appComponentParam) {
      this.appComponent = Preconditions.checkNotNull(appComponentParam);
      return this;
    }
  }

  /**
   * Pattern shared by the nested Provider classes below: get() calls one app component accessor
   * each time, and checkNotNullFromComponent throws NullPointerException when that accessor
   * returns null.
   */
  private static final class CountryProvider implements Provider<Country> {
    private final AppComponent appComponent;

    CountryProvider(final AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Country get() {
      return Preconditions.checkNotNullFromComponent(appComponent.country());
    }
  }

  /**
   * Backs retrofitProvider. ConsumerRetrofitProvider further down reads consumerRetrofit() instead.
   */
  private static final class RetrofitClientProvider implements Provider<Retrofit> {
    private final AppComponent appComponent;

    RetrofitClientProvider(final AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Retrofit get() {
      return Preconditions.checkNotNullFromComponent(appComponent.retrofit());
    }
  }

  /**
   * Preferences feed the authorization client, the UK client and the consumer repository;
   * fragments call appComponent.appPreferences() themselves.
   */
  private static final class PrefsProvider implements Provider<AppPreferences> {
    private final AppComponent appComponent;

    PrefsProvider(final AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AppPreferences get() {
      return Preconditions.checkNotNullFromComponent(appComponent.appPreferences());
    }
  }

  /**
   * Only the authorization client takes the fingerprint provider.
   */
  private static final class FingerprintProviderProvider implements Provider<FingerprintProvider> {
    private final AppComponent appComponent;

    FingerprintProviderProvider(final AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public FingerprintProvider get() {
      return Preconditions.checkNotNullFromComponent(appComponent.fingerprintProvider());
    }
  }

  /**
   * Dispatchers go to the authorization, global, international and UK clients, both repositories,
   * the identify and auth loggers, the GDPR resolver and the challenge view model.
   */
  private static final class DispatcherProviderProvider implements Provider<DispatcherProvider> {
    private final AppComponent appComponent;

    DispatcherProviderProvider(final AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public DispatcherProvider get() {
      return Preconditions.checkNotNullFromComponent(appComponent.dispatcherProvider());
    }
  }

  /**
   * Network config feeds the authentication service, the global, international and UK clients and
   * the consumer client; the challenge fragment reads it from the app component directly.
   */
  private static final class NetworkConfigProvider implements Provider<NetworkConfig> {
    private final AppComponent appComponent;

    NetworkConfigProvider(final AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public NetworkConfig get() {
      return Preconditions.checkNotNullFromComponent(appComponent.networkConfig());
    }
  }

  /**
   * The crash reporter goes to the global and UK clients, the session cleaner, the smart-lock
   * client and the Play services checker.
   */
  private static final class CrashReporterProvider implements Provider<CrashReporter> {
    private final AppComponent appComponent;

    CrashReporterProvider(final AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public CrashReporter get() {
      return Preconditions.checkNotNullFromComponent(appComponent.crashReporter());
    }
  }

  /**
   * Only the account repository takes the account store.
   */
  private static final class AccountStoreProvider implements Provider<AccountStore> {
    private final AppComponent appComponent;

    AccountStoreProvider(final AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AccountStore get() {
      return Preconditions.checkNotNullFromComponent(appComponent.getAccountStore());
    }
  }

  /**
   * Only the account repository takes the action source.
   */
  private static final class ActionSourceProvider implements Provider<ActionSource> {
    private final AppComponent appComponent;

    ActionSourceProvider(final AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ActionSource get() {
      return Preconditions.checkNotNullFromComponent(appComponent.getActionSource());
    }
  }

  /**
   * Feeds the session cleaner and the notification preferences store; provide helpers call
   * appComponent.application() directly.
   */
  private static final class ApplicationProvider implements Provider<Application> {
    private final AppComponent appComponent;

    ApplicationProvider(final AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Application get() {
      return Preconditions.checkNotNullFromComponent(appComponent.application());
    }
  }

  /**
   * Only the session cleaner takes this wrapper.
   */
  private static final class FacebookWrapperProvider implements Provider<FacebookWrapper> {
    private final AppComponent appComponent;

    FacebookWrapperProvider(final AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public FacebookWrapper get() {
      return Preconditions.checkNotNullFromComponent(appComponent.getFacebookWrapper());
    }
  }

  /**
   * Feeds the account repository; the fragments and the activity call
   * appComponent.getFeatureFlagChecker() directly instead.
   */
  private static final class FeatureFlagCheckerProvider implements Provider<FeatureFlagChecker> {
    private final AppComponent appComponent;

    FeatureFlagCheckerProvider(final AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public FeatureFlagChecker get() {
      return Preconditions.checkNotNullFromComponent(appComponent.getFeatureFlagChecker());
    }
  }

  /**
   * Starts each tracker and event logger built in initialize.
   */
  private static final class EventConsumerProvider implements Provider<EventConsumer> {
    private final AppComponent appComponent;

    EventConsumerProvider(final AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public EventConsumer get() {
      return Preconditions.checkNotNullFromComponent(appComponent.eventConsumer());
    }
  }

  /**
   * Feature factory for the toggles built in initialize; the provide helpers call
   * appComponent.featureFactory() directly instead.
   */
  private static final class FeatureFactoryProvider implements Provider<Feature2.FeatureFactory> {
    private final AppComponent appComponent;

    FeatureFactoryProvider(final AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Feature2.FeatureFactory get() {
      return Preconditions.checkNotNullFromComponent(appComponent.featureFactory());
    }
  }

  /**
   * Unlike the other adapters, returns appComponent.smartLockFlag() without passing it through
   * Preconditions.checkNotNullFromComponent.
   */
  private static final class SmartLockFlagProvider implements Provider<Boolean> {
    private final AppComponent appComponent;

    SmartLockFlagProvider(final AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Boolean get() {
      return appComponent.smartLockFlag();
    }
  }

  private static final class SessionProviderProvider implements Provider<SessionProvider> {
    private final AppComponent appComponent;

    SessionProviderProvider(final AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public SessionProvider get() {
      return Preconditions.checkNotNullFromComponent(appComponent.getSessionProvider());
    }
  }

  /**
   * Consumer Retrofit, kept apart from the general one and used only by the consumer client.
   */
  private static final class ConsumerRetrofitProvider implements Provider<Retrofit> {
    private final AppComponent appComponent;

    ConsumerRetrofitProvider(final AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Retrofit get() {
      return Preconditions.checkNotNullFromComponent(appComponent.consumerRetrofit());
    }
  }

  /**
   * Only the identify event logger takes the app scope.
   */
  private static final class AppScopeProvider implements Provider<AppScope> {
    private final AppComponent appComponent;

    AppScopeProvider(final AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AppScope get() {
      return Preconditions.checkNotNullFromComponent(appComponent.getAppScope());
    }
  }

  /**
   * App configuration goes to the authorization and authentication clients and the international
   * and UK account clients.
   */
  private static final class AppConfigurationProvider implements Provider<AppConfiguration> {
    private final AppComponent appComponent;

    AppConfigurationProvider(final AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AppConfiguration get() {
      return Preconditions.checkNotNullFromComponent(appComponent.getAppConfiguration());
    }
  }

  /**
   * Gson goes to the response mapper and the global account client.
   */
  private static final class GsonProvider implements Provider<Gson> {
    private final AppComponent appComponent;

    GsonProvider(final AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Gson get() {
      return Preconditions.checkNotNullFromComponent(appComponent.gson());
    }
  }
}
