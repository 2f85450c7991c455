/*
 * Builds the object graph for the confirm screen's fragment from app-wide bindings. Each
 * AppComponent accessor is wrapped in a small Provider, and factories chain these into
 * authorization and authentication clients, the account clients, an account repository, a
 * country-switch use case, the parsed confirmation configuration, a screen tracker and a view
 * model, ending in a one-entry view-model factory map. Callers go through builder().create(bundle,
 * appComponent), which runs the private constructor and then initialize; inject then fills four
 * fragment members. Within this class only the configuration and the factory map are wrapped for
 * caching.
 */
package app.branenex;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.lifecycle.ViewModel;

import app.account.AccountStore;
import app.analytics4.EventConsumer;
import app.analytics4.FacebookWrapper;
import app.auth.SessionProvider;
import app.auth.client.AuthenticationServiceClient;
import app.auth.client.AuthenticationServiceClientFactory;
import app.authorization.client.AuthorizationResponseMapper;
import app.authorization.client.AuthorizationResponseMapperFactory;
import app.authorization.client.AuthorizationServiceClient;
import app.authorization.client.AuthorizationServiceClientFactory;
import app.checkout.di4.AppRestarter;
import app.config.AppConfiguration;
import app.config.Country;
import app.config2.NetworkConfig;
import app.crashlog.CrashReporter;
import app.dagger.order.FeatureFlagChecker;
import app.di5.AppComponent;
import app.coroutines.DispatcherProvider;
import app.di6.InteractorFactory;
import app.di6.AuthenticationServiceFactory;
import app.di6.AuthorizationServiceFactory;
import app.di6.ServiceAdapterFactory;
import app.di6.GatewayFactory;
import app.di6.HandlerFactory;
import app.fingerprint.FingerprintProvider;
import globalaccount.GlobalAccountClient;
import app.logout.SessionCleaner;
import app.logout.ConfigManagerFactory;
import app.prefs.AppPreferences;
import app.store.ConfirmScreenTracker;
import app.store.StoreFactory;
import app.viewmodel.ViewModelFactoryMapFactory;
import app.viewmodel.ViewModelFactoryMap;

import account.AccountApi;
import account.IntlAccountServiceClient;
import account.UkAccountServiceClient;

import auth.account.AccountRepository;
import auth.account.AccountRepositoryFactory;

import com.google.gson.Gson;
import com.renvalio.authorization.api.authentication.AuthenticationService;
import com.renvalio.authorization.api.authorize.service.AuthorizationService;
import com.renvalio.dalvetro.confirm.ConfirmBraneNexFragment;

import app.country2.CountryCanonicalResolver;
import app.country2.SwitchCountryUseCase;
import app.country2.SettingsFactory;

import dalvetro.confirm.ConfirmArgsParser;
import dalvetro.confirm.ConfirmArgsParserFactory;
import dalvetro.confirm.ConfirmFragmentMembersInjector;
import dalvetro.confirm.ConfirmViewModel;
import dalvetro.confirm.ConfirmViewModelProvider;

import model.ConfirmConfiguration;

import java.util.Map;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;

import retrofit2.Retrofit;

import session.ActionSource;

/**
 * One instance serves one fragment's bundle; the fields hold providers rather than objects, and
 * each component gets its own set of them.
 */
public final class ConfirmBraneNexComponent implements ConfirmBraneNexInjector {
  /**
   * Holds the bundle passed to create; it is read only through the configuration factory.
   */
  private Provider<Bundle> bundleProvider;

  private Provider<ConfirmArgsParser> confirmArgsParserProvider;

  /**
   * Memoized, so every get() within one component returns the configuration resolved on the first
   * call.
   */
  private Provider<ConfirmConfiguration> confirmConfigurationProvider;

  private Provider<ConfirmScreenTracker> confirmScreenTrackerProvider;

  private Provider<EventConsumer> eventConsumerProvider;

  private Provider<ConfirmViewModel> confirmViewModelProvider;

