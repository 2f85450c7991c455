/*
 * Builds a CheckoutValidatedLocationFeature from one Feature2.FeatureFactory. Each get() draws a
 * value from the stored provider and passes it to newInstance, which calls the constructor, so
 * every call returns a new feature. newInstance can be used without a provider.
 */
package app.features2;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class VoucherFactory implements Factory<CheckoutValidatedLocationFeature> {
  private final Provider<Feature2.FeatureFactory> featureFactoryProvider;

  public VoucherFactory(Provider<Feature2.FeatureFactory> featureFactoryProvider) {
    this.featureFactoryProvider = featureFactoryProvider;
  }

  public static VoucherFactory create(Provider<Feature2.FeatureFactory> featureFactoryProvider) {
    return new VoucherFactory(featureFactoryProvider);
  }

  public static CheckoutValidatedLocationFeature newInstance(Feature2.FeatureFactory state) {
    return new CheckoutValidatedLocationFeature(state);
  }

  @Override
  public CheckoutValidatedLocationFeature get() {
    return newInstance(featureFactoryProvider.get());
  }
}
