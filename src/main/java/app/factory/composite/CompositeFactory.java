package app.factory.composite;

import app.login.result.LoginResultMapper;
import app.singleton.provider.SmartLockEventMapper;
import app.smartlock.SmartLockClient;
import app.tracking2.AuthEventLogger;
import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Builds a new LoginViewModel on every get() call. Nothing is cached here.
 */
public final class CompositeFactory implements Factory<LoginViewModel> {
  private final Provider<SmartLockClient> gatewayProvider;

  private final Provider<AuthEventLogger> repositoryProvider;

  private final Provider<LoginResultMapper> storeProvider;

  private final Provider<SmartLockEventMapper> sessionProvider;

  public CompositeFactory(
      Provider<SmartLockClient> gatewayProvider, Provider<AuthEventLogger> repositoryProvider,
      Provider<LoginResultMapper> storeProvider,
      Provider<SmartLockEventMapper> sessionProvider) {
    this.gatewayProvider = gatewayProvider;
    this.repositoryProvider = repositoryProvider;
    this.storeProvider = storeProvider;
    this.sessionProvider = sessionProvider;
  }

  public static CompositeFactory create(Provider<SmartLockClient> gatewayProvider,
      Provider<AuthEventLogger> repositoryProvider, Provider<LoginResultMapper> storeProvider,
      Provider<SmartLockEventMapper> sessionProvider) {
    return new CompositeFactory(gatewayProvider, repositoryProvider, storeProvider, sessionProvider);
  }

  /**
   * The argument order must match the LoginViewModel constructor: client, logger, result mapper,
   * event mapper. All four have distinct types, so swapping two of them fails to compile.
   */
  public static LoginViewModel newInstance(SmartLockClient gateway, AuthEventLogger repository,
      LoginResultMapper store, SmartLockEventMapper session) {
    return new LoginViewModel(gateway, repository, store, session);
  }

  @Override
  public LoginViewModel get() {
    // Each provider is asked afresh on every call, so the view model gets whatever instances those
    // providers hand out at that moment.
    return newInstance(gatewayProvider.get(), repositoryProvider.get(), storeProvider.get(), sessionProvider.get());
  }
}
