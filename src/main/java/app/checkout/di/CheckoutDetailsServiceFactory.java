package app.checkout.di;

import com.renvalio.checkout.apicheckoutdetails.client.CheckoutDetailsService;

import app.config2.NetworkConfig;

import dagger.internal.Factory;
import app.serviceinfo.FactoryUtils;

import javax.inject.Provider;

import retrofit2.q_2;

public final class CheckoutDetailsServiceFactory implements Factory<CheckoutDetailsService> {
  private final Provider<q_2> retrofitProvider;
  private final Provider<NetworkConfig> configProvider;

  public CheckoutDetailsServiceFactory(Provider<q_2> retrofitProvider,
      Provider<NetworkConfig> configProvider) {
    this.retrofitProvider = retrofitProvider;
    this.configProvider = configProvider;
  }

  @Override
  public CheckoutDetailsService get() {
    // Both providers are read on each call and the work is delegated. No service is cached here.
    return provideCheckoutDetailsService(retrofitProvider.get(), configProvider.get());
  }

  public static CheckoutDetailsServiceFactory create(Provider<q_2> retrofitProvider,
      Provider<NetworkConfig> configProvider) {
    return new CheckoutDetailsServiceFactory(retrofitProvider, configProvider);
  }

  public static CheckoutDetailsService provideCheckoutDetailsService(
      q_2 retrofit, NetworkConfig config) {
    // Throws if the shared CheckoutServiceFactory returns null, so a null service is never handed
    // to the graph.
    return FactoryUtils.checkNotNullFromProvides(
        CheckoutServiceFactory.instance.createCheckoutDetailsService(retrofit, config));
  }
}
