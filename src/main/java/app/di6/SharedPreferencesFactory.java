package app.di6;

import android.app.Application;
import android.content.SharedPreferences;

import mb0.a_2;

import na0.e_2;
import na0.h_2;

/**
 * SharedPreferences come from the held PreferencesModule for the given Application. The factory
 * keeps no instance, so every get() reaches provideSharedPreferences again.
 */
public final class SharedPreferencesFactory implements e_2<SharedPreferences> {
  private final PreferencesModule preferencesModule;

  private final a_2<Application> applicationProvider;

  public SharedPreferencesFactory(PreferencesModule preferencesModule,
      a_2<Application> applicationProvider) {
    this.preferencesModule = preferencesModule;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SharedPreferences get() {
    return provideSharedPreferences(preferencesModule, applicationProvider.get());
  }

  public static SharedPreferencesFactory create(PreferencesModule preferencesModule,
      a_2<Application> applicationProvider) {
    return new SharedPreferencesFactory(preferencesModule, applicationProvider);
  }

  public static SharedPreferences provideSharedPreferences(PreferencesModule instance,
      Application application) {
    return h_2.e(instance.provideSharedPreferences(application));
  }
}
