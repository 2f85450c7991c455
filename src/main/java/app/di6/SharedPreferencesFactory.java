/*
 * Supplies Android SharedPreferences by calling provideSharedPreferences on the held
 * PreferencesModule with the Application resolved on each get(). It uses the same module type as
 * AppPreferencesFactory but a different module method.
 */
package app.di6;

import android.app.Application;
import android.content.SharedPreferences;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SharedPreferencesFactory implements Factory<SharedPreferences> {
  private final PreferencesModule preferencesModule;

  private final Provider<Application> applicationProvider;

  public SharedPreferencesFactory(PreferencesModule preferencesModule,
      Provider<Application> applicationProvider) {
    this.preferencesModule = preferencesModule;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SharedPreferences get() {
    return provideSharedPreferences(preferencesModule, applicationProvider.get());
  }

  public static SharedPreferencesFactory create(PreferencesModule preferencesModule,
      Provider<Application> applicationProvider) {
    return new SharedPreferencesFactory(preferencesModule, applicationProvider);
  }

  /**
   * The module is passed in explicitly, so this static form works without a factory instance. A
   * null result throws NullPointerException.
   */
  public static SharedPreferences provideSharedPreferences(PreferencesModule instance,
      Application application) {
    return Preconditions.checkNotNullFromProvides(instance.provideSharedPreferences(application));
  }
}
