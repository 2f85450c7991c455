/*
 * Supplies the SessionProvider by resolving nine dependencies from their providers and passing
 * them to AuthModule.INSTANCE.provideAuthStateProvider. The inputs cover account storage
 * (AccountStore and AccountRepository), connectivity, the authorization service client, crash and
 * API tracking, preferences, coroutine dispatchers and the PreemptiveRefreshFeature. The factory
 * holds only providers and caches nothing, so every get() performs all nine lookups and one module
 * call.
 */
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

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SessionProviderFactory implements Factory<SessionProvider> {
  /**
   * AccountStore is the type AccountStoreFactory produces. When this provider is bound to that
   * factory, each get() here also resolves its six dependencies.
   */
  private final Provider<AccountStore> accountStoreProvider;

  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<ConnectivityChecker> connectivityCheckerProvider;

  private final Provider<AuthorizationServiceClient> authorizationServiceClientProvider;

  private final Provider<CrashReporter> crashReporterProvider;

  private final Provider<AppPreferences> preferencesProvider;

  private final Provider<AuthApiTracker> authApiTrackerProvider;

  /**
   * The dispatcher source is handed through unchanged; this factory does not choose threads
   * itself.
   */
  private final Provider<DispatcherProvider> dispatchersProvider;

  /**
   * Passed as the resolved object, not as a Provider. It is therefore obtained when get() runs,
   * not when the module later needs it.
   */
  private final Provider<PreemptiveRefreshFeature> preemptiveRefreshFeatureProvider;

  public SessionProviderFactory(Provider<AccountStore> accountStoreProvider,
      Provider<AccountRepository> accountRepositoryProvider, Provider<ConnectivityChecker> connectivityCheckerProvider,
      Provider<AuthorizationServiceClient> authorizationServiceClientProvider, Provider<CrashReporter> crashReporterProvider,
      Provider<AppPreferences> preferencesProvider, Provider<AuthApiTracker> authApiTrackerProvider,
      Provider<DispatcherProvider> dispatchersProvider, Provider<PreemptiveRefreshFeature> preemptiveRefreshFeatureProvider) {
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
    // The nine lookups run in parameter order. One that throws stops the rest, and no
    // SessionProvider is built.
    return provideCheckoutSession(accountStoreProvider.get(), accountRepositoryProvider.get(), connectivityCheckerProvider.get(), authorizationServiceClientProvider.get(), crashReporterProvider.get(), preferencesProvider.get(), authApiTrackerProvider.get(), dispatchersProvider.get(), preemptiveRefreshFeatureProvider.get());
  }

  public static SessionProviderFactory create(Provider<AccountStore> accountStoreProvider,
      Provider<AccountRepository> accountRepositoryProvider, Provider<ConnectivityChecker> connectivityCheckerProvider,
      Provider<AuthorizationServiceClient> authorizationServiceClientProvider, Provider<CrashReporter> crashReporterProvider,
      Provider<AppPreferences> preferencesProvider, Provider<AuthApiTracker> authApiTrackerProvider,
      Provider<DispatcherProvider> dispatchersProvider, Provider<PreemptiveRefreshFeature> preemptiveRefreshFeatureProvider) {
    return new SessionProviderFactory(accountStoreProvider, accountRepositoryProvider, connectivityCheckerProvider, authorizationServiceClientProvider, crashReporterProvider, preferencesProvider, authApiTrackerProvider, dispatchersProvider, preemptiveRefreshFeatureProvider);
  }

  /**
   * Parameter order must match provideAuthStateProvider. A null from the module throws
   * NullPointerException rather than being returned.
   */
  public static SessionProvider provideCheckoutSession(AccountStore accountStore,
      AccountRepository accountRepository, ConnectivityChecker connectivityChecker,
      AuthorizationServiceClient authorizationServiceClient, CrashReporter crashReporter, AppPreferences preferences,
      AuthApiTracker authApiTracker, DispatcherProvider dispatchers, PreemptiveRefreshFeature preemptiveRefreshFeature) {
    return Preconditions.checkNotNullFromProvides(AuthModule.INSTANCE.provideAuthStateProvider(accountStore, accountRepository, connectivityChecker, authorizationServiceClient, crashReporter, preferences, authApiTracker, dispatchers, preemptiveRefreshFeature));
  }
}
