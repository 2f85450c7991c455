/*
 * Holds the NetworkModule by reference and the NoOpLogger behind a provider. Each get() fetches a
 * logger and asks the same module again, and no interceptor is cached between calls.
 */
package app.di6;

import com.renvalio.network.BearerAuthInterceptor;

import app.experiment2.NoOpLogger;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Produces the BearerAuthInterceptor from the held NetworkModule's
 * provideAnonymousAuthInterceptor, passing it the NoOpLogger from noOpLoggerProvider.
 */
public final class HttpClientFactory implements Factory<BearerAuthInterceptor> {
  private final NetworkModule networkModule;

  private final Provider<NoOpLogger> noOpLoggerProvider;

  public HttpClientFactory(NetworkModule networkModule, Provider<NoOpLogger> noOpLoggerProvider) {
    this.networkModule = networkModule;
    this.noOpLoggerProvider = noOpLoggerProvider;
  }

  @Override
  public BearerAuthInterceptor get() {
    return provideHttpClient(networkModule, noOpLoggerProvider.get());
  }

  public static HttpClientFactory create(NetworkModule networkModule,
      Provider<NoOpLogger> noOpLoggerProvider) {
    return new HttpClientFactory(networkModule, noOpLoggerProvider);
  }

  /**
   * Static form for callers that already hold a logger. checkNotNullFromProvides throws
   * NullPointerException if the module returns null.
   */
  public static BearerAuthInterceptor provideHttpClient(NetworkModule networkModule,
      NoOpLogger noOpLogger) {
    return Preconditions.checkNotNullFromProvides(networkModule.provideAnonymousAuthInterceptor(noOpLogger));
  }
}
