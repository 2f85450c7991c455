/*
 * Builds a MarketingOptInFeature from one Feature2.FeatureFactory. get() takes a value from the
 * provider on every call and passes it to newInstance, which calls the constructor, so each call
 * yields a separate feature. newInstance can be used without a provider.
 */
package app.features2;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class MenuItemFactory implements Factory<MarketingOptInFeature> {
  private final Provider<Feature2.FeatureFactory> featureFactoryProvider;

  public MenuItemFactory(Provider<Feature2.FeatureFactory> featureFactoryProvider) {
    this.featureFactoryProvider = featureFactoryProvider;
  }

  public static MenuItemFactory create(Provider<Feature2.FeatureFactory> featureFactoryProvider) {
    return new MenuItemFactory(featureFactoryProvider);
  }

  public static MarketingOptInFeature newInstance(Feature2.FeatureFactory state) {
    return new MarketingOptInFeature(state);
  }

  @Override
  public MarketingOptInFeature get() {
    return newInstance(featureFactoryProvider.get());
  }
}
