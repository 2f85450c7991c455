/*
 * Supplies AccountRepository instances to the dependency graph. The constructor and create() only
 * keep ten providers and resolve none of them. get() pulls one value from each provider at call
 * time and passes them through newInstance, which calls the repository's constructor. The factory
 * keeps no built repository, so whether the repository or its dependencies are shared depends on
 * the providers it is given and the scope of the binding.
 */
package auth.account;

import account.AccountApi;
import app.account.AccountStore;
import app.auth.client.AuthenticationServiceClient;
import app.authorization.client.AuthorizationServiceClient;
import app.config.Country;
import app.coroutines.DispatcherProvider;
import app.dagger.order.FeatureFlagChecker;
import app.logout.SessionCleaner;
import dagger.internal.Factory;
import globalaccount.GlobalAccountClient;
import javax.inject.Provider;
import session.ActionSource;

/**
 * Dagger factory for AccountRepository (written in the form Dagger generates: this build runs no annotation
 * processor). Each get() builds a new instance from the providers' current values.
 */
public final class AccountRepositoryFactory implements Factory<AccountRepository> {
  /**
   * Each field is set once by the constructor; a provider is asked for its value only when get()
   * runs, never at construction.
   */
  private final Provider<AuthorizationServiceClient> authorizationServiceClientProvider;
  private final Provider<AuthenticationServiceClient> authenticationServiceClientProvider;
  private final Provider<GlobalAccountClient> globalAccountClientProvider;
  private final Provider<AccountApi> accountApiProvider;
  private final Provider<AccountStore> accountStoreProvider;
  private final Provider<ActionSource> actionSourceProvider;
  private final Provider<SessionCleaner> sessionCleanerProvider;
  private final Provider<DispatcherProvider> dispatchersProvider;
  private final Provider<Country> countryProvider;
  private final Provider<FeatureFlagChecker> featureFlagCheckerProvider;

  /**
   * The parameter order matches newInstance's, so get() can pass the resolved values across by
   * position.
   */
  public AccountRepositoryFactory(Provider<AuthorizationServiceClient> authorizationServiceClientProvider, Provider<AuthenticationServiceClient> authenticationServiceClientProvider, Provider<GlobalAccountClient> globalAccountClientProvider, Provider<AccountApi> accountApiProvider, Provider<AccountStore> accountStoreProvider, Provider<ActionSource> actionSourceProvider, Provider<SessionCleaner> sessionCleanerProvider, Provider<DispatcherProvider> dispatchersProvider, Provider<Country> countryProvider, Provider<FeatureFlagChecker> featureFlagCheckerProvider) {
    this.authorizationServiceClientProvider = authorizationServiceClientProvider;
    this.authenticationServiceClientProvider = authenticationServiceClientProvider;
    this.globalAccountClientProvider = globalAccountClientProvider;
    this.accountApiProvider = accountApiProvider;
    this.accountStoreProvider = accountStoreProvider;
    this.actionSourceProvider = actionSourceProvider;
    this.sessionCleanerProvider = sessionCleanerProvider;
    this.dispatchersProvider = dispatchersProvider;
    this.countryProvider = countryProvider;
    this.featureFlagCheckerProvider = featureFlagCheckerProvider;
  }

  /**
   * Each call asks every provider for a value again and builds a new repository. Dependencies are
   * fresh or shared according to what each provider returns. Every newInstance parameter has a
   * distinct type, so an argument out of order in this call fails to compile rather than wiring
   * the wrong dependency.
   */
  @Override
  public AccountRepository get() {
    return newInstance(authorizationServiceClientProvider.get(), authenticationServiceClientProvider.get(), globalAccountClientProvider.get(), accountApiProvider.get(), accountStoreProvider.get(), actionSourceProvider.get(), sessionCleanerProvider.get(), dispatchersProvider.get(), countryProvider.get(), featureFlagCheckerProvider.get());
  }

  /**
   * Static entry point with the same parameters as the constructor; it builds only the factory,
   * not a repository.
   */
  public static AccountRepositoryFactory create(Provider<AuthorizationServiceClient> authorizationServiceClientProvider, Provider<AuthenticationServiceClient> authenticationServiceClientProvider, Provider<GlobalAccountClient> globalAccountClientProvider, Provider<AccountApi> accountApiProvider, Provider<AccountStore> accountStoreProvider, Provider<ActionSource> actionSourceProvider, Provider<SessionCleaner> sessionCleanerProvider, Provider<DispatcherProvider> dispatchersProvider, Provider<Country> countryProvider, Provider<FeatureFlagChecker> featureFlagCheckerProvider) {
    return new AccountRepositoryFactory(authorizationServiceClientProvider, authenticationServiceClientProvider, globalAccountClientProvider, accountApiProvider, accountStoreProvider, actionSourceProvider, sessionCleanerProvider, dispatchersProvider, countryProvider, featureFlagCheckerProvider);
  }

  /**
   * Lets a caller that already holds the dependencies build a repository directly, with no
   * providers involved.
   */
  public static AccountRepository newInstance(AuthorizationServiceClient authorizationServiceClient, AuthenticationServiceClient authenticationServiceClient, GlobalAccountClient globalAccountClient, AccountApi accountApi, AccountStore accountStore, ActionSource actionSource, SessionCleaner sessionCleaner, DispatcherProvider dispatchers, Country country, FeatureFlagChecker featureFlagChecker) {
    return new AccountRepository(authorizationServiceClient, authenticationServiceClient, globalAccountClient, accountApi, accountStore, actionSource, sessionCleaner, dispatchers, country, featureFlagChecker);
  }
}
