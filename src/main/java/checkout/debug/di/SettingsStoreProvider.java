package checkout.debug.di;

import android.app.Application;

import app.account.AccountKeysProvider;
import app.config.Country;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies the AccountKeysProvider through DebugModule.provideDebugSettings. The module instance
 * is fixed at construction, while the Application and Country are read from providers on each
 * call.
 */
public final class SettingsStoreProvider
    implements Factory<AccountKeysProvider> {
  private final DebugModule module;

  private final Provider<Application> application;

  private final Provider<Country> settings;

  public SettingsStoreProvider(DebugModule module, Provider<Application> application,
      Provider<Country> settings) {
    this.module = module;
    this.application = application;
    this.settings = settings;
  }

  public static SettingsStoreProvider create(DebugModule module, Provider<Application> application,
      Provider<Country> settings) {
    return new SettingsStoreProvider(module, application, settings);
  }

  public static AccountKeysProvider provideStore(DebugModule module, Application application,
      Country settings) {
    return Preconditions.checkNotNullFromProvides(module.provideDebugSettings(application, settings));
  }

  /**
   * Both providers are asked on every call, Application first, then the module is called once.
   */
  @Override
  public AccountKeysProvider get() {
    return provideStore(module, application.get(), settings.get());
  }
}
