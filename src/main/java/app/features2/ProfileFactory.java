/*
 * Builds NewCustomerDetailsFlags from one Feature2.FeatureFactory. get() takes a value from the
 * stored provider on each call and passes it to newInstance, which calls the constructor, so every
 * call yields new flags. newInstance works without a provider.
 */
package app.features2;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class ProfileFactory implements Factory<NewCustomerDetailsFlags> {
  private final Provider<Feature2.FeatureFactory> featureFactoryProvider;

  public ProfileFactory(Provider<Feature2.FeatureFactory> featureFactoryProvider) {
    this.featureFactoryProvider = featureFactoryProvider;
  }

  public static ProfileFactory create(Provider<Feature2.FeatureFactory> featureFactoryProvider) {
    return new ProfileFactory(featureFactoryProvider);
  }

  public static NewCustomerDetailsFlags newInstance(Feature2.FeatureFactory state) {
    return new NewCustomerDetailsFlags(state);
  }

  @Override
  public NewCustomerDetailsFlags get() {
    return newInstance(featureFactoryProvider.get());
  }
}
