/*
 * Dagger factory that supplies JetGeocodingApi instances. It builds a new one from a
 * Feature2.FeatureFactory on every get(). create() wraps the provider, and newInstance() does the
 * construction directly, so code outside Dagger can build the same object.
 */
package app.basket.di;

import app.features2.Feature2;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ViewModelFactory implements Factory<JetGeocodingApi> {
  private final Provider<Feature2.FeatureFactory> featureFactoryProvider;

  public ViewModelFactory(Provider<Feature2.FeatureFactory> featureFactoryProvider) {
    this.featureFactoryProvider = featureFactoryProvider;
  }

  @Override
  public JetGeocodingApi get() {
    // The provider is called anew on each get(), so whether the FeatureFactory is shared depends
    // only on how that provider is scoped.
    return newInstance(featureFactoryProvider.get());
  }

  public static ViewModelFactory create(Provider<Feature2.FeatureFactory> featureFactoryProvider) {
    return new ViewModelFactory(featureFactoryProvider);
  }

  public static JetGeocodingApi newInstance(Feature2.FeatureFactory provider) {
    return new JetGeocodingApi(provider);
  }
}
