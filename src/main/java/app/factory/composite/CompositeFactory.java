package app.factory.composite;

import app.login.result.LoginResultMapper;
import app.singleton.provider.SmartLockEventMapper;
import app.smartlock.SmartLockClient;
import app.tracking2.AuthEventLogger;
import mb0.a_2;
import na0.e_2;

/**
 * Builds a new LoginViewModel on every get() call. Nothing is cached here.
 */
public final class CompositeFactory implements e_2<LoginViewModel> {
  private final a_2<SmartLockClient> gatewayProvider;

  private final a_2<AuthEventLogger> repositoryProvider;

  private final a_2<LoginResultMapper> storeProvider;

  private final a_2<SmartLockEventMapper> sessionProvider;

  public CompositeFactory(
      a_2<SmartLockClient> gatewayProvider, a_2<AuthEventLogger> repositoryProvider,
      a_2<LoginResultMapper> storeProvider,
      a_2<SmartLockEventMapper> sessionProvider) {
    this.gatewayProvider = gatewayProvider;
    this.repositoryProvider = repositoryProvider;
    this.storeProvider = storeProvider;
    this.sessionProvider = sessionProvider;
  }

  public static CompositeFactory create(a_2<SmartLockClient> gatewayProvider,
      a_2<AuthEventLogger> repositoryProvider, a_2<LoginResultMapper> storeProvider,
      a_2<SmartLockEventMapper> sessionProvider) {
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
