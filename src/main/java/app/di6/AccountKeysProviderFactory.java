/*
 * Supplies an AccountKeysProvider on demand by pulling an Application and a Country from their
 * providers and handing both to AccountModule.INSTANCE.provideAccountKeysProvider. The constructor
 * and create only store the two providers, and nothing is resolved until get() runs.
 */
package app.di6;

import android.app.Application;

import app.account.AccountKeysProvider;
import app.config.Country;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AccountKeysProviderFactory implements Factory<AccountKeysProvider> {
  private final Provider<Application> applicationProvider;

  private final Provider<Country> countryProvider;

  public AccountKeysProviderFactory(Provider<Application> applicationProvider,
      Provider<Country> countryProvider) {
    this.applicationProvider = applicationProvider;
    this.countryProvider = countryProvider;
  }

  @Override
  public AccountKeysProvider get() {
    return provideStorage(applicationProvider.get(), countryProvider.get());
  }

  public static AccountKeysProviderFactory create(Provider<Application> applicationProvider,
      Provider<Country> countryProvider) {
    return new AccountKeysProviderFactory(applicationProvider, countryProvider);
  }

  /**
   * Static entry point for callers that already hold both values. checkNotNullFromProvides throws
   * NullPointerException if the module returns null, so this method never yields null.
   */
  public static AccountKeysProvider provideStorage(Application application, Country country) {
    return Preconditions.checkNotNullFromProvides(AccountModule.INSTANCE.provideAccountKeysProvider(application, country));
  }
}
