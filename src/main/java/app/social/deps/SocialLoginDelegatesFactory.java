/*
 * Supplies SocialLoginDelegates through SocialLoginUseCaseFactory.INSTANCE.create rather than a
 * Dagger module. The account repository, tracking logger and country come from three providers.
 * The constructor and create() only store the providers; get() queries all three on every call.
 * newInstance lets a caller pass the values directly.
 */
package app.social.deps;

import app.config.Country;
import app.menu2.SocialLoginUseCaseFactory;
import app.social.injection.SocialTrackingLogger;
import auth.account.AccountRepository;
import auth.login.SocialLoginDelegates;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory for SocialLoginDelegates (written in the form Dagger generates: this build runs no annotation
 * processor). Each get() builds a new instance from the providers' current values.
 */
public final class SocialLoginDelegatesFactory implements Factory<SocialLoginDelegates> {
  /**
   * Held unresolved; read only inside get().
   */
  private final Provider<AccountRepository> accountRepositoryProvider;
  private final Provider<SocialTrackingLogger> socialTrackingLoggerProvider;
  private final Provider<Country> countryProvider;

  public SocialLoginDelegatesFactory(Provider<AccountRepository> accountRepositoryProvider, Provider<SocialTrackingLogger> socialTrackingLoggerProvider, Provider<Country> countryProvider) {
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.socialTrackingLoggerProvider = socialTrackingLoggerProvider;
    this.countryProvider = countryProvider;
  }

  @Override
  public SocialLoginDelegates get() {
    // Providers are called left to right, repository first; a provider that throws stops the call
    // before create runs.
    return newInstance(accountRepositoryProvider.get(), socialTrackingLoggerProvider.get(), countryProvider.get());
  }

  public static SocialLoginDelegatesFactory create(Provider<AccountRepository> accountRepositoryProvider, Provider<SocialTrackingLogger> socialTrackingLoggerProvider, Provider<Country> countryProvider) {
    return new SocialLoginDelegatesFactory(accountRepositoryProvider, socialTrackingLoggerProvider, countryProvider);
  }

  public static SocialLoginDelegates newInstance(AccountRepository accountRepository, SocialTrackingLogger socialTrackingLogger, Country country) {
    // Returns the use-case factory's result as is.
    return SocialLoginUseCaseFactory.INSTANCE.create(accountRepository, socialTrackingLogger, country);
  }
}
