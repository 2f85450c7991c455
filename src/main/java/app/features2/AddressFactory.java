/*
 * Builds an OrdersTimeBandsPostOrderFeature from one Feature2.FeatureFactory. get() pulls a value
 * from the stored provider on every call and hands it to newInstance, which calls the constructor,
 * so each get() yields a separate object. newInstance can also be called directly.
 */
package app.features2;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class AddressFactory implements Factory<OrdersTimeBandsPostOrderFeature> {
  private final Provider<Feature2.FeatureFactory> featureFactoryProvider;

  public AddressFactory(Provider<Feature2.FeatureFactory> featureFactoryProvider) {
    this.featureFactoryProvider = featureFactoryProvider;
  }

  public static AddressFactory create(Provider<Feature2.FeatureFactory> featureFactoryProvider) {
    return new AddressFactory(featureFactoryProvider);
  }

  public static OrdersTimeBandsPostOrderFeature newInstance(Feature2.FeatureFactory state) {
    return new OrdersTimeBandsPostOrderFeature(state);
  }

  @Override
  public OrdersTimeBandsPostOrderFeature get() {
    return newInstance(featureFactoryProvider.get());
  }
}
