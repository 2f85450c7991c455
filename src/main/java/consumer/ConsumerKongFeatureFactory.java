package consumer;

import app.features2.Feature2;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new ConsumerKongFeature over the feature factory on each get().
 */
public final class ConsumerKongFeatureFactory implements Factory<ConsumerKongFeature> {
  private final Provider<Feature2.FeatureFactory> featureFactoryProvider;

  public ConsumerKongFeatureFactory(Provider<Feature2.FeatureFactory> featureFactoryProvider) {
    this.featureFactoryProvider = featureFactoryProvider;
  }

  @Override
  public ConsumerKongFeature get() {
    return new ConsumerKongFeature(featureFactoryProvider.get());
  }

  public static ConsumerKongFeatureFactory create(Provider<Feature2.FeatureFactory> featureFactoryProvider) {
    return new ConsumerKongFeatureFactory(featureFactoryProvider);
  }
}
