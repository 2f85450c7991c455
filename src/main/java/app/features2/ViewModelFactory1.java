/*
 * Builds a BrandMarketingFeature from one Feature2.FeatureFactory. get() pulls a value from the
 * provider on every call and hands it to newInstance, which calls the constructor, so each call
 * yields a separate feature. newInstance can also be called directly.
 */
package app.features2;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class ViewModelFactory1 implements Factory<BrandMarketingFeature> {
  private final Provider<Feature2.FeatureFactory> featureFactoryProvider;

  public ViewModelFactory1(Provider<Feature2.FeatureFactory> featureFactoryProvider) {
    this.featureFactoryProvider = featureFactoryProvider;
  }

  public static ViewModelFactory1 create(Provider<Feature2.FeatureFactory> featureFactoryProvider) {
    return new ViewModelFactory1(featureFactoryProvider);
  }

  public static BrandMarketingFeature newInstance(Feature2.FeatureFactory state) {
    return new BrandMarketingFeature(state);
  }

  @Override
  public BrandMarketingFeature get() {
    return newInstance(featureFactoryProvider.get());
  }
}
