package app.checkout.flags;

import app.features2.Feature2;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Builds a CheckoutOrderInflightStatusFeature from one Feature2.FeatureFactory. Every get call
 * returns a new feature object.
 */
public final class OrderSummaryFactory implements Factory<CheckoutOrderInflightStatusFeature> {
  private final Provider<Feature2.FeatureFactory> builderProvider;

  public OrderSummaryFactory(Provider<Feature2.FeatureFactory> builderProvider) {
    this.builderProvider = builderProvider;
  }

  public static OrderSummaryFactory create(
      Provider<Feature2.FeatureFactory> builderProvider) {
    return new OrderSummaryFactory(builderProvider);
  }

  public static CheckoutOrderInflightStatusFeature newInstance(Feature2.FeatureFactory builder) {
    return new CheckoutOrderInflightStatusFeature(builder);
  }

  @Override
  public CheckoutOrderInflightStatusFeature get() {
    return newInstance(builderProvider.get());
  }
}
