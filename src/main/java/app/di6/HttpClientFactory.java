package app.di6;

import com.renvalio.network.BearerAuthInterceptor;

import app.experiment2.NoOpLogger;

import mb0.a_2;

import na0.e_2;
import na0.h_2;

/**
 * Produces the BearerAuthInterceptor from the held NetworkModule's
 * provideAnonymousAuthInterceptor, passing it the NoOpLogger from configProvider.
 */
public final class HttpClientFactory implements e_2<BearerAuthInterceptor> {
  private final NetworkModule networkModule;

  private final a_2<NoOpLogger> configProvider;

  public HttpClientFactory(NetworkModule networkModule, a_2<NoOpLogger> configProvider) {
    this.networkModule = networkModule;
    this.configProvider = configProvider;
  }

  @Override
  public BearerAuthInterceptor get() {
    return provideHttpClient(networkModule, configProvider.get());
  }

  public static HttpClientFactory create(NetworkModule networkModule,
      a_2<NoOpLogger> configProvider) {
    return new HttpClientFactory(networkModule, configProvider);
  }

  /**
   * Static form for callers that already hold both values.
   */
  public static BearerAuthInterceptor provideHttpClient(NetworkModule instance,
      NoOpLogger networkConfig) {
    return h_2.e(instance.provideAnonymousAuthInterceptor(networkConfig));
  }
}
