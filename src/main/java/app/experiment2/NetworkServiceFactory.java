package app.experiment2;

import com.renvalio.network.ApplicationHeadersInterceptor;

import app.config2.NetworkConfig;

import mb0.a_2;

import na0.e_2;

/**
 * Supplies the application headers interceptor, built from NetworkConfig.
 */
public final class NetworkServiceFactory implements e_2<ApplicationHeadersInterceptor> {

  private final a_2<NetworkConfig> retrofitProvider;

  public NetworkServiceFactory(a_2<NetworkConfig> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  public static NetworkServiceFactory create(a_2<NetworkConfig> retrofitProvider) {
    return new NetworkServiceFactory(retrofitProvider);
  }

  /**
   * retrofitProvider holds a NetworkConfig, not a Retrofit instance.
   */
  public static ApplicationHeadersInterceptor provideNetworkService(NetworkConfig retrofitProvider) {
    return new ApplicationHeadersInterceptor(retrofitProvider);
  }

  @Override
  public ApplicationHeadersInterceptor get() {
    // Every get() builds a new interceptor.
    return provideNetworkService(retrofitProvider.get());
  }

}