  private Provider<Retrofit> retrofitProvider;

  private Provider<AuthorizationService> authorizationServiceProvider;

  private Provider<AppConfiguration> appConfigurationProvider;

  private Provider<AppPreferences> appPreferencesProvider;

  private Provider<AuthorizationResponseMapper> authorizationResponseMapperProvider;

  private Provider<Gson> gsonProvider;

  private Provider<FingerprintProvider> fingerprintProviderProvider;

  private Provider<DispatcherProvider> dispatcherProviderProvider;

  private Provider<AuthorizationServiceClient> authorizationServiceClientProvider;

  private Provider<NetworkConfig> networkConfigProvider;

  private Provider<AuthenticationService> authenticationServiceProvider;

  private Provider<AuthenticationServiceClient> authenticationServiceClientProvider;

  private Provider<CrashReporter> crashReporterProvider;

  private Provider<GlobalAccountClient> globalAccountClientProvider;

  private Provider<IntlAccountServiceClient> intlAccountServiceClientProvider;

  private Provider<UkAccountServiceClient> ukAccountServiceClientProvider;

  private Provider<AccountApi> accountApiProvider;

  private Provider<AccountStore> accountStoreProvider;

  private Provider<ActionSource> actionSourceProvider;

  private Provider<Application> applicationProvider;

  private Provider<FacebookWrapper> facebookWrapperProvider;

  private Provider<SessionCleaner> sessionCleanerProvider;

  private Provider<FeatureFlagChecker> featureFlagCheckerProvider;

  private Provider<AccountRepository> accountRepositoryProvider;

  private Provider<SessionProvider> sessionProviderProvider;

  private Provider<Country> countryProvider;

  private Provider<SharedPreferences> sharedPreferencesProvider;

  private Provider<SwitchCountryUseCase> switchCountryUseCaseProvider;

  /**
   * Maps each ViewModel class to the provider that makes it; only ConfirmViewModel is registered
   * here.
   */
  private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelFactories;

  /**
   * Cached after the first get(), so every fragment injected by this component receives the same
   * factory map.
   */
  private Provider<ViewModelFactoryMap> viewModelFactory;

  /**
   * Private, so it is reachable only through the factory from builder(), which has already
   * rejected null arguments.
   */
  private ConfirmBraneNexComponent(ConfigurationResolver configurationResolver,
      AppComponent appComponent, Bundle bundleParam) {

    initialize(configurationResolver, appComponent, bundleParam);
  }

  /**
   * Despite its name this returns a Factory, whose single create call builds the whole component.
   */
  public static ConfirmBraneNexInjector.Factory builder() {
    return new ComponentBuilder();
  }

