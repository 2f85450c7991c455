/*
 * Produces the UKCheckoutServiceKong, the same type CheckoutServiceFactory2 receives as
 * serviceKong. It has the same shape as CheckoutDetailsServiceFactory. get resolves Retrofit and
 * NetworkConfig from their Providers on every call. provideUKCheckoutService delegates to
 * CheckoutServiceFactory.INSTANCE.createUkCheckoutServiceKong and passes the result through
 * FactoryUtils.checkNotNullFromProvides.
 */
package app.checkout.di;

import com.renvalio.checkout.api.service.UKCheckoutServiceKong;

import app.config2.NetworkConfig;

import dagger.internal.Factory;
import app.serviceinfo.FactoryUtils;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class UKCheckoutServiceFactory implements Factory<UKCheckoutServiceKong> {
  private final Provider<Retrofit> retrofitProvider;
  private final Provider<NetworkConfig> configProvider;

  public UKCheckoutServiceFactory(Provider<Retrofit> retrofitProvider,
      Provider<NetworkConfig> configProvider) {
    this.retrofitProvider = retrofitProvider;
    this.configProvider = configProvider;
  }

  @Override
  public UKCheckoutServiceKong get() {
    return provideUKCheckoutService(retrofitProvider.get(), configProvider.get());
  }

  public static UKCheckoutServiceFactory create(Provider<Retrofit> retrofitProvider,
      Provider<NetworkConfig> configProvider) {
    return new UKCheckoutServiceFactory(retrofitProvider, configProvider);
  }

  public static UKCheckoutServiceKong provideUKCheckoutService(Retrofit retrofit,
      NetworkConfig config) {
    return FactoryUtils.checkNotNullFromProvides(
        CheckoutServiceFactory.INSTANCE.createUkCheckoutServiceKong(retrofit, config));
  }
}
