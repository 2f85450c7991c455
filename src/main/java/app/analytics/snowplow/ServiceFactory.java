/*
 * Builds a ContextSerializer around a CrashReporter. get fetches the reporter from its Provider on
 * every call and hands it to provide, so each call constructs a new serializer. provide can also
 * be used directly with a reporter already resolved.
 */
package app.analytics.snowplow;

import app.crashlog.CrashReporter;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ServiceFactory implements Factory<ContextSerializer> {
  private final Provider<CrashReporter> crashReporterProvider;

  public ServiceFactory(Provider<CrashReporter> crashReporterProvider) {
    this.crashReporterProvider = crashReporterProvider;
  }

  @Override
  public ContextSerializer get() {
    return provide(crashReporterProvider.get());
  }

  public static ServiceFactory create(Provider<CrashReporter> crashReporterProvider) {
    return new ServiceFactory(crashReporterProvider);
  }

  public static ContextSerializer provide(CrashReporter crashReporter) {
    return new ContextSerializer(crashReporter);
  }
}
