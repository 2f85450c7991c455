/*
 * Creates SnowPlowTrackerFlags from a single Feature2.FeatureFactory. Each get() takes one value
 * from the provider and passes it to newInstance, which calls the constructor, so every call
 * returns a new object. newInstance can be used directly without a provider.
 */
package app.features2;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class BasketFactory implements Factory<SnowPlowTrackerFlags> {
  private final Provider<Feature2.FeatureFactory> featureFactoryProvider;

  public BasketFactory(Provider<Feature2.FeatureFactory> featureFactoryProvider) {
    this.featureFactoryProvider = featureFactoryProvider;
  }

  public static BasketFactory create(Provider<Feature2.FeatureFactory> featureFactoryProvider) {
    return new BasketFactory(featureFactoryProvider);
  }

  public static SnowPlowTrackerFlags newInstance(Feature2.FeatureFactory state) {
    return new SnowPlowTrackerFlags(state);
  }

  @Override
  public SnowPlowTrackerFlags get() {
    return newInstance(featureFactoryProvider.get());
  }
}
