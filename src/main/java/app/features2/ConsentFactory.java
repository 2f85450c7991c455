package app.features2;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Creates a new ConsumerPreferencesKongFeature on every get(), resolving the FeatureFactory
 * provider each time.
 */
@SuppressWarnings("unchecked")
public final class ConsentFactory implements Factory<ConsumerPreferencesKongFeature> {
  private final Provider<Feature2.FeatureFactory> stateProvider;

  public ConsentFactory(Provider<Feature2.FeatureFactory> stateProvider) {
    this.stateProvider = stateProvider;
  }

  public static ConsentFactory create(Provider<Feature2.FeatureFactory> stateProvider) {
    return new ConsentFactory(stateProvider);
  }

  public static ConsumerPreferencesKongFeature newInstance(Feature2.FeatureFactory state) {
    return new ConsumerPreferencesKongFeature(state);
  }

  @Override
  public ConsumerPreferencesKongFeature get() {
    return newInstance(stateProvider.get());
  }
}
