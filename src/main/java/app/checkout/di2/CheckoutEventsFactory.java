package app.checkout.di2;

import app.checkout.CheckoutFeatureFlags;
import app.checkout.LocationAccuracyPolicy;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Builds the LocationAccuracyPolicy from a CheckoutFeatureFlags. Each get() resolves
 * presenterProvider again. In NativeCheckoutComponent that provider is stateHolder, which rebuilds
 * its flags on every call.
 */
public final class CheckoutEventsFactory implements Factory<LocationAccuracyPolicy> {
  private final Provider<CheckoutFeatureFlags> presenterProvider;
  
  public CheckoutEventsFactory(Provider<CheckoutFeatureFlags> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }
  
  @Override
  public LocationAccuracyPolicy get() {
    return provideEvents(presenterProvider.get());
  }
  
  public static CheckoutEventsFactory create(Provider<CheckoutFeatureFlags> presenterProvider) {
    return new CheckoutEventsFactory(presenterProvider);
  }

  public static LocationAccuracyPolicy provideEvents(CheckoutFeatureFlags presenter) {
    return Preconditions.checkNotNullFromProvides(CheckoutProvidersModule.INSTANCE.createGeolocationRequirement(presenter));
  }
}
