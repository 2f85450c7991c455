/*
 * Dagger factory that builds a CheckoutPaymentOptionsFeature from a Feature2.FeatureFactory,
 * creating a fresh feature object on each get() call.
 */
package app.checkout.flags;

import app.features2.Feature2;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class ArticleFactory implements Factory<CheckoutPaymentOptionsFeature> {
  private final Provider<Feature2.FeatureFactory> featureFactoryProvider;

  public ArticleFactory(Provider<Feature2.FeatureFactory> featureFactoryProvider) {
    this.featureFactoryProvider = featureFactoryProvider;
  }

  public static ArticleFactory create(Provider<Feature2.FeatureFactory> featureFactoryProvider) {
    return new ArticleFactory(featureFactoryProvider);
  }

  public static CheckoutPaymentOptionsFeature newInstance(Feature2.FeatureFactory featureFactory) {
    return new CheckoutPaymentOptionsFeature(featureFactory);
  }

  @Override
  public CheckoutPaymentOptionsFeature get() {
    // The feature factory is fetched from its provider on every call, so its lifetime is decided
    // by that provider's scoping.
    return newInstance(featureFactoryProvider.get());
  }
}
