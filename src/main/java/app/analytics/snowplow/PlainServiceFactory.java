package app.analytics.snowplow;

import app.crashlog.CrashReporter;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Each get() pulls a CrashReporter from the provider and builds a new ContextMapParser. The parser
 * is not cached.
 */
public final class PlainServiceFactory implements Factory<ContextMapParser> {
  private final Provider<CrashReporter> provider;

  public PlainServiceFactory(Provider<CrashReporter> provider) {
    this.provider = provider;
  }

  @Override
  public ContextMapParser get() {
    return provide(provider.get());
  }

  public static PlainServiceFactory create(Provider<CrashReporter> provider) {
    return new PlainServiceFactory(provider);
  }

  public static ContextMapParser provide(CrashReporter crashReporter) {
    return new ContextMapParser(crashReporter);
  }
}
