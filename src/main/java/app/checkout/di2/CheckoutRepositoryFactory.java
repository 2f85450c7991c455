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

/**
 * Factory for CheckoutLocationHelper. get() resolves its five providers in field order and passes
 * them to createValidatedAddressMapper. It keeps no result, so every call goes through that method
 * again.
 */
public final class CheckoutRepositoryFactory implements Factory<CheckoutLocationHelper> {
  private final Provider<SavedAddressRepository> preferenceStore;
  
  private final Provider<LocationSearchAddressFeature> pricingRepository;
  
  private final Provider<CheckoutValidatedLocationFeature> errorMapper;
  
  private final Provider<CrashReporter> consumerCache;
  
  private final Provider<CountryBoundsChecker> preferenceCache;
  
  public CheckoutRepositoryFactory(Provider<SavedAddressRepository> preferenceStore,
      Provider<LocationSearchAddressFeature> pricingRepository,
      Provider<CheckoutValidatedLocationFeature> errorMapper, Provider<CrashReporter> consumerCache,
      Provider<CountryBoundsChecker> preferenceCache) {
    this.preferenceStore = preferenceStore;
    this.pricingRepository = pricingRepository;
    this.errorMapper = errorMapper;
    this.consumerCache = consumerCache;
    this.preferenceCache = preferenceCache;
  }
  
  @Override
  public CheckoutLocationHelper get() {
    return provideRepository(preferenceStore.get(), pricingRepository.get(), errorMapper.get(), consumerCache.get(), preferenceCache.get());
  }
  
  public static CheckoutRepositoryFactory create(Provider<SavedAddressRepository> preferenceStore,
      Provider<LocationSearchAddressFeature> pricingRepository,
      Provider<CheckoutValidatedLocationFeature> errorMapper, Provider<CrashReporter> consumerCache,
      Provider<CountryBoundsChecker> preferenceCache) {
    return new CheckoutRepositoryFactory(preferenceStore, pricingRepository, errorMapper, consumerCache, preferenceCache);
  }

  /**
   * The static form lets callers pass objects they have already resolved. The five parameters have
   * distinct declared types, so mixing two of them up is likely to be caught at compile time.
   */
  public static CheckoutLocationHelper provideRepository(SavedAddressRepository preferenceStore,
      LocationSearchAddressFeature pricingRepository, CheckoutValidatedLocationFeature errorMapper,
      CrashReporter consumerCache, CountryBoundsChecker preferenceCache) {
    return Preconditions.checkNotNullFromProvides(CheckoutProvidersModule.INSTANCE.createValidatedAddressMapper(preferenceStore, pricingRepository, errorMapper, consumerCache, preferenceCache));
  }
}
