package app.checkout.flags;

import app.features2.Feature2;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Builds a CheckoutPaymentOptionsFeature from the FeatureFactory provider. Each get call returns a
 * new feature object.
 */
public final class ArticleFactory implements Factory<CheckoutPaymentOptionsFeature> {
  private final Provider<Feature2.FeatureFactory> builderProvider;

  public ArticleFactory(Provider<Feature2.FeatureFactory> builderProvider) {
    this.builderProvider = builderProvider;
  }

  public static ArticleFactory create(Provider<Feature2.FeatureFactory> builderProvider) {
    return new ArticleFactory(builderProvider);
  }

  public static CheckoutPaymentOptionsFeature newInstance(Feature2.FeatureFactory builder) {
    return new CheckoutPaymentOptionsFeature(builder);
  }

  @Override
  public CheckoutPaymentOptionsFeature get() {
    return newInstance(builderProvider.get());
  }
}
