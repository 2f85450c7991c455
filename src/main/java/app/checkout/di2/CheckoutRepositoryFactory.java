/*
 * Supplies a CheckoutLocationHelper by passing a saved-address repository, two location feature
 * flags, a crash reporter and a country bounds checker to
 * CheckoutProvidersModule.INSTANCE.createValidatedAddressMapper. get() re-resolves all five
 * providers on each call and delegates to the static provideRepository, which can also be called
 * directly with ready values.
 */
package app.checkout.di2;

import checkout.address.CheckoutLocationHelper;

import app.features2.CheckoutValidatedLocationFeature;
import app.features2.LocationSearchAddressFeature;

import app.geo.CountryBoundsChecker;
import app.geo.SavedAddressRepository;

import app.crashlog.CrashReporter;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CheckoutRepositoryFactory implements Factory<CheckoutLocationHelper> {
  private final Provider<SavedAddressRepository> savedAddressRepositoryProvider;
  
  private final Provider<LocationSearchAddressFeature> locationSearchAddressFeatureProvider;
  
  private final Provider<CheckoutValidatedLocationFeature> checkoutValidatedLocationFeatureProvider;
  
  private final Provider<CrashReporter> crashReporterProvider;
  
  private final Provider<CountryBoundsChecker> countryBoundsCheckerProvider;
  
  /**
   * Stores the providers without calling them, so any failure in an upstream provider appears only
   * when get() runs.
   */
  public CheckoutRepositoryFactory(Provider<SavedAddressRepository> savedAddressRepositoryProvider,
      Provider<LocationSearchAddressFeature> locationSearchAddressFeatureProvider,
      Provider<CheckoutValidatedLocationFeature> checkoutValidatedLocationFeatureProvider, Provider<CrashReporter> crashReporterProvider,
      Provider<CountryBoundsChecker> countryBoundsCheckerProvider) {
    this.savedAddressRepositoryProvider = savedAddressRepositoryProvider;
    this.locationSearchAddressFeatureProvider = locationSearchAddressFeatureProvider;
    this.checkoutValidatedLocationFeatureProvider = checkoutValidatedLocationFeatureProvider;
    this.crashReporterProvider = crashReporterProvider;
    this.countryBoundsCheckerProvider = countryBoundsCheckerProvider;
  }
  
  @Override
  public CheckoutLocationHelper get() {
    // Providers are resolved in parameter order. In NativeCheckoutComponent they are
    // preferenceStore (backed by getRecentSearchManager), pricingRepository, errorMapper,
    // consumerCache (backed by getCrashLogger) and preferenceCache.
    return provideRepository(savedAddressRepositoryProvider.get(), locationSearchAddressFeatureProvider.get(), checkoutValidatedLocationFeatureProvider.get(), crashReporterProvider.get(), countryBoundsCheckerProvider.get());
  }
  
  public static CheckoutRepositoryFactory create(Provider<SavedAddressRepository> savedAddressRepositoryProvider,
      Provider<LocationSearchAddressFeature> locationSearchAddressFeatureProvider,
      Provider<CheckoutValidatedLocationFeature> checkoutValidatedLocationFeatureProvider, Provider<CrashReporter> crashReporterProvider,
      Provider<CountryBoundsChecker> countryBoundsCheckerProvider) {
    return new CheckoutRepositoryFactory(savedAddressRepositoryProvider, locationSearchAddressFeatureProvider, checkoutValidatedLocationFeatureProvider, crashReporterProvider, countryBoundsCheckerProvider);
  }

  /**
   * If the module method returns null, checkNotNullFromProvides throws a NullPointerException
   * instead of returning it. The five arguments pass through unchecked.
   */
  public static CheckoutLocationHelper provideRepository(SavedAddressRepository savedAddressRepository,
      LocationSearchAddressFeature locationSearchAddressFeature, CheckoutValidatedLocationFeature checkoutValidatedLocationFeature,
      CrashReporter crashReporter, CountryBoundsChecker countryBoundsChecker) {
    return Preconditions.checkNotNullFromProvides(CheckoutProvidersModule.INSTANCE.createValidatedAddressMapper(savedAddressRepository, locationSearchAddressFeature, checkoutValidatedLocationFeature, crashReporter, countryBoundsChecker));
  }
}
