/*
 * Supplies PreemptiveRefreshFeature instances to the dependency graph. get() pulls one
 * Feature2.FeatureFactory from the stored provider and hands it to newInstance, which calls the
 * constructor, so every call yields a new object.
 */
package app.account.feature;

import app.features2.Feature2;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ChallengeConfigFactory implements Factory<PreemptiveRefreshFeature> {
  private final Provider<Feature2.FeatureFactory> featureFactoryProvider;

  public ChallengeConfigFactory(Provider<Feature2.FeatureFactory> featureFactoryProvider) {
    this.featureFactoryProvider = featureFactoryProvider;
  }

  public static ChallengeConfigFactory create(Provider<Feature2.FeatureFactory> featureFactoryProvider) {
    return new ChallengeConfigFactory(featureFactoryProvider);
  }

  public static PreemptiveRefreshFeature newInstance(Feature2.FeatureFactory featureFactory) {
    return new PreemptiveRefreshFeature(featureFactory);
  }

  @Override
  public PreemptiveRefreshFeature get() {
    // The provider is asked on each call, not once when the factory is constructed.
    return newInstance(featureFactoryProvider.get());
  }
}
