/*
 * Dagger factory that builds a CheckoutOrderInflightStatusFeature from a Feature2.FeatureFactory.
 * get() asks the provider for the factory and hands it to newInstance, so each call yields a new
 * feature object.
 */
package app.checkout.flags;

import app.features2.Feature2;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class OrderSummaryFactory implements Factory<CheckoutOrderInflightStatusFeature> {
  private final Provider<Feature2.FeatureFactory> featureFactoryProvider;

  public OrderSummaryFactory(Provider<Feature2.FeatureFactory> featureFactoryProvider) {
    this.featureFactoryProvider = featureFactoryProvider;
  }

  public static OrderSummaryFactory create(
      Provider<Feature2.FeatureFactory> featureFactoryProvider) {
    return new OrderSummaryFactory(featureFactoryProvider);
  }

  /**
   * Static entry point for building the feature directly from a FeatureFactory the caller already
   * holds, bypassing the provider.
   */
  public static CheckoutOrderInflightStatusFeature newInstance(Feature2.FeatureFactory featureFactory) {
    return new CheckoutOrderInflightStatusFeature(featureFactory);
  }

  @Override
  public CheckoutOrderInflightStatusFeature get() {
    return newInstance(featureFactoryProvider.get());
  }
}
