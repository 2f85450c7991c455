package app.account.feature;

import app.features2.Feature2;

import mb0.a_2;

import na0.e_2;

/**
 * Each get() builds a new PreemptiveRefreshFeature, and this class keeps no instance between
 * calls.
 */
public final class ChallengeConfigFactory implements e_2<PreemptiveRefreshFeature> {
  private final a_2<Feature2.FeatureFactory> configProvider;

  public ChallengeConfigFactory(a_2<Feature2.FeatureFactory> configProvider) {
    this.configProvider = configProvider;
  }

  public static ChallengeConfigFactory create(a_2<Feature2.FeatureFactory> configProvider) {
    return new ChallengeConfigFactory(configProvider);
  }

  /**
   * Lets callers pass a feature factory they have already resolved.
   */
  public static PreemptiveRefreshFeature newInstance(Feature2.FeatureFactory featureFactory) {
    return new PreemptiveRefreshFeature(featureFactory);
  }

  @Override
  public PreemptiveRefreshFeature get() {
    return newInstance(configProvider.get());
  }
}
