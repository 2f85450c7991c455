/*
 * Produces a ConsumerClient by delegating to ConsumerModule.Companion.createConsumerClient rather
 * than calling a constructor. The factory holds six providers: country, Retrofit, network config
 * and three Kong feature objects. get() resolves all six on each call and passes them, in that
 * order, to newInstance. newInstance forwards them to the module and returns the result only after
 * the non-null check, so a caller of either entry point never receives a null client.
 */
package app.consumer2;

import app.config.Country;

import app.config2.NetworkConfig;

import app.features2.ConsumerPreferencesKongFeature;

import com.renvalio.consumer.api.client.ConsumerClient;

import consumer.AddressesKongFeature;
import consumer.ConsumerKongFeature;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public final class ConsumerClientFactory implements Factory<ConsumerClient> {
  private final Provider<Country> countryProvider;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<NetworkConfig> networkConfigProvider;

  private final Provider<ConsumerKongFeature> consumerKongFeatureProvider;

  private final Provider<AddressesKongFeature> addressesKongFeatureProvider;

  private final Provider<ConsumerPreferencesKongFeature> consumerPreferencesKongFeatureProvider;

  public ConsumerClientFactory(Provider<Country> countryProvider,
      Provider<Retrofit> retrofitProvider, Provider<NetworkConfig> networkConfigProvider,
      Provider<ConsumerKongFeature> consumerKongFeatureProvider,
      Provider<AddressesKongFeature> addressesKongFeatureProvider,
      Provider<ConsumerPreferencesKongFeature> consumerPreferencesKongFeatureProvider) {
    this.countryProvider = countryProvider;
    this.retrofitProvider = retrofitProvider;
    this.networkConfigProvider = networkConfigProvider;
    this.consumerKongFeatureProvider = consumerKongFeatureProvider;
    this.addressesKongFeatureProvider = addressesKongFeatureProvider;
    this.consumerPreferencesKongFeatureProvider = consumerPreferencesKongFeatureProvider;
  }

  public static ConsumerClientFactory create(Provider<Country> countryProvider,
      Provider<Retrofit> retrofitProvider, Provider<NetworkConfig> networkConfigProvider,
      Provider<ConsumerKongFeature> consumerKongFeatureProvider,
      Provider<AddressesKongFeature> addressesKongFeatureProvider,
      Provider<ConsumerPreferencesKongFeature> consumerPreferencesKongFeatureProvider) {
    return new ConsumerClientFactory(countryProvider, retrofitProvider, networkConfigProvider, consumerKongFeatureProvider, addressesKongFeatureProvider, consumerPreferencesKongFeatureProvider);
  }

  /**
   * The values reach createConsumerClient strictly by position: country, Retrofit, network config,
   * then the consumer, addresses and consumer-preferences Kong features. Keep this order in step
   * with the module's signature.
   */
  public static ConsumerClient newInstance(Country clientConfig, Retrofit retrofit,
      NetworkConfig api, ConsumerKongFeature tokenClient,
      AddressesKongFeature consumersClient,
      ConsumerPreferencesKongFeature servesClient) {
    // The module's result goes through Preconditions.checkNotNullFromProvides before it is returned, and get() takes this same
    // path.
    return Preconditions.checkNotNullFromProvides(ConsumerModule.Companion.createConsumerClient(clientConfig, retrofit, api, tokenClient, consumersClient, servesClient));
  }

  @Override
  public ConsumerClient get() {
    // Each call fetches a fresh value from every provider, left to right, before anything is
    // built. A null from the module then surfaces as a NullPointerException from the check, not as
    // a null client.
    return newInstance(countryProvider.get(), retrofitProvider.get(), networkConfigProvider.get(), consumerKongFeatureProvider.get(), addressesKongFeatureProvider.get(), consumerPreferencesKongFeatureProvider.get());
  }
}
