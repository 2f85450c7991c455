/*
 * Produces SessionCleaner objects from three Providers, an Application, a CrashReporter and a
 * FacebookWrapper. get() reads all three on every call and passes them to the static
 * provideConfigManager. Unlike the other factories here, no module is involved, because that
 * method calls the SessionCleaner constructor directly. create is a static shortcut for the
 * constructor.
 */
package app.logout;

import android.app.Application;

import dagger.internal.Factory;
import javax.inject.Provider;

import app.analytics4.FacebookWrapper;
import app.crashlog.CrashReporter;

/**
 * Each get() builds a new SessionCleaner.
 */
public final class ConfigManagerFactory implements Factory<SessionCleaner> {
  private final Provider<Application> applicationProvider;

  private final Provider<CrashReporter> crashReporterProvider;

  private final Provider<FacebookWrapper> facebookWrapperProvider;

  public ConfigManagerFactory(Provider<Application> applicationProvider,
      Provider<CrashReporter> crashReporterProvider, Provider<FacebookWrapper> facebookWrapperProvider) {
    this.applicationProvider = applicationProvider;
    this.crashReporterProvider = crashReporterProvider;
    this.facebookWrapperProvider = facebookWrapperProvider;
  }

  @Override
  public SessionCleaner get() {
    return provideConfigManager(applicationProvider.get(), crashReporterProvider.get(), facebookWrapperProvider.get());
  }

  public static ConfigManagerFactory create(Provider<Application> applicationProvider,
      Provider<CrashReporter> crashReporterProvider, Provider<FacebookWrapper> facebookWrapperProvider) {
    return new ConfigManagerFactory(applicationProvider, crashReporterProvider, facebookWrapperProvider);
  }

  public static SessionCleaner provideConfigManager(Application application,
      CrashReporter apiService, FacebookWrapper appSettings) {
    // The constructor result is returned without a FactoryUtils null check, because a constructor
    // never returns null.
    return new SessionCleaner(application, apiService, appSettings);
  }
}
