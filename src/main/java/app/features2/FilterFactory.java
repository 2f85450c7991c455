/*
 * Builds a PaypalPaymentsFeature from one Feature2.FeatureFactory. get() draws a value from the
 * provider on every call and hands it to newInstance, which calls the constructor, so each call
 * yields a separate feature. newInstance can be called directly.
 */
package app.features2;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class FilterFactory implements Factory<PaypalPaymentsFeature> {
  private final Provider<Feature2.FeatureFactory> featureFactoryProvider;

  public FilterFactory(Provider<Feature2.FeatureFactory> featureFactoryProvider) {
    this.featureFactoryProvider = featureFactoryProvider;
  }

  public static FilterFactory create(Provider<Feature2.FeatureFactory> featureFactoryProvider) {
    return new FilterFactory(featureFactoryProvider);
  }

  public static PaypalPaymentsFeature newInstance(Feature2.FeatureFactory state) {
    return new PaypalPaymentsFeature(state);
  }

  @Override
  public PaypalPaymentsFeature get() {
    return newInstance(featureFactoryProvider.get());
  }
}
