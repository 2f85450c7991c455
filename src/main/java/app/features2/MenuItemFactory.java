package app.features2;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * This produces MarketingOptInFeature. get() resolves FeatureFactory and constructs a new one on
 * each call.
 */
@SuppressWarnings("unchecked")
public final class MenuItemFactory implements Factory<MarketingOptInFeature> {
  private final Provider<Feature2.FeatureFactory> stateProvider;

  public MenuItemFactory(Provider<Feature2.FeatureFactory> stateProvider) {
    this.stateProvider = stateProvider;
  }

  public static MenuItemFactory create(Provider<Feature2.FeatureFactory> stateProvider) {
    return new MenuItemFactory(stateProvider);
  }

  public static MarketingOptInFeature newInstance(Feature2.FeatureFactory state) {
    return new MarketingOptInFeature(state);
  }

  @Override
  public MarketingOptInFeature get() {
    return newInstance(stateProvider.get());
  }
}
