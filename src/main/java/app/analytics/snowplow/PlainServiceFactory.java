/*
 * Builds a ContextMapParser around a CrashReporter. get resolves the reporter from the injected
 * Provider on every call and passes it to provide, so each call constructs a new parser. provide
 * can also be called directly when a reporter is already at hand.
 */
package app.analytics.snowplow;

import app.crashlog.CrashReporter;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PlainServiceFactory implements Factory<ContextMapParser> {
  private final Provider<CrashReporter> crashReporterProvider;

  public PlainServiceFactory(Provider<CrashReporter> crashReporterProvider) {
    this.crashReporterProvider = crashReporterProvider;
  }

  @Override
  public ContextMapParser get() {
    return provide(crashReporterProvider.get());
  }

  public static PlainServiceFactory create(Provider<CrashReporter> crashReporterProvider) {
    return new PlainServiceFactory(crashReporterProvider);
  }

  public static ContextMapParser provide(CrashReporter crashReporter) {
    return new ContextMapParser(crashReporter);
  }
}