  /**
   * The unchecked warning comes from the raw Provider cast when filling the view-model map. Each
   * create call receives provider references by value, so a provider field must be assigned before
   * any line that passes it; otherwise the factory keeps a null and fails only later, with a
   * NullPointerException on get().
   */
  @SuppressWarnings("unchecked")
  private void initialize(final ConfigurationResolver configurationResolver,
      final AppComponent appComponent, final Bundle bundleParam) {
    // Used only by the country-switch use case below.
    this.sessionProviderProvider = new SessionProviderProvider(appComponent);
    this.countryProvider = new CountryProvider(appComponent);
    // Shared by the authorization and authentication services and by all three account clients.
    this.retrofitProvider = new RetrofitProvider(appComponent);
    this.authorizationServiceProvider = AuthorizationServiceFactory.create(retrofitProvider);
    this.appConfigurationProvider = new AppConfigurationProvider(appComponent);
    this.appPreferencesProvider = new AppPreferencesProvider(appComponent);
    this.gsonProvider = new GsonProvider(appComponent);
    // Response mapping for both service clients is built over the app's Gson, which the global
    // account client also receives.
    this.authorizationResponseMapperProvider = AuthorizationResponseMapperFactory.create(gsonProvider);
    this.fingerprintProviderProvider = new FingerprintProviderProvider(appComponent);
    this.dispatcherProviderProvider = new DispatcherProviderProvider(appComponent);
    // The authorization client is the hub of the account graph: the global, international and UK
    // account clients and the repository all receive this provider.
    this.authorizationServiceClientProvider = AuthorizationServiceClientFactory.create(countryProvider, authorizationServiceProvider, appConfigurationProvider, appPreferencesProvider, authorizationResponseMapperProvider, fingerprintProviderProvider, dispatcherProviderProvider);
    // Network settings reach the authentication service and all three account clients.
    this.networkConfigProvider = new NetworkConfigProvider(appComponent);
    this.authenticationServiceProvider = AuthenticationServiceFactory.create(retrofitProvider, networkConfigProvider);
    this.authenticationServiceClientProvider = AuthenticationServiceClientFactory.create(authenticationServiceProvider, appConfigurationProvider, authorizationResponseMapperProvider, countryProvider);
    // Crash reporting goes to the global and UK account clients and to the session cleaner.
    this.crashReporterProvider = new CrashReporterProvider(appComponent);
    this.globalAccountClientProvider = ServiceAdapterFactory.create(retrofitProvider, countryProvider, authorizationServiceClientProvider, networkConfigProvider, dispatcherProviderProvider, crashReporterProvider, gsonProvider);
    this.intlAccountServiceClientProvider = GatewayFactory.create(countryProvider, retrofitProvider, appConfigurationProvider, authorizationServiceClientProvider, networkConfigProvider, dispatcherProviderProvider);
    this.ukAccountServiceClientProvider = HandlerFactory.create(retrofitProvider, appConfigurationProvider, authorizationServiceClientProvider, networkConfigProvider, appPreferencesProvider, dispatcherProviderProvider, crashReporterProvider);
    // Combines the country with the international and UK clients into one AccountApi.
    this.accountApiProvider = InteractorFactory.create(countryProvider, intlAccountServiceClientProvider, ukAccountServiceClientProvider);
    this.accountStoreProvider = new AccountStoreProvider(appComponent);
    this.actionSourceProvider = new ActionSourceProvider(appComponent);
    this.applicationProvider = new ApplicationProvider(appComponent);
    this.facebookWrapperProvider = new FacebookWrapperProvider(appComponent);
    // The session cleaner is the only consumer of the application and wrapper providers wired just
    // above.
    this.sessionCleanerProvider = ConfigManagerFactory.create(applicationProvider, crashReporterProvider, facebookWrapperProvider);
    this.featureFlagCheckerProvider = new FeatureFlagCheckerProvider(appComponent);
    // The repository gathers ten dependencies: both service clients, the global client, the
    // account API, the account store, action source, session cleaner, dispatchers, country and
    // feature flags. Its only consumer is the country-switch use case.
    this.accountRepositoryProvider = AccountRepositoryFactory.create(authorizationServiceClientProvider, authenticationServiceClientProvider, globalAccountClientProvider, accountApiProvider, accountStoreProvider, actionSourceProvider, sessionCleanerProvider, dispatcherProviderProvider, countryProvider, featureFlagCheckerProvider);
    // Raw shared preferences, used only by the country-switch use case alongside AppPreferences.
    this.sharedPreferencesProvider = new SharedPreferencesProvider(appComponent);
    // The view model's country-switch use case, the last link of the account chain.
    this.switchCountryUseCaseProvider = SettingsFactory.create(sessionProviderProvider, accountRepositoryProvider, appPreferencesProvider, sharedPreferencesProvider, dispatcherProviderProvider);
    // Wraps the already null-checked bundle as a provider that always returns that same instance.
    this.bundleProvider = InstanceFactory.create(bundleParam);
    // The args parser depends only on the current country.
    this.confirmArgsParserProvider = ConfirmArgsParserFactory.create(countryProvider);
    // DoubleCheck memoizes the resolved configuration with thread-safe locking, so the fragment
    // and any tracker or view model reading it through this provider see one instance.
    this.confirmConfigurationProvider = DoubleCheck.provider(ConfirmSessionFactory.create(configurationResolver, bundleProvider, confirmArgsParserProvider));
    // Event sink used only by the screen tracker.
    this.eventConsumerProvider = new EventConsumerProvider(appComponent);
    // Needs the scoped configuration, so it must come after confirmConfigurationProvider.
    this.confirmScreenTrackerProvider = StoreFactory.create(eventConsumerProvider, confirmConfigurationProvider);
    // Combines the country-switch use case, the shared configuration and the tracker into the
    // confirm view model's provider.
    this.confirmViewModelProvider = ConfirmViewModelProvider.create(switchCountryUseCaseProvider, confirmConfigurationProvider, confirmScreenTrackerProvider);
    // Registers the one view model; the capacity of 1 matches the single put. The raw Provider
    // cast lets a Provider<ConfirmViewModel> be stored where Provider<ViewModel> is expected.
    this.viewModelFactories = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(1).put(ConfirmViewModel.class, (Provider) confirmViewModelProvider).build();
    // SingleCheck caches the first result without DoubleCheck's locking.
    this.viewModelFactory = SingleCheck.provider(ViewModelFactoryMapFactory.create(viewModelFactories));
  }

