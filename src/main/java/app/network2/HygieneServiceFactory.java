/*
 * Dagger factory whose get() reads the network config and the OkHttp client from their providers
 * and hands both to RetrofitServiceFactory to build a HygieneService. It caches nothing, so each
 * call returns whatever that factory builds.
 */
package app.network2;

import app.config2.NetworkConfig;
import com.renvalio.restaurantinfo.network.api.HygieneService;
import dagger.internal.Factory;
import javax.inject.Provider;
import okhttp3.OkHttpClient;

/** Provides the hygiene service on the network config's home URL with the shared client. */
public final class HygieneServiceFactory implements Factory<HygieneService> {
  private final Provider<NetworkConfig> configProvider;
  private final Provider<OkHttpClient> okHttpClientProvider;

  /**
   * The constructor is private, so instances come only through create.
   */
  private HygieneServiceFactory(Provider<NetworkConfig> configProvider, Provider<OkHttpClient> okHttpClientProvider) {
    this.configProvider = configProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  public static HygieneServiceFactory create(Provider<NetworkConfig> configProvider, Provider<OkHttpClient> okHttpClientProvider) {
    return new HygieneServiceFactory(configProvider, okHttpClientProvider);
  }

  @Override
  public HygieneService get() {
    // Both providers are read on every call, so the service is built from what they give at that
    // moment.
    return RetrofitServiceFactory.INSTANCE.createHygieneService(configProvider.get(), okHttpClientProvider.get());
  }
}
