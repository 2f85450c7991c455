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

/**
 * The ConsumerClient comes from ConsumerModule.Companion.createConsumerClient, not from a
 * constructor call in this class.
 */
public final class ConsumerClientFactory implements Factory<ConsumerClient> {
  private final Provider<Country> clientConfigProvider;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<NetworkConfig> authProvider;

  /**
   * Go by the type parameters, not the field names: tokenProvider, sessionProvider and
   * interceptorProvider supply the ConsumerKong, AddressesKong and ConsumerPreferencesKong
   * features, in that argument order.
   */
  private final Provider<ConsumerKongFeature> tokenProvider;

  private final Provider<AddressesKongFeature> sessionProvider;

  private final Provider<ConsumerPreferencesKongFeature> interceptorProvider;

  public ConsumerClientFactory(Provider<Country> clientConfigProvider,
      Provider<Retrofit> retrofitProvider, Provider<NetworkConfig> authProvider,
      Provider<ConsumerKongFeature> tokenProvider,
      Provider<AddressesKongFeature> sessionProvider,
      Provider<ConsumerPreferencesKongFeature> interceptorProvider) {
    this.clientConfigProvider = clientConfigProvider;
    this.retrofitProvider = retrofitProvider;
    this.authProvider = authProvider;
    this.tokenProvider = tokenProvider;
    this.sessionProvider = sessionProvider;
    this.interceptorProvider = interceptorProvider;
  }

  public static ConsumerClientFactory create(Provider<Country> clientConfigProvider,
      Provider<Retrofit> retrofitProvider, Provider<NetworkConfig> authProvider,
      Provider<ConsumerKongFeature> tokenProvider,
      Provider<AddressesKongFeature> sessionProvider,
      Provider<ConsumerPreferencesKongFeature> interceptorProvider) {
    return new ConsumerClientFactory(clientConfigProvider, retrofitProvider, authProvider, tokenProvider, sessionProvider, interceptorProvider);
  }

  public static ConsumerClient newInstance(Country clientConfig, Retrofit retrofit,
      NetworkConfig api, ConsumerKongFeature tokenClient,
      AddressesKongFeature consumersClient,
      ConsumerPreferencesKongFeature servesClient) {
    // The module's result goes through h_2.e before it is returned, and get() takes this same
    // path.
    return Preconditions.checkNotNullFromProvides(ConsumerModule.Companion.createConsumerClient(clientConfig, retrofit, api, tokenClient, consumersClient, servesClient));
  }

  @Override
  public ConsumerClient get() {
    // All six sources are resolved again, left to right, on every call.
    return newInstance(clientConfigProvider.get(), retrofitProvider.get(), authProvider.get(), tokenProvider.get(), sessionProvider.get(), interceptorProvider.get());
  }
}