  /**
   * Delegates to injectFragment and drops its return value.
   */
  @Override
  public void inject(ConfirmBraneNexFragment confirmBraneNexFragment) {
    injectFragment(confirmBraneNexFragment);
  }

  /**
   * Sets four members through ConfirmFragmentMembersInjector; the restart dispatcher and country
   * resolver are fresh objects on every call, while the factory map and configuration come from
   * the cached providers.
   */
  private ConfirmBraneNexFragment injectFragment(ConfirmBraneNexFragment instance) {
    ConfirmFragmentMembersInjector.injectRestartDispatcher(instance, new AppRestarter());
    ConfirmFragmentMembersInjector.injectViewModelFactory(instance, viewModelFactory.get());
    // Same memoized instance that the view model and tracker factories were given.
    ConfirmFragmentMembersInjector.injectConfiguration(instance, confirmConfigurationProvider.get());
    ConfirmFragmentMembersInjector.injectCountryResolver(instance, new CountryCanonicalResolver());
    return instance;
  }

  /**
   * The only path to the private constructor; it also creates a new ConfigurationResolver for each
   * component.
   */
  private static final class ComponentBuilder implements ConfirmBraneNexInjector.Factory {
    @Override
    public ConfirmBraneNexInjector create(Bundle bundle, AppComponent appComponent) {
      // Both checks throw NullPointerException before any wiring starts, so a missing bundle or
      // app component fails at creation rather than on a later get().
      Preconditions.checkNotNull(bundle);
      Preconditions.checkNotNull(appComponent);
      return new ConfirmBraneNexComponent(new ConfigurationResolver(), appComponent, bundle);
    }
  }

  /**
   * Each nested provider in this class adapts one AppComponent accessor: get() calls it anew every
   * time, caches nothing, and throws NullPointerException if the app component returns null.
   */
  private static final class EventConsumerProvider implements Provider<EventConsumer> {
    private final AppComponent appComponent;

    EventConsumerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public EventConsumer get() {
      return Preconditions.checkNotNullFromComponent(appComponent.eventConsumer());
    }
  }

  private static final class FeatureFlagCheckerProvider implements Provider<FeatureFlagChecker> {
    private final AppComponent appComponent;

    FeatureFlagCheckerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public FeatureFlagChecker get() {
      return Preconditions.checkNotNullFromComponent(appComponent.featureFlagChecker());
    }
  }

  /**
   * Consumed by the authorization and authentication clients and by the international and UK
   * account clients.
   */
  private static final class AppConfigurationProvider implements Provider<AppConfiguration> {
    private final AppComponent appComponent;

    AppConfigurationProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AppConfiguration get() {
      return Preconditions.checkNotNullFromComponent(appComponent.appConfiguration());
    }
  }

