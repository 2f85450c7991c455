/*
 * Supplies the GiftCardRedeemer by resolving Retrofit, network config and country on each get()
 * and passing them to createRepository on GiftCardsModule.INSTANCE. provideRepository checks that
 * result for null, so a module returning null makes get() throw instead of handing null to the
 * apply-code use case built from this factory.
 */
package app.giftcards.injection;

import app.config.Country;
import app.config2.NetworkConfig;
import giftcards.GiftCardRedeemer;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

public final class RedemptionRepositoryFactory implements Factory<GiftCardRedeemer> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<NetworkConfig> networkConfigProvider;

  private final Provider<Country> countryProvider;

  public RedemptionRepositoryFactory(Provider<Retrofit> retrofitProvider,
      Provider<NetworkConfig> networkConfigProvider, Provider<Country> countryProvider) {
    this.retrofitProvider = retrofitProvider;
    this.networkConfigProvider = networkConfigProvider;
    this.countryProvider = countryProvider;
  }

  public static RedemptionRepositoryFactory create(Provider<Retrofit> retrofitProvider,
      Provider<NetworkConfig> networkConfigProvider, Provider<Country> countryProvider) {
    return new RedemptionRepositoryFactory(retrofitProvider, networkConfigProvider, countryProvider);
  }

  /**
   * Values go to the module by position: Retrofit, then network config, then country.
   */
  public static GiftCardRedeemer provideRepository(Retrofit retrofit, NetworkConfig gateway, Country config) {
    return Preconditions.checkNotNullFromProvides(GiftCardsModule.INSTANCE.createRepository(retrofit, gateway, config));
  }

  @Override
  public GiftCardRedeemer get() {
    return provideRepository(retrofitProvider.get(), networkConfigProvider.get(), countryProvider.get());
  }
}
