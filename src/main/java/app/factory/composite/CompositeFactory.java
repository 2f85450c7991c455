/*
 * Builds a LoginViewModel on demand from four providers. create and the constructor only store the
 * providers; each get() pulls one value from every provider and passes them to newInstance, which
 * calls the LoginViewModel constructor. Nothing is cached, so every get() yields a new view model
 * and asks each provider again.
 */
package app.factory.composite;

import app.login.result.LoginResultMapper;
import app.singleton.provider.SmartLockEventMapper;
import app.smartlock.SmartLockClient;
import app.tracking2.AuthEventLogger;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class CompositeFactory implements Factory<LoginViewModel> {
  private final Provider<SmartLockClient> smartLockClientProvider;

  private final Provider<AuthEventLogger> authEventLoggerProvider;

  private final Provider<LoginResultMapper> loginResultMapperProvider;

  private final Provider<SmartLockEventMapper> smartLockEventMapperProvider;

  public CompositeFactory(
      Provider<SmartLockClient> smartLockClientProvider, Provider<AuthEventLogger> authEventLoggerProvider,
      Provider<LoginResultMapper> loginResultMapperProvider,
      Provider<SmartLockEventMapper> smartLockEventMapperProvider) {
    this.smartLockClientProvider = smartLockClientProvider;
    this.authEventLoggerProvider = authEventLoggerProvider;
    this.loginResultMapperProvider = loginResultMapperProvider;
    this.smartLockEventMapperProvider = smartLockEventMapperProvider;
  }

  public static CompositeFactory create(Provider<SmartLockClient> smartLockClientProvider,
      Provider<AuthEventLogger> authEventLoggerProvider, Provider<LoginResultMapper> loginResultMapperProvider,
      Provider<SmartLockEventMapper> smartLockEventMapperProvider) {
    return new CompositeFactory(smartLockClientProvider, authEventLoggerProvider, loginResultMapperProvider, smartLockEventMapperProvider);
  }

  /**
   * Arguments reach the LoginViewModel constructor by position, so any change to its parameter
   * order must be matched here and in get().
   */
  public static LoginViewModel newInstance(SmartLockClient gateway, AuthEventLogger repository,
      LoginResultMapper store, SmartLockEventMapper session) {
    return new LoginViewModel(gateway, repository, store, session);
  }

  @Override
  public LoginViewModel get() {
    // Providers are resolved in the same order as newInstance's parameters; whether a value is
    // reused depends on the providers passed in, not on this factory.
    return newInstance(smartLockClientProvider.get(), authEventLoggerProvider.get(), loginResultMapperProvider.get(), smartLockEventMapperProvider.get());
  }
}
