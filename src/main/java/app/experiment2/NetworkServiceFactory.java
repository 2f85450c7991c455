/*
 * Dagger factory that wraps a NetworkConfig in a new ApplicationHeadersInterceptor on each get();
 * the config is fetched from its provider at call time, not when the factory is created.
 */
package app.experiment2;

import com.renvalio.network.ApplicationHeadersInterceptor;

import app.config2.NetworkConfig;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class NetworkServiceFactory implements Factory<ApplicationHeadersInterceptor> {

  private final Provider<NetworkConfig> networkConfigProvider;

  public NetworkServiceFactory(Provider<NetworkConfig> networkConfigProvider) {
    this.networkConfigProvider = networkConfigProvider;
  }

  public static NetworkServiceFactory create(Provider<NetworkConfig> networkConfigProvider) {
    return new NetworkServiceFactory(networkConfigProvider);
  }

  /**
   * Static form for callers that already hold a NetworkConfig; it bypasses the provider entirely.
   */
  public static ApplicationHeadersInterceptor provideNetworkService(NetworkConfig networkConfig) {
    return new ApplicationHeadersInterceptor(networkConfig);
  }

  @Override
  public ApplicationHeadersInterceptor get() {
    return provideNetworkService(networkConfigProvider.get());
  }

}
