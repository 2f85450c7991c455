package app.di6;

import com.renvalio.network.BearerAuthInterceptor;

import app.experiment2.NoOpLogger;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Produces the BearerAuthInterceptor from the held NetworkModule's
 * provideAnonymousAuthInterceptor, passing it the NoOpLogger from configProvider.
 */
public final class HttpClientFactory implements Factory<BearerAuthInterceptor> {
  private final NetworkModule networkModule;

  private final Provider<NoOpLogger> configProvider;

  public HttpClientFactory(NetworkModule networkModule, Provider<NoOpLogger> configProvider) {
    this.networkModule = networkModule;
    this.configProvider = configProvider;
  }

  @Override
  public BearerAuthInterceptor get() {
    return provideHttpClient(networkModule, configProvider.get());
  }

  public static HttpClientFactory create(NetworkModule networkModule,
      Provider<NoOpLogger> configProvider) {
    return new HttpClientFactory(networkModule, configProvider);
  }

  /**
   * Static form for callers that already hold both values.
   */
  public static BearerAuthInterceptor provideHttpClient(NetworkModule instance,
      NoOpLogger networkConfig) {
    return Preconditions.checkNotNullFromProvides(instance.provideAnonymousAuthInterceptor(networkConfig));
  }
}
