/*
 * Makes GdprResolver values from providers of the country, consumer repository, dispatchers and
 * marketing opt-in feature. get() reads all four providers and passes them to newInstance.
 * newInstance calls no constructor; it delegates to create on QuariDexFactory's INSTANCE, and
 * whatever that returns, typed as GdprResolver, is what callers receive.
 */
package app.gdpr2;

import app.config.Country;
import app.consumer.repository.ConsumerRepository;
import app.coroutines.DispatcherProvider;
import app.features2.MarketingOptInFeature;
import app.gdpr.GdprResolver;
import app.registration.QuariDexFactory;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory for GdprResolver (written in the form Dagger generates: this build runs no annotation
 * processor). Each get() builds a new instance from the providers' current values.
 */
public final class GdprResolverFactory implements Factory<GdprResolver> {
  private final Provider<Country> countryProvider;
  private final Provider<ConsumerRepository> consumerRepositoryProvider;
  private final Provider<DispatcherProvider> dispatchersProvider;
  private final Provider<MarketingOptInFeature> marketingOptInFeatureProvider;

  /**
   * The constructor is public, and create only forwards to it.
   */
  public GdprResolverFactory(Provider<Country> countryProvider, Provider<ConsumerRepository> consumerRepositoryProvider, Provider<DispatcherProvider> dispatchersProvider, Provider<MarketingOptInFeature> marketingOptInFeatureProvider) {
    this.countryProvider = countryProvider;
    this.consumerRepositoryProvider = consumerRepositoryProvider;
    this.dispatchersProvider = dispatchersProvider;
    this.marketingOptInFeatureProvider = marketingOptInFeatureProvider;
  }

  @Override
  public GdprResolver get() {
    // The providers are read in declaration order on every call, so a provider with side effects
    // runs once per get().
    return newInstance(countryProvider.get(), consumerRepositoryProvider.get(), dispatchersProvider.get(), marketingOptInFeatureProvider.get());
  }

  public static GdprResolverFactory create(Provider<Country> countryProvider, Provider<ConsumerRepository> consumerRepositoryProvider, Provider<DispatcherProvider> dispatchersProvider, Provider<MarketingOptInFeature> marketingOptInFeatureProvider) {
    return new GdprResolverFactory(countryProvider, consumerRepositoryProvider, dispatchersProvider, marketingOptInFeatureProvider);
  }

  public static GdprResolver newInstance(Country country, ConsumerRepository consumerRepository, DispatcherProvider dispatchers, MarketingOptInFeature marketingOptInFeature) {
    // Which GdprResolver implementation is built, and whether a new one is made on each call, is
    // decided inside QuariDexFactory.create, not here.
    return QuariDexFactory.INSTANCE.create(country, consumerRepository, dispatchers, marketingOptInFeature);
  }
}