  private static final class ApplicationProvider implements Provider<Application> {
    private final AppComponent appComponent;

    ApplicationProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Application get() {
      return Preconditions.checkNotNullFromComponent(appComponent.application());
    }
  }

  private static final class NetworkConfigProvider implements Provider<NetworkConfig> {
    private final AppComponent appComponent;

    NetworkConfigProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public NetworkConfig get() {
      return Preconditions.checkNotNullFromComponent(appComponent.networkConfig());
    }
  }

  /**
   * Country is read by both service clients, the global and international clients, the account
   * API, the repository and the args parser.
   */
  private static final class CountryProvider implements Provider<Country> {
    private final AppComponent appComponent;

    CountryProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Country get() {
      return Preconditions.checkNotNullFromComponent(appComponent.country());
    }
  }

  /**
   * Dispatchers go to the authorization client, all three account clients, the repository and the
   * country-switch use case.
   */
  private static final class DispatcherProviderProvider implements Provider<DispatcherProvider> {
    private final AppComponent appComponent;

    DispatcherProviderProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public DispatcherProvider get() {
      return Preconditions.checkNotNullFromComponent(appComponent.dispatcherProvider());
    }
  }

  /**
   * Consumed only by the account repository.
   */
  private static final class ActionSourceProvider implements Provider<ActionSource> {
    private final AppComponent appComponent;

    ActionSourceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ActionSource get() {
      return Preconditions.checkNotNullFromComponent(appComponent.actionSource());
    }
  }

  private static final class GsonProvider implements Provider<Gson> {
    private final AppComponent appComponent;

    GsonProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Gson get() {
      return Preconditions.checkNotNullFromComponent(appComponent.gson());
    }
  }

  /**
   * Only the authorization client receives this.
   */
  private static final class FingerprintProviderProvider implements Provider<FingerprintProvider> {
    private final AppComponent appComponent;

    FingerprintProviderProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public FingerprintProvider get() {
      return Preconditions.checkNotNullFromComponent(appComponent.fingerprintProvider());
    }
  }

  private static final class CrashReporterProvider implements Provider<CrashReporter> {
    private final AppComponent appComponent;

    CrashReporterProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public CrashReporter get() {
      return Preconditions.checkNotNullFromComponent(appComponent.crashReporter());
    }
  }

  /**
   * Only the account repository receives this.
   */
  private static final class AccountStoreProvider implements Provider<AccountStore> {
    private final AppComponent appComponent;

    AccountStoreProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AccountStore get() {
      return Preconditions.checkNotNullFromComponent(appComponent.accountStore());
    }
  }

  /**
   * Read by the authorization client, the UK account client and the country-switch use case.
   */
  private static final class AppPreferencesProvider implements Provider<AppPreferences> {
    private final AppComponent appComponent;

    AppPreferencesProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AppPreferences get() {
      return Preconditions.checkNotNullFromComponent(appComponent.appPreferences());
    }
  }

  private static final class FacebookWrapperProvider implements Provider<FacebookWrapper> {
    private final AppComponent appComponent;

    FacebookWrapperProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public FacebookWrapper get() {
      return Preconditions.checkNotNullFromComponent(appComponent.facebookWrapper());
    }
  }

  private static final class RetrofitProvider implements Provider<Retrofit> {
    private final AppComponent appComponent;

    RetrofitProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Retrofit get() {
      return Preconditions.checkNotNullFromComponent(appComponent.retrofit());
    }
  }

  private static final class SessionProviderProvider implements Provider<SessionProvider> {
    private final AppComponent appComponent;

    SessionProviderProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public SessionProvider get() {
      return Preconditions.checkNotNullFromComponent(appComponent.sessionProvider());
    }
  }

  private static final class SharedPreferencesProvider implements Provider<SharedPreferences> {
    private final AppComponent appComponent;

    SharedPreferencesProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public SharedPreferences get() {
      return Preconditions.checkNotNullFromComponent(appComponent.sharedPreferences());
    }
  }
}
