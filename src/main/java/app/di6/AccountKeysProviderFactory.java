package app.di6;

import android.app.Application;

import app.account.AccountKeysProvider;
import app.config.Country;

import mb0.a_2;

import na0.e_2;
import na0.h_2;

/**
 * Country and Application are both resolved on each get(). The keys provider is built by the
 * static AccountModule.instance.
 */
public final class AccountKeysProviderFactory implements e_2<AccountKeysProvider> {
  private final a_2<Application> applicationProvider;

  private final a_2<Country> settingsProvider;

  public AccountKeysProviderFactory(a_2<Application> applicationProvider,
      a_2<Country> settingsProvider) {
    this.applicationProvider = applicationProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public AccountKeysProvider get() {
    return provideStorage(applicationProvider.get(), settingsProvider.get());
  }

  public static AccountKeysProviderFactory create(a_2<Application> applicationProvider,
      a_2<Country> settingsProvider) {
    return new AccountKeysProviderFactory(applicationProvider, settingsProvider);
  }

  /**
   * Argument order is application, then country, matching provideAccountKeysProvider.
   */
  public static AccountKeysProvider provideStorage(Application application, Country country) {
    return h_2.e(AccountModule.instance.provideAccountKeysProvider(application, country));
  }
}
