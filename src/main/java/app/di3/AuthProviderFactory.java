package app.di3;

import app.crashlog.CrashReporter;
import app.lifecycle.LifecycleDispatcher;
import dagger.internal.Factory;
import app.serviceinfo.FactoryUtils;
import javax.inject.Provider;

public final class AuthProviderFactory implements Factory<LifecycleDispatcher> {
  private final AppModule module;

  private final Provider<CrashReporter> userProvider;

  public AuthProviderFactory(AppModule module, Provider<CrashReporter> userProvider) {
    this.module = module;
    this.userProvider = userProvider;
  }

  /**
   * Resolves the crash reporter and builds a new LifecycleDispatcher on every call;
   * DaggerAppComponent wraps this factory in DoubleCheck.provider.
   */
  @Override
  public LifecycleDispatcher get() {
    return provideAuth(module, userProvider.get());
  }

  public static AuthProviderFactory create(AppModule module, Provider<CrashReporter> userProvider) {
    return new AuthProviderFactory(module, userProvider);
  }

  public static LifecycleDispatcher provideAuth(AppModule instance, CrashReporter user) {
    return FactoryUtils.checkProvidedNotNull(instance.provideAuth(user));
  }
}
