package app.basket.di;

import app.features2.Feature2;

import mb0.a_2;
import na0.e_2;

/**
 * Creates a new JetGeocodingApi from the resolved FeatureFactory on each get().
 */
public final class ViewModelFactory implements e_2<JetGeocodingApi> {
  private final a_2<Feature2.FeatureFactory> providerProvider;

  public ViewModelFactory(a_2<Feature2.FeatureFactory> providerProvider) {
    this.providerProvider = providerProvider;
  }

  @Override
  public JetGeocodingApi get() {
    return newInstance(providerProvider.get());
  }

  /**
   * Static equivalent of the constructor. The provider is not read until get().
   */
  public static ViewModelFactory create(a_2<Feature2.FeatureFactory> providerProvider) {
    return new ViewModelFactory(providerProvider);
  }

  public static JetGeocodingApi newInstance(Feature2.FeatureFactory provider) {
    return new JetGeocodingApi(provider);
  }
}
