/*
 * Supplies an AddressValidator by passing a PostcodeRegexResolver and the current Activity to
 * CheckoutViewModule.INSTANCE.createMapAddressToDisplay. get() resolves both providers again on
 * every call. The static provideActivityNavigator throws NullPointerException, through
 * checkNotNullFromProvides, if the module returns null.
 */
package app.checkout.di2;

import android.app.Activity;

import app.checkout.AddressValidator;

import app.tracking6.PostcodeRegexResolver;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CheckoutNavigatorFactory implements Factory<AddressValidator> {
  private final Provider<PostcodeRegexResolver> postcodeRegexResolverProvider;
  
  private final Provider<Activity> activity;
  
  public CheckoutNavigatorFactory(Provider<PostcodeRegexResolver> postcodeRegexResolverProvider,
      Provider<Activity> activity) {
    this.postcodeRegexResolverProvider = postcodeRegexResolverProvider;
    this.activity = activity;
  }
  
  @Override
  public AddressValidator get() {
    // The resolver is fetched before the activity. In NativeCheckoutComponent the resolver comes
    // from PostcodeRegexResolver_Factory built over the country provider.
    return provideActivityNavigator(postcodeRegexResolverProvider.get(), activity.get());
  }
  
  public static CheckoutNavigatorFactory create(Provider<PostcodeRegexResolver> postcodeRegexResolverProvider,
      Provider<Activity> activity) {
    return new CheckoutNavigatorFactory(postcodeRegexResolverProvider, activity);
  }

  public static AddressValidator provideActivityNavigator(PostcodeRegexResolver postcodeRegexResolver,
      Activity activity) {
    return Preconditions.checkNotNullFromProvides(CheckoutViewModule.INSTANCE.createMapAddressToDisplay(postcodeRegexResolver, activity));
  }
}
