/*
 * Dagger factory for BasketService, built from a Retrofit instance and a NetworkConfig. get()
 * pulls both from their providers and runs them through provideBasketService, which leaves the
 * actual construction to BasketServiceFactory.INSTANCE.
 */
package app.basket.network;

import com.renvalio.basketapi.network.api.BasketService;

import app.config2.NetworkConfig;

import javax.inject.Provider;

import dagger.internal.Factory;

import app.serviceinfo.FactoryUtils;

import retrofit2.Retrofit;

public final class BasketServiceFactory2 implements Factory<BasketService> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<NetworkConfig> configProvider;

  public BasketServiceFactory2(Provider<Retrofit> retrofitProvider,
      Provider<NetworkConfig> configProvider) {
    this.retrofitProvider = retrofitProvider;
    this.configProvider = configProvider;
  }

  public static BasketServiceFactory2 create(Provider<Retrofit> retrofitProvider,
      Provider<NetworkConfig> configProvider) {
    return new BasketServiceFactory2(retrofitProvider, configProvider);
  }

  public static BasketService provideBasketService(Retrofit retrofit, NetworkConfig config) {
    // The created service goes through FactoryUtils.checkNotNull before it is returned, so the
    // provider result is checked rather than returned raw.
    return FactoryUtils.checkNotNull(BasketServiceFactory.INSTANCE.createBasketService(retrofit, config));
  }

  @Override
  public BasketService get() {
    return provideBasketService(retrofitProvider.get(), configProvider.get());
  }
}
