/*
 * Produces LifecycleDispatcher objects by passing a crash reporter, taken from the stored
 * provider, to AppModule.provideAuth. Without a caching wrapper, each get yields a new dispatcher.
 */
package app.di3;

import app.crashlog.CrashReporter;
import app.lifecycle.LifecycleDispatcher;
import dagger.internal.Factory;
import app.serviceinfo.FactoryUtils;
import javax.inject.Provider;

public final class AuthProviderFactory implements Factory<LifecycleDispatcher> {
  private final AppModule module;

  private final Provider<CrashReporter> crashReporterProvider;

  public AuthProviderFactory(AppModule module, Provider<CrashReporter> crashReporterProvider) {
    this.module = module;
    this.crashReporterProvider = crashReporterProvider;
  }

  @Override
  public LifecycleDispatcher get() {
    // The provider is read here rather than in the constructor, so the crash reporter is looked up
    // at the moment get runs.
    return provideAuth(module, crashReporterProvider.get());
  }

  public static AuthProviderFactory create(AppModule module, Provider<CrashReporter> crashReporterProvider) {
    return new AuthProviderFactory(module, crashReporterProvider);
  }

  public static LifecycleDispatcher provideAuth(AppModule instance, CrashReporter user) {
    // The static form lets callers that already hold a CrashReporter skip the provider.
    return FactoryUtils.checkProvidedNotNull(instance.provideAuth(user));
  }
}
