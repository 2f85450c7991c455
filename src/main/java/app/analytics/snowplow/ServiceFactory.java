package app.analytics.snowplow;

import app.crashlog.CrashReporter;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Each get() asks the provider for a CrashReporter and builds a new ContextSerializer. Nothing is
 * cached.
 */
public final class ServiceFactory implements Factory<ContextSerializer> {
  private final Provider<CrashReporter> provider;

  public ServiceFactory(Provider<CrashReporter> provider) {
    this.provider = provider;
  }

  @Override
  public ContextSerializer get() {
    return provide(provider.get());
  }

  public static ServiceFactory create(Provider<CrashReporter> provider) {
    return new ServiceFactory(provider);
  }

  /**
   * Static, so a caller that already holds a CrashReporter can skip the provider.
   */
  public static ContextSerializer provide(CrashReporter crashReporter) {
    return new ContextSerializer(crashReporter);
  }
}
