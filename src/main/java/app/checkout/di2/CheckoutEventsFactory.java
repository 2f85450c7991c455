package app.checkout.di2;

import app.checkout.CheckoutFeatureFlags;
import app.checkout.LocationAccuracyPolicy;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Builds the LocationAccuracyPolicy from a CheckoutFeatureFlags. Each get() resolves
 * checkoutFeatureFlagsProvider again. In NativeCheckoutComponent that provider is stateHolder, which rebuilds
 * its flags on every call.
 */
public final class CheckoutEventsFactory implements Factory<LocationAccuracyPolicy> {
  private final Provider<CheckoutFeatureFlags> checkoutFeatureFlagsProvider;
  
  public CheckoutEventsFactory(Provider<CheckoutFeatureFlags> checkoutFeatureFlagsProvider) {
    this.checkoutFeatureFlagsProvider = checkoutFeatureFlagsProvider;
  }
  
  @Override
  public LocationAccuracyPolicy get() {
    return provideEvents(checkoutFeatureFlagsProvider.get());
  }
  
  public static CheckoutEventsFactory create(Provider<CheckoutFeatureFlags> checkoutFeatureFlagsProvider) {
    return new CheckoutEventsFactory(checkoutFeatureFlagsProvider);
  }

  public static LocationAccuracyPolicy provideEvents(CheckoutFeatureFlags checkoutFeatureFlags) {
    return Preconditions.checkNotNullFromProvides(CheckoutProvidersModule.INSTANCE.createGeolocationRequirement(checkoutFeatureFlags));
  }
}
