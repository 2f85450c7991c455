package app.features2;

import app.config.Country;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Every get() asks both providers again and returns new DeliveryTimeBandFlags. The country is read
 * per call, not fixed when this factory is created.
 */
@SuppressWarnings("unchecked")
public final class MenuFactory implements Factory<DeliveryTimeBandFlags> {
  private final Provider<Feature2.FeatureFactory> stateProvider;

  private final Provider<Country> configProvider;

  public MenuFactory(Provider<Feature2.FeatureFactory> stateProvider,
      Provider<Country> configProvider) {
    this.stateProvider = stateProvider;
    this.configProvider = configProvider;
  }

  public static MenuFactory create(Provider<Feature2.FeatureFactory> stateProvider,
      Provider<Country> configProvider) {
    return new MenuFactory(stateProvider, configProvider);
  }

  public static DeliveryTimeBandFlags newInstance(Feature2.FeatureFactory state, Country config) {
    return new DeliveryTimeBandFlags(state, config);
  }

  @Override
  public DeliveryTimeBandFlags get() {
    return newInstance(stateProvider.get(), configProvider.get());
  }
}
