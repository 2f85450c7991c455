package app.di6;

import android.app.Application;

import app.account.AccountKeysProvider;
import app.config.Country;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Country and Application are both resolved on each get(). The keys provider is built by the
 * static AccountModule.instance.
 */
public final class AccountKeysProviderFactory implements Factory<AccountKeysProvider> {
  private final Provider<Application> applicationProvider;

  private final Provider<Country> settingsProvider;

  public AccountKeysProviderFactory(Provider<Application> applicationProvider,
      Provider<Country> settingsProvider) {
    this.applicationProvider = applicationProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public AccountKeysProvider get() {
    return provideStorage(applicationProvider.get(), settingsProvider.get());
  }

  public static AccountKeysProviderFactory create(Provider<Application> applicationProvider,
      Provider<Country> settingsProvider) {
    return new AccountKeysProviderFactory(applicationProvider, settingsProvider);
  }

  /**
   * Argument order is application, then country, matching provideAccountKeysProvider.
   */
  public static AccountKeysProvider provideStorage(Application application, Country country) {
    return Preconditions.checkNotNullFromProvides(AccountModule.INSTANCE.provideAccountKeysProvider(application, country));
  }
}
