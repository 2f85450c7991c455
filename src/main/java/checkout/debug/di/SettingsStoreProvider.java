/*
 * Supplies an AccountKeysProvider by passing an Application and a Country to
 * DebugModule.provideDebugSettings. get() resolves both providers and calls the module on every
 * call; DebugComponentImpl wraps it in DoubleCheck, so this happens once per component.
 * provideStore throws NullPointerException if the module returns null.
 */
package checkout.debug.di;

import android.app.Application;

import app.account.AccountKeysProvider;
import app.config.Country;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SettingsStoreProvider
    implements Factory<AccountKeysProvider> {
  private final DebugModule module;

  private final Provider<Application> application;

  private final Provider<Country> countryCode;

  public SettingsStoreProvider(DebugModule module, Provider<Application> application,
      Provider<Country> countryCode) {
    this.module = module;
    this.application = application;
    this.countryCode = countryCode;
  }

  public static SettingsStoreProvider create(DebugModule module, Provider<Application> application,
      Provider<Country> countryCode) {
    return new SettingsStoreProvider(module, application, countryCode);
  }

  public static AccountKeysProvider provideStore(DebugModule module, Application application,
      Country countryCode) {
    return Preconditions.checkNotNullFromProvides(module.provideDebugSettings(application, countryCode));
  }

  @Override
  public AccountKeysProvider get() {
    return provideStore(module, application.get(), countryCode.get());
  }
}
