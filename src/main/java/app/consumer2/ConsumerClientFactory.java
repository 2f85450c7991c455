package app.consumer2;

import app.config.Country;

import app.config2.NetworkConfig;

import app.features2.ConsumerPreferencesKongFeature;

import com.renvalio.consumer.api.client.ConsumerClient;

import consumer.AddressesKongFeature;
import consumer.ConsumerKongFeature;

import mb0.a_2;

import na0.e_2;
import na0.h_2;

import retrofit2.Retrofit;

/**
 * The ConsumerClient comes from ConsumerModule.Companion.createConsumerClient, not from a
 * constructor call in this class.
 */
public final class ConsumerClientFactory implements e_2<ConsumerClient> {
  private final a_2<Country> clientConfigProvider;

  private final a_2<Retrofit> retrofitProvider;

  private final a_2<NetworkConfig> authProvider;

  /**
   * Go by the type parameters, not the field names: tokenProvider, sessionProvider and
   * interceptorProvider supply the ConsumerKong, AddressesKong and ConsumerPreferencesKong
   * features, in that argument order.
   */
  private final a_2<ConsumerKongFeature> tokenProvider;

  private final a_2<AddressesKongFeature> sessionProvider;

  private final a_2<ConsumerPreferencesKongFeature> interceptorProvider;

  public ConsumerClientFactory(a_2<Country> clientConfigProvider,
      a_2<Retrofit> retrofitProvider, a_2<NetworkConfig> authProvider,
      a_2<ConsumerKongFeature> tokenProvider,
      a_2<AddressesKongFeature> sessionProvider,
      a_2<ConsumerPreferencesKongFeature> interceptorProvider) {
    this.clientConfigProvider = clientConfigProvider;
    this.retrofitProvider = retrofitProvider;
    this.authProvider = authProvider;
    this.tokenProvider = tokenProvider;
    this.sessionProvider = sessionProvider;
    this.interceptorProvider = interceptorProvider;
  }

  public static ConsumerClientFactory create(a_2<Country> clientConfigProvider,
      a_2<Retrofit> retrofitProvider, a_2<NetworkConfig> authProvider,
      a_2<ConsumerKongFeature> tokenProvider,
      a_2<AddressesKongFeature> sessionProvider,
      a_2<ConsumerPreferencesKongFeature> interceptorProvider) {
    return new ConsumerClientFactory(clientConfigProvider, retrofitProvider, authProvider, tokenProvider, sessionProvider, interceptorProvider);
  }

  public static ConsumerClient newInstance(Country clientConfig, Retrofit retrofit,
      NetworkConfig api, ConsumerKongFeature tokenClient,
      AddressesKongFeature consumersClient,
      ConsumerPreferencesKongFeature servesClient) {
    // The module's result goes through h_2.e before it is returned, and get() takes this same
    // path.
    return h_2.e(ConsumerModule.Companion.createConsumerClient(clientConfig, retrofit, api, tokenClient, consumersClient, servesClient));
  }

  @Override
  public ConsumerClient get() {
    // All six sources are resolved again, left to right, on every call.
    return newInstance(clientConfigProvider.get(), retrofitProvider.get(), authProvider.get(), tokenProvider.get(), sessionProvider.get(), interceptorProvider.get());
  }
}
