/*
 * Makes GlobalRegistrationFlags from a single Feature2.FeatureFactory. create() stores the
 * provider, and get() pulls from it once per call before handing the value to newInstance, which
 * calls the constructor. Code that already holds a feature factory can call newInstance directly.
 */
package app.features2;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() makes a new GlobalRegistrationFlags. This is the type
 * AccountActivityInjector.injectGlobalRegistrationFlags accepts.
 */
@SuppressWarnings("unchecked")
public final class OfferFactory implements Factory<GlobalRegistrationFlags> {
  private final Provider<Feature2.FeatureFactory> featureFactoryProvider;

  public OfferFactory(Provider<Feature2.FeatureFactory> featureFactoryProvider) {
    this.featureFactoryProvider = featureFactoryProvider;
  }

  public static OfferFactory create(Provider<Feature2.FeatureFactory> featureFactoryProvider) {
    return new OfferFactory(featureFactoryProvider);
  }

  public static GlobalRegistrationFlags newInstance(Feature2.FeatureFactory state) {
    return new GlobalRegistrationFlags(state);
  }

  @Override
  public GlobalRegistrationFlags get() {
    return newInstance(featureFactoryProvider.get());
  }
}
