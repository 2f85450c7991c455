/*
 * Produces CreateAccountViewModel instances from six dependencies. They are an account repository,
 * a smart lock client, an auth event logger, a smart lock event mapper, a GDPR resolver and the
 * global registration flags. Each arrives as a Provider stored in a final field. get resolves all
 * six on every call and hands them to the static provide, which constructs a new view model each
 * time, so no instance is shared between calls. create mirrors the constructor.
 */
package app.di.basket;

import auth.account.AccountRepository;
import app.features2.GlobalRegistrationFlags;
import app.gdpr.GdprResolver;
import app.singleton.provider.SmartLockEventMapper;
import app.smartlock.SmartLockClient;
import app.tracking2.AuthEventLogger;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ViewModelFactory implements Factory<CreateAccountViewModel> {
  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<SmartLockClient> smartLockClientProvider;

  private final Provider<AuthEventLogger> authEventLoggerProvider;

  private final Provider<SmartLockEventMapper> smartLockEventMapperProvider;

  private final Provider<GdprResolver> gdprResolverProvider;

  private final Provider<GlobalRegistrationFlags> globalRegistrationFlagsProvider;

  /**
   * The six Provider types are all distinct, so swapping two arguments here or in create is a
   * compile error rather than a silent miswiring.
   */
  public ViewModelFactory(
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<SmartLockClient> smartLockClientProvider,
      Provider<AuthEventLogger> authEventLoggerProvider,
      Provider<SmartLockEventMapper> smartLockEventMapperProvider,
      Provider<GdprResolver> gdprResolverProvider,
      Provider<GlobalRegistrationFlags> globalRegistrationFlagsProvider) {
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.smartLockClientProvider = smartLockClientProvider;
    this.authEventLoggerProvider = authEventLoggerProvider;
    this.smartLockEventMapperProvider = smartLockEventMapperProvider;
    this.gdprResolverProvider = gdprResolverProvider;
    this.globalRegistrationFlagsProvider = globalRegistrationFlagsProvider;
  }

  @Override
  public CreateAccountViewModel get() {
    // Providers are resolved left to right, once each per call, in the same order as provide's
    // parameters.
    return provide(accountRepositoryProvider.get(), smartLockClientProvider.get(), authEventLoggerProvider.get(), smartLockEventMapperProvider.get(), gdprResolverProvider.get(), globalRegistrationFlagsProvider.get());
  }

  public static ViewModelFactory create(
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<SmartLockClient> smartLockClientProvider,
      Provider<AuthEventLogger> authEventLoggerProvider,
      Provider<SmartLockEventMapper> smartLockEventMapperProvider,
      Provider<GdprResolver> gdprResolverProvider,
      Provider<GlobalRegistrationFlags> globalRegistrationFlagsProvider) {
    return new ViewModelFactory(accountRepositoryProvider, smartLockClientProvider, authEventLoggerProvider, smartLockEventMapperProvider, gdprResolverProvider, globalRegistrationFlagsProvider);
  }

  /**
   * Parameter names differ from the field names. smartLock takes the SmartLockClient,
   * smartLockHandler takes the SmartLockEventMapper, and globalRegistrationFeature takes the
   * GlobalRegistrationFlags. Match arguments by type, not by name.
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
