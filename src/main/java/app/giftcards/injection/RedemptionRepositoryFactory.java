package app.giftcards.injection;

import app.config.Country;
import app.config2.NetworkConfig;
import giftcards.GiftCardRedeemer;
import mb0.a_2;
import na0.e_2;
import na0.h_2;
import retrofit2.Retrofit;

/**
 * Supplies the gift card repository. Each get() call reads all three providers again before asking
 * the module for a repository.
 */
public final class RedemptionRepositoryFactory implements e_2<GiftCardRedeemer> {
  private final a_2<Retrofit> retrofitProvider;

  private final a_2<NetworkConfig> gatewayProvider;

  private final a_2<Country> configProvider;

  public RedemptionRepositoryFactory(a_2<Retrofit> retrofitProvider,
      a_2<NetworkConfig> gatewayProvider, a_2<Country> configProvider) {
    this.retrofitProvider = retrofitProvider;
    this.gatewayProvider = gatewayProvider;
    this.configProvider = configProvider;
  }

  public static RedemptionRepositoryFactory create(a_2<Retrofit> retrofitProvider,
      a_2<NetworkConfig> gatewayProvider, a_2<Country> configProvider) {
    return new RedemptionRepositoryFactory(retrofitProvider, gatewayProvider, configProvider);
  }

  /**
   * The module receives Retrofit first, then the network config, then the country; keep this order
   * if the signature changes.
   */
  public static GiftCardRedeemer provideRepository(Retrofit retrofit, NetworkConfig gateway, Country config) {
    return h_2.e(GiftCardsModule.instance.createRepository(retrofit, gateway, config));
  }

  @Override
  public GiftCardRedeemer get() {
    return provideRepository(retrofitProvider.get(), gatewayProvider.get(), configProvider.get());
  }
}
