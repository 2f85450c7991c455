package app.di.basket;

import auth.account.AccountRepository;
import app.features2.GlobalRegistrationFlags;
import app.gdpr.GdprResolver;
import app.singleton.provider.SmartLockEventMapper;
import app.smartlock.SmartLockClient;
import app.tracking2.AuthEventLogger;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Providers are matched by type, not by field name. For example, settingsProvider supplies the
 * AccountRepository and sessionProvider the SmartLockClient.
 */
public final class ViewModelFactory implements Factory<CreateAccountViewModel> {
  private final Provider<AccountRepository> settingsProvider;

  private final Provider<SmartLockClient> sessionProvider;

  private final Provider<AuthEventLogger> clientProvider;

  private final Provider<SmartLockEventMapper> storeProvider;

  private final Provider<GdprResolver> analyticsProvider;

  private final Provider<GlobalRegistrationFlags> configProvider;

  public ViewModelFactory(
      Provider<AccountRepository> settingsProvider,
      Provider<SmartLockClient> sessionProvider,
      Provider<AuthEventLogger> clientProvider,
      Provider<SmartLockEventMapper> storeProvider,
      Provider<GdprResolver> analyticsProvider,
      Provider<GlobalRegistrationFlags> configProvider) {
    this.settingsProvider = settingsProvider;
    this.sessionProvider = sessionProvider;
    this.clientProvider = clientProvider;
    this.storeProvider = storeProvider;
    this.analyticsProvider = analyticsProvider;
    this.configProvider = configProvider;
  }

  @Override
  public CreateAccountViewModel get() {
    // All six providers are read on every call, in constructor order. Each get() therefore builds
    // a new CreateAccountViewModel from whatever they return at that moment.
    return provide(settingsProvider.get(), sessionProvider.get(), clientProvider.get(), storeProvider.get(), analyticsProvider.get(), configProvider.get());
  }

  public static ViewModelFactory create(
      Provider<AccountRepository> settingsProvider,
      Provider<SmartLockClient> sessionProvider,
      Provider<AuthEventLogger> clientProvider,
      Provider<SmartLockEventMapper> storeProvider,
      Provider<GdprResolver> analyticsProvider,
      Provider<GlobalRegistrationFlags> configProvider) {
    return new ViewModelFactory(settingsProvider, sessionProvider, clientProvider, storeProvider, analyticsProvider, configProvider);
  }

  /**
   * Argument order must match the CreateAccountViewModel constructor. All six types differ, so
   * swapping two fails to compile rather than binding the wrong dependency.
   */
  public static CreateAccountViewModel provide(
      AccountRepository accountRepository,
      SmartLockClient smartLock,
      AuthEventLogger authEventLogger,
      SmartLockEventMapper smartLockHandler,
      GdprResolver gdprResolver,
      GlobalRegistrationFlags globalRegistrationFeature) {
    return new CreateAccountViewModel(accountRepository, smartLock, authEventLogger, smartLockHandler, gdprResolver, globalRegistrationFeature);
  }
}
