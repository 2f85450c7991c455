/*
 * Produces the CheckoutDetailsService from a Retrofit instance and a NetworkConfig. get pulls both
 * from their Providers on every call, Retrofit first, and hands them to the static
 * provideCheckoutDetailsService. That method delegates construction to
 * CheckoutServiceFactory.INSTANCE and passes the result through
 * FactoryUtils.checkNotNullFromProvides. create and the public constructor are two equivalent ways
 * to build the factory.
 */
package app.checkout.di;

import com.renvalio.checkout.apicheckoutdetails.client.CheckoutDetailsService;

import app.config2.NetworkConfig;

import dagger.internal.Factory;
import app.serviceinfo.FactoryUtils;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class CheckoutDetailsServiceFactory implements Factory<CheckoutDetailsService> {
  private final Provider<Retrofit> retrofitProvider;
  private final Provider<NetworkConfig> configProvider;

  public CheckoutDetailsServiceFactory(Provider<Retrofit> retrofitProvider,
      Provider<NetworkConfig> configProvider) {
    this.retrofitProvider = retrofitProvider;
    this.configProvider = configProvider;
  }

  @Override
  public CheckoutDetailsService get() {
    return provideCheckoutDetailsService(retrofitProvider.get(), configProvider.get());
  }

  public static CheckoutDetailsServiceFactory create(Provider<Retrofit> retrofitProvider,
      Provider<NetworkConfig> configProvider) {
    return new CheckoutDetailsServiceFactory(retrofitProvider, configProvider);
  }

  public static CheckoutDetailsService provideCheckoutDetailsService(
      Retrofit retrofit, NetworkConfig config) {
    return FactoryUtils.checkNotNullFromProvides(
        CheckoutServiceFactory.INSTANCE.createCheckoutDetailsService(retrofit, config));
  }
}
