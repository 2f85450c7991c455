package app.di6;

import app.account.AccountStore;
import app.account.feature.PreemptiveRefreshFeature;
import app.accessibility.ConnectivityChecker;
import app.auth.SessionProvider;
import app.authorization.client.AuthorizationServiceClient;
import app.coroutines.DispatcherProvider;
import app.crashlog.CrashReporter;
import app.prefs.AppPreferences;
import app.tracking2.AuthApiTracker;
import auth.account.AccountRepository;

import mb0.a_2;

import na0.e_2;
import na0.h_2;

/**
 * Assembles the SessionProvider from nine dependencies through the static AuthModule.instance.
 * Each dependency has its own type, so a swapped argument position fails to compile instead of
 * wiring in the wrong object.
 */
public final class SessionProviderFactory implements e_2<SessionProvider> {
  private final a_2<AccountStore> accountStoreProvider;

  private final a_2<AccountRepository> accountRepositoryProvider;

  private final a_2<ConnectivityChecker> connectivityCheckerProvider;

  private final a_2<AuthorizationServiceClient> authorizationServiceClientProvider;

  private final a_2<CrashReporter> crashReporterProvider;

  private final a_2<AppPreferences> preferencesProvider;

  private final a_2<AuthApiTracker> authApiTrackerProvider;

  private final a_2<DispatcherProvider> dispatchersProvider;

  private final a_2<PreemptiveRefreshFeature> preemptiveRefreshFeatureProvider;

  public SessionProviderFactory(a_2<AccountStore> accountStoreProvider,
      a_2<AccountRepository> accountRepositoryProvider, a_2<ConnectivityChecker> connectivityCheckerProvider,
      a_2<AuthorizationServiceClient> authorizationServiceClientProvider, a_2<CrashReporter> crashReporterProvider,
      a_2<AppPreferences> preferencesProvider, a_2<AuthApiTracker> authApiTrackerProvider,
      a_2<DispatcherProvider> dispatchersProvider, a_2<PreemptiveRefreshFeature> preemptiveRefreshFeatureProvider) {
    this.accountStoreProvider = accountStoreProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.connectivityCheckerProvider = connectivityCheckerProvider;
    this.authorizationServiceClientProvider = authorizationServiceClientProvider;
    this.crashReporterProvider = crashReporterProvider;
    this.preferencesProvider = preferencesProvider;
    this.authApiTrackerProvider = authApiTrackerProvider;
    this.dispatchersProvider = dispatchersProvider;
    this.preemptiveRefreshFeatureProvider = preemptiveRefreshFeatureProvider;
  }

  @Override
  public SessionProvider get() {
    // All nine get() calls run in argument order before provideAuthStateProvider is called. If any
    // one throws, no SessionProvider is built and the later sources are never asked. Nothing is
    // cached, so every get() asks each source again.
    return provideCheckoutSession(accountStoreProvider.get(), accountRepositoryProvider.get(), connectivityCheckerProvider.get(), authorizationServiceClientProvider.get(), crashReporterProvider.get(), preferencesProvider.get(), authApiTrackerProvider.get(), dispatchersProvider.get(), preemptiveRefreshFeatureProvider.get());
  }

  public static SessionProviderFactory create(a_2<AccountStore> accountStoreProvider,
      a_2<AccountRepository> accountRepositoryProvider, a_2<ConnectivityChecker> connectivityCheckerProvider,
      a_2<AuthorizationServiceClient> authorizationServiceClientProvider, a_2<CrashReporter> crashReporterProvider,
      a_2<AppPreferences> preferencesProvider, a_2<AuthApiTracker> authApiTrackerProvider,
      a_2<DispatcherProvider> dispatchersProvider, a_2<PreemptiveRefreshFeature> preemptiveRefreshFeatureProvider) {
    return new SessionProviderFactory(accountStoreProvider, accountRepositoryProvider, connectivityCheckerProvider, authorizationServiceClientProvider, crashReporterProvider, preferencesProvider, authApiTrackerProvider, dispatchersProvider, preemptiveRefreshFeatureProvider);
  }

  /**
   * Parameter order must stay in step with provideAuthStateProvider, and with the constructor and
   * create(), which list the same nine sources in the same order.
   */
  public static SessionProvider provideCheckoutSession(AccountStore accountStore,
      AccountRepository accountRepository, ConnectivityChecker connectivityChecker,
      AuthorizationServiceClient authorizationServiceClient, CrashReporter crashReporter, AppPreferences preferences,
      AuthApiTracker authApiTracker, DispatcherProvider dispatchers, PreemptiveRefreshFeature preemptiveRefreshFeature) {
    return h_2.e(AuthModule.instance.provideAuthStateProvider(accountStore, accountRepository, connectivityChecker, authorizationServiceClient, crashReporter, preferences, authApiTracker, dispatchers, preemptiveRefreshFeature));
  }
}
