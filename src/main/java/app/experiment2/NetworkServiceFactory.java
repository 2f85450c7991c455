package app.experiment2;

import com.renvalio.network.ApplicationHeadersInterceptor;

import app.config2.NetworkConfig;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Supplies the application headers interceptor, built from NetworkConfig.
 */
public final class NetworkServiceFactory implements Factory<ApplicationHeadersInterceptor> {

  private final Provider<NetworkConfig> retrofitProvider;

  public NetworkServiceFactory(Provider<NetworkConfig> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  public static NetworkServiceFactory create(Provider<NetworkConfig> retrofitProvider) {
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
