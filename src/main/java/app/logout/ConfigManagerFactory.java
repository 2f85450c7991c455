package app.logout;

import android.app.Application;

import dagger.internal.Factory;
import javax.inject.Provider;

import app.analytics4.FacebookWrapper;
import app.crashlog.CrashReporter;

/**
 * Each get() builds a new SessionCleaner. The field names differ from their types: networkProvider
 * supplies the CrashReporter and settingsProvider the FacebookWrapper.
 */
public final class ConfigManagerFactory implements Factory<SessionCleaner> {
  private final Provider<Application> applicationProvider;

  private final Provider<CrashReporter> networkProvider;

  private final Provider<FacebookWrapper> settingsProvider;

  public ConfigManagerFactory(Provider<Application> applicationProvider,
      Provider<CrashReporter> networkProvider, Provider<FacebookWrapper> settingsProvider) {
    this.applicationProvider = applicationProvider;
    this.networkProvider = networkProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public SessionCleaner get() {
    return provideConfigManager(applicationProvider.get(), networkProvider.get(), settingsProvider.get());
  }

  public static ConfigManagerFactory create(Provider<Application> applicationProvider,
      Provider<CrashReporter> networkProvider, Provider<FacebookWrapper> settingsProvider) {
    return new ConfigManagerFactory(applicationProvider, networkProvider, settingsProvider);
  }

  /**
   * Constructs directly, so no null check applies. Arguments must stay in the order application,
   * crash reporter, Facebook wrapper, whatever the parameter names say.
   */
  public static SessionCleaner provideConfigManager(Application application,
      CrashReporter apiService, FacebookWrapper appSettings) {
    return new SessionCleaner(application, apiService, appSettings);
  }
}
