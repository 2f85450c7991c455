/*
 * Dagger factory for the consumer feature. It holds only the Feature2.FeatureFactory provider, set
 * by the constructor or create, and get() hands that provider's result to the feature. Whether
 * features share one feature factory depends on the provider's binding.
 */
package consumer;

import app.features2.Feature2;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Creates a new ConsumerKongFeature on every get(), resolving the FeatureFactory provider each time.
 */
public final class ConsumerKongFeatureFactory implements Factory<ConsumerKongFeature> {
  private final Provider<Feature2.FeatureFactory> featureFactoryProvider;

  public ConsumerKongFeatureFactory(Provider<Feature2.FeatureFactory> featureFactoryProvider) {
    this.featureFactoryProvider = featureFactoryProvider;
  }

  public static ConsumerKongFeatureFactory create(Provider<Feature2.FeatureFactory> featureFactoryProvider) {
    return new ConsumerKongFeatureFactory(featureFactoryProvider);
  }

  @Override
  public ConsumerKongFeature get() {
    return new ConsumerKongFeature(featureFactoryProvider.get());
  }
}
