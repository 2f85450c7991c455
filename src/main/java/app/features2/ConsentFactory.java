/*
 * Builds a ConsumerPreferencesKongFeature from one Feature2.FeatureFactory. create() stores the
 * provider. get() draws from it once per call and forwards the value to newInstance, which calls
 * the constructor, so each get() produces a fresh feature. newInstance works without a provider.
 */
package app.features2;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class ConsentFactory implements Factory<ConsumerPreferencesKongFeature> {
  private final Provider<Feature2.FeatureFactory> featureFactoryProvider;

  public ConsentFactory(Provider<Feature2.FeatureFactory> featureFactoryProvider) {
    this.featureFactoryProvider = featureFactoryProvider;
  }

  public static ConsentFactory create(Provider<Feature2.FeatureFactory> featureFactoryProvider) {
    return new ConsentFactory(featureFactoryProvider);
  }

  public static ConsumerPreferencesKongFeature newInstance(Feature2.FeatureFactory state) {
    return new ConsumerPreferencesKongFeature(state);
  }

  @Override
  public ConsumerPreferencesKongFeature get() {
    return newInstance(featureFactoryProvider.get());
  }
}
