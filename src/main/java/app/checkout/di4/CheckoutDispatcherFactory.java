/*
 * Dagger factory that builds a CheckoutDispatcher from six dependencies: a feature-flag checker,
 * the country, a navigator, the session provider and two customer-details flag sets. The
 * constructor or create() stores one Provider per dependency. get() resolves each Provider and
 * passes the results to newInstance(), which calls the CheckoutDispatcher constructor with the
 * same argument order.
 */
package app.checkout.di4;

import com.renvalio.dispatcher.CheckoutDispatcher;

import app.auth.SessionProvider;
import app.config.Country;
import app.dagger.order.FeatureFlagChecker;
import app.features2.NewCustomerDetailsAnzFlags;
import app.features2.NewCustomerDetailsFlags;
import app.navigation2.Navigator;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class CheckoutDispatcherFactory implements Factory<CheckoutDispatcher> {
  /**
   * Each field holds a Provider rather than a value, so nothing is resolved until get() runs.
   */
  private final Provider<FeatureFlagChecker> featureFlagCheckerProvider;

  private final Provider<Country> countryProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<SessionProvider> sessionProvider;

  private final Provider<NewCustomerDetailsFlags> newCustomerDetailsFlagsProvider;

  private final Provider<NewCustomerDetailsAnzFlags> newCustomerDetailsAnzFlagsProvider;

  public CheckoutDispatcherFactory(
      Provider<FeatureFlagChecker> featureFlagCheckerProvider,
      Provider<Country> countryProvider, Provider<Navigator> navigatorProvider,
      Provider<SessionProvider> sessionProvider,
      Provider<NewCustomerDetailsFlags> newCustomerDetailsFlagsProvider,
      Provider<NewCustomerDetailsAnzFlags> newCustomerDetailsAnzFlagsProvider) {
    this.featureFlagCheckerProvider = featureFlagCheckerProvider;
    this.countryProvider = countryProvider;
    this.navigatorProvider = navigatorProvider;
    this.sessionProvider = sessionProvider;
    this.newCustomerDetailsFlagsProvider = newCustomerDetailsFlagsProvider;
    this.newCustomerDetailsAnzFlagsProvider = newCustomerDetailsAnzFlagsProvider;
  }

  @Override
  public CheckoutDispatcher get() {
    // The providers are queried on every call, left to right in argument order, so each get()
    // yields a new CheckoutDispatcher. If one provider throws, the providers after it are never
    // called.
    return newInstance(featureFlagCheckerProvider.get(), countryProvider.get(), navigatorProvider.get(), sessionProvider.get(), newCustomerDetailsFlagsProvider.get(), newCustomerDetailsAnzFlagsProvider.get());
  }

  public static CheckoutDispatcherFactory create(
      Provider<FeatureFlagChecker> featureFlagCheckerProvider,
      Provider<Country> countryProvider, Provider<Navigator> navigatorProvider,
      Provider<SessionProvider> sessionProvider,
      Provider<NewCustomerDetailsFlags> newCustomerDetailsFlagsProvider,
      Provider<NewCustomerDetailsAnzFlags> newCustomerDetailsAnzFlagsProvider) {
    // Returns a new factory on every call and caches nothing, so two calls with the same providers
    // give two independent factories.
    return new CheckoutDispatcherFactory(featureFlagCheckerProvider, countryProvider, navigatorProvider, sessionProvider, newCustomerDetailsFlagsProvider, newCustomerDetailsAnzFlagsProvider);
  }

  public static CheckoutDispatcher newInstance(FeatureFlagChecker featureFlagChecker,
      Country country, Navigator navigator, SessionProvider sessionProvider,
      NewCustomerDetailsFlags newCustomerDetailsFlags,
      NewCustomerDetailsAnzFlags newCustomerDetailsAnzFlags) {
    // Arguments are forwarded by position, so any change to the parameter order here must match
    // the CheckoutDispatcher constructor and the call in get().
    return new CheckoutDispatcher(featureFlagChecker, country, navigator, sessionProvider, newCustomerDetailsFlags, newCustomerDetailsAnzFlags);
  }
}
