package app.features2;

import app.config.Country;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Country is taken from its provider on every get(), so each new DeliveryBasketFlags gets the
 * value current at that call.
 */
@SuppressWarnings("unchecked")
public final class PaymentFactory implements Factory<DeliveryBasketFlags> {
  private final Provider<Feature2.FeatureFactory> stateProvider;

  private final Provider<Country> configProvider;

  public PaymentFactory(Provider<Feature2.FeatureFactory> stateProvider,
      Provider<Country> configProvider) {
    this.stateProvider = stateProvider;
    this.configProvider = configProvider;
  }

  public static PaymentFactory create(Provider<Feature2.FeatureFactory> stateProvider,
      Provider<Country> configProvider) {
    return new PaymentFactory(stateProvider, configProvider);
  }

  public static DeliveryBasketFlags newInstance(Feature2.FeatureFactory state, Country config) {
    return new DeliveryBasketFlags(state, config);
  }

  @Override
  public DeliveryBasketFlags get() {
    return newInstance(stateProvider.get(), configProvider.get());
  }
}
