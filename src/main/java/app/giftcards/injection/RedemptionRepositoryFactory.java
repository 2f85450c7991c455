package app.giftcards.injection;

import app.config.Country;
import app.config2.NetworkConfig;
import giftcards.GiftCardRedeemer;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

/**
 * Supplies the gift card repository. Each get() call reads all three providers again before asking
 * the module for a repository.
 */
public final class RedemptionRepositoryFactory implements Factory<GiftCardRedeemer> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<NetworkConfig> gatewayProvider;

  private final Provider<Country> configProvider;

  public RedemptionRepositoryFactory(Provider<Retrofit> retrofitProvider,
      Provider<NetworkConfig> gatewayProvider, Provider<Country> configProvider) {
    this.retrofitProvider = retrofitProvider;
    this.gatewayProvider = gatewayProvider;
    this.configProvider = configProvider;
  }

  public static RedemptionRepositoryFactory create(Provider<Retrofit> retrofitProvider,
      Provider<NetworkConfig> gatewayProvider, Provider<Country> configProvider) {
    return new RedemptionRepositoryFactory(retrofitProvider, gatewayProvider, configProvider);
  }

  /**
   * The module receives Retrofit first, then the network config, then the country; keep this order
   * if the signature changes.
   */
  public static GiftCardRedeemer provideRepository(Retrofit retrofit, NetworkConfig gateway, Country config) {
    return Preconditions.checkNotNullFromProvides(GiftCardsModule.INSTANCE.createRepository(retrofit, gateway, config));
  }

  @Override
  public GiftCardRedeemer get() {
    return provideRepository(retrofitProvider.get(), gatewayProvider.get(), configProvider.get());
  }
}
