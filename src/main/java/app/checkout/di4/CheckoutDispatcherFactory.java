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

/**
 * Builds a CheckoutDispatcher from six providers. Every get() call produces a new instance.
 */
public final class CheckoutDispatcherFactory implements Factory<CheckoutDispatcher> {
  private final a_2<FeatureFlagChecker> featureFlagCheckerProvider;

  private final a_2<Country> countryProvider;

  private final a_2<Navigator> navigatorProvider;

  private final a_2<SessionProvider> sessionProvider;

  private final a_2<NewCustomerDetailsFlags> newCustomerDetailsFlagsProvider;

  private final a_2<NewCustomerDetailsAnzFlags> newCustomerDetailsAnzFlagsProvider;

  public CheckoutDispatcherFactory(
      a_2<FeatureFlagChecker> featureFlagCheckerProvider,
      a_2<Country> countryProvider, a_2<Navigator> navigatorProvider,
      a_2<SessionProvider> sessionProvider,
      a_2<NewCustomerDetailsFlags> newCustomerDetailsFlagsProvider,
      a_2<NewCustomerDetailsAnzFlags> newCustomerDetailsAnzFlagsProvider) {
    this.featureFlagCheckerProvider = featureFlagCheckerProvider;
    this.countryProvider = countryProvider;
    this.navigatorProvider = navigatorProvider;
    this.sessionProvider = sessionProvider;
    this.newCustomerDetailsFlagsProvider = newCustomerDetailsFlagsProvider;
    this.newCustomerDetailsAnzFlagsProvider = newCustomerDetailsAnzFlagsProvider;
  }

  @Override
  public CheckoutDispatcher get() {
    // Each provider is read again on every call. The argument order must match the
    // CheckoutDispatcher constructor's parameter order.
    return newInstance(featureFlagCheckerProvider.get(), countryProvider.get(), navigatorProvider.get(), sessionProvider.get(), newCustomerDetailsFlagsProvider.get(), newCustomerDetailsAnzFlagsProvider.get());
  }

  /**
   * Static equivalent of the constructor. It keeps the providers and resolves nothing until get().
   */
  public static CheckoutDispatcherFactory create(
      a_2<FeatureFlagChecker> featureFlagCheckerProvider,
      a_2<Country> countryProvider, a_2<Navigator> navigatorProvider,
      a_2<SessionProvider> sessionProvider,
      a_2<NewCustomerDetailsFlags> newCustomerDetailsFlagsProvider,
      a_2<NewCustomerDetailsAnzFlags> newCustomerDetailsAnzFlagsProvider) {
    return new CheckoutDispatcherFactory(featureFlagCheckerProvider, countryProvider, navigatorProvider, sessionProvider, newCustomerDetailsFlagsProvider, newCustomerDetailsAnzFlagsProvider);
  }

  /**
   * Builds directly from resolved values, with no providers involved. The values are passed
   * through in the same order as in get().
   */
  public static CheckoutDispatcher newInstance(FeatureFlagChecker featureFlagChecker,
      Country country, Navigator navigator, SessionProvider sessionProvider,
      NewCustomerDetailsFlags newCustomerDetailsFlags,
      NewCustomerDetailsAnzFlags newCustomerDetailsAnzFlags) {
    return new CheckoutDispatcher(featureFlagChecker, country, navigator, sessionProvider, newCustomerDetailsFlags, newCustomerDetailsAnzFlags);
  }
}
