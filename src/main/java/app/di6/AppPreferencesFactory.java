/*
 * Supplies AppPreferences by calling provideRenvaLioPreferences on a PreferencesModule with the
 * Application from its provider. The module is held directly rather than through a Provider, so
 * every get() uses the same module but resolves the Application again.
 */
package app.di6;

import android.app.Application;

import app.prefs.AppPreferences;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppPreferencesFactory implements Factory<AppPreferences> {
  /**
   * A plain reference fixed at construction. A null module would only throw NullPointerException
   * once get() calls into it.
   */
  private final PreferencesModule preferencesModule;

  private final Provider<Application> applicationProvider;

  public AppPreferencesFactory(PreferencesModule preferencesModule,
      Provider<Application> applicationProvider) {
    this.preferencesModule = preferencesModule;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AppPreferences get() {
    return providePreferencesStore(preferencesModule, applicationProvider.get());
  }

  public static AppPreferencesFactory create(PreferencesModule preferencesModule,
      Provider<Application> applicationProvider) {
    return new AppPreferencesFactory(preferencesModule, applicationProvider);
  }

  public static AppPreferences providePreferencesStore(PreferencesModule instance,
      Application appContext) {
    return Preconditions.checkNotNullFromProvides(instance.provideRenvaLioPreferences(appContext));
  }
}
