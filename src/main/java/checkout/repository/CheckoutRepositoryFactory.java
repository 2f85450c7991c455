/*
 * Builds CheckoutRepository from nine providers: dispatchers, two checkout network clients,
 * network config, the checkout and error mappers, the logger, the feature-flag checker and the
 * country. The constructor and create() only keep the providers, and get() resolves them and calls
 * the repository's constructor. The ErrorMapper here is app.checkout.module's, a different type
 * from the app.checkout.state ErrorMapper that the basket repository takes, so the two bindings
 * are separate.
 */
package checkout.repository;

import app.checkout.module.CheckoutMapper;
import app.checkout.module.ErrorMapper;
import app.checkout.tracking.CheckoutLogger;
import app.config.Country;
import app.config2.NetworkConfig;
import app.coroutines.DispatcherProvider;
import app.dagger.order.FeatureFlagChecker;
import checkout.client.CheckoutServiceClient;
import com.renvalio.checkout.apicheckoutdetails.client.CheckoutDetailsService;
import dagger.internal.Factory;
import javax.inject.Provider;

/** Factory for the checkout repository. */
public final class CheckoutRepositoryFactory implements Factory<CheckoutRepository> {
  private final Provider<DispatcherProvider> dispatcherProvider;
  private final Provider<CheckoutServiceClient> checkoutServiceClientProvider;
  private final Provider<CheckoutDetailsService> checkoutDetailsServiceProvider;
  private final Provider<NetworkConfig> networkConfigProvider;
  private final Provider<CheckoutMapper> checkoutMapperProvider;
  private final Provider<ErrorMapper> errorMapperProvider;
  private final Provider<CheckoutLogger> checkoutLoggerProvider;
  private final Provider<FeatureFlagChecker> featureFlagCheckerProvider;
  private final Provider<Country> countryProvider;

  /**
   * The parameter order follows the repository's constructor, which get() passes through position
   * by position.
   */
  public CheckoutRepositoryFactory(Provider<DispatcherProvider> dispatcherProvider,
      Provider<CheckoutServiceClient> checkoutServiceClientProvider,
      Provider<CheckoutDetailsService> checkoutDetailsServiceProvider, Provider<NetworkConfig> networkConfigProvider,
      Provider<CheckoutMapper> checkoutMapperProvider, Provider<ErrorMapper> errorMapperProvider,
      Provider<CheckoutLogger> checkoutLoggerProvider, Provider<FeatureFlagChecker> featureFlagCheckerProvider,
      Provider<Country> countryProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.checkoutServiceClientProvider = checkoutServiceClientProvider;
    this.checkoutDetailsServiceProvider = checkoutDetailsServiceProvider;
    this.networkConfigProvider = networkConfigProvider;
    this.checkoutMapperProvider = checkoutMapperProvider;
    this.errorMapperProvider = errorMapperProvider;
    this.checkoutLoggerProvider = checkoutLoggerProvider;
    this.featureFlagCheckerProvider = featureFlagCheckerProvider;
    this.countryProvider = countryProvider;
  }

  /**
   * Asks each provider for a value on every call and returns a new repository. Config, country and
   * feature flags are therefore read as they stand when get() runs, not when the factory was made.
   */
  @Override
  public CheckoutRepository get() {
    return new CheckoutRepository(dispatcherProvider.get(), checkoutServiceClientProvider.get(),
        checkoutDetailsServiceProvider.get(), networkConfigProvider.get(), checkoutMapperProvider.get(),
        errorMapperProvider.get(), checkoutLoggerProvider.get(), featureFlagCheckerProvider.get(), countryProvider.get());
  }

  /**
   * Static entry point with the constructor's parameters; it makes the factory only, and no
   * provider is resolved until get().
   */
  public static CheckoutRepositoryFactory create(Provider<DispatcherProvider> dispatcherProvider,
      Provider<CheckoutServiceClient> checkoutServiceClientProvider,
      Provider<CheckoutDetailsService> checkoutDetailsServiceProvider, Provider<NetworkConfig> networkConfigProvider,
      Provider<CheckoutMapper> checkoutMapperProvider, Provider<ErrorMapper> errorMapperProvider,
      Provider<CheckoutLogger> checkoutLoggerProvider, Provider<FeatureFlagChecker> featureFlagCheckerProvider,
      Provider<Country> countryProvider) {
    return new CheckoutRepositoryFactory(dispatcherProvider, checkoutServiceClientProvider, checkoutDetailsServiceProvider,
        networkConfigProvider, checkoutMapperProvider, errorMapperProvider, checkoutLoggerProvider,
        featureFlagCheckerProvider, countryProvider);
  }
}
