package app.features2;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() makes a new GlobalRegistrationFlags. This is the type
 * AccountActivityInjector.injectSession accepts.
 */
@SuppressWarnings("unchecked")
public final class OfferFactory implements Factory<GlobalRegistrationFlags> {
  private final Provider<Feature2.FeatureFactory> stateProvider;

  public OfferFactory(Provider<Feature2.FeatureFactory> stateProvider) {
    this.stateProvider = stateProvider;
  }

  public static OfferFactory create(Provider<Feature2.FeatureFactory> stateProvider) {
    return new OfferFactory(stateProvider);
  }

  public static GlobalRegistrationFlags newInstance(Feature2.FeatureFactory state) {
    return new GlobalRegistrationFlags(state);
  }

  @Override
  public GlobalRegistrationFlags get() {
    return newInstance(stateProvider.get());
  }
}
