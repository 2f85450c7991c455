package app.di6;

import android.app.Application;

import app.prefs.AppPreferences;

import mb0.a_2;

import na0.e_2;
import na0.h_2;

/**
 * AppPreferences is built by the held PreferencesModule, the same module type that
 * SharedPreferencesFactory and DebugPreferencesFactory use. Only the Application is resolved per
 * call.
 */
public final class AppPreferencesFactory implements e_2<AppPreferences> {
  private final PreferencesModule preferencesModule;

  private final a_2<Application> applicationProvider;

  public AppPreferencesFactory(PreferencesModule preferencesModule,
      a_2<Application> applicationProvider) {
    this.preferencesModule = preferencesModule;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AppPreferences get() {
    return providePreferencesStore(preferencesModule, applicationProvider.get());
  }

  public static AppPreferencesFactory create(PreferencesModule preferencesModule,
      a_2<Application> applicationProvider) {
    return new AppPreferencesFactory(preferencesModule, applicationProvider);
  }

  public static AppPreferences providePreferencesStore(PreferencesModule instance,
      Application appContext) {
    return h_2.e(instance.provideAppPreferences(appContext));
  }
}
