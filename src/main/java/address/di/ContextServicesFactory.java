/*
 * Dagger factory for a PrepopulatedAddressResolver built by
 * AddressModule.INSTANCE.createAddressSuggestions from feature flags, the Application, the
 * Country, Resources, a SourceChecker and a SavedAddressRepository. The constructor only stores
 * the six providers; get() resolves all of them on every call and hands the values to
 * provideServices, which rejects a null result. DaggerAddressComponent wraps it in DoubleCheck, so
 * there the resolver and its six inputs are fetched once per component.
 */
package address.di;

import android.app.Application;
import android.content.res.Resources;

import address3.AddressFeatureFlags;
import address3.PrepopulatedAddressResolver;
import app.config.Country;
import app.geo.SavedAddressRepository;
import ui.autocomplete.SourceChecker;

/**
 * Supplies the PrepopulatedAddressResolver from six inputs.
 */
public final class ContextServicesFactory implements dagger.internal.Factory<PrepopulatedAddressResolver> {
  private final javax.inject.Provider<AddressFeatureFlags> addressDepsProvider;

  private final javax.inject.Provider<Application> applicationProvider;

  private final javax.inject.Provider<Country> countryProvider;

  private final javax.inject.Provider<Resources> resourcesProvider;

  private final javax.inject.Provider<SourceChecker> sourceCheckerProvider;

  private final javax.inject.Provider<SavedAddressRepository> sessionRepositoryProvider;

  public ContextServicesFactory(javax.inject.Provider<AddressFeatureFlags> addressDepsProvider,
      javax.inject.Provider<Application> applicationProvider, javax.inject.Provider<Country> countryProvider,
      javax.inject.Provider<Resources> resourcesProvider,
      javax.inject.Provider<SourceChecker> sourceCheckerProvider,
      javax.inject.Provider<SavedAddressRepository> sessionRepositoryProvider) {
    this.addressDepsProvider = addressDepsProvider;
    this.applicationProvider = applicationProvider;
    this.countryProvider = countryProvider;
    this.resourcesProvider = resourcesProvider;
    this.sourceCheckerProvider = sourceCheckerProvider;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  @Override
  public PrepopulatedAddressResolver get() {
    // Providers are resolved left to right in parameter order. When built by
    // DaggerAddressComponent, a null from an AppComponent accessor such as country() throws inside
    // that provider, before createAddressSuggestions runs.
    return provideServices(addressDepsProvider.get(), applicationProvider.get(), countryProvider.get(), resourcesProvider.get(), sourceCheckerProvider.get(), sessionRepositoryProvider.get());
  }

  public static ContextServicesFactory create(
      javax.inject.Provider<AddressFeatureFlags> addressDepsProvider,
      javax.inject.Provider<Application> applicationProvider, javax.inject.Provider<Country> countryProvider,
      javax.inject.Provider<Resources> resourcesProvider,
      javax.inject.Provider<SourceChecker> sourceCheckerProvider,
      javax.inject.Provider<SavedAddressRepository> sessionRepositoryProvider) {
    return new ContextServicesFactory(addressDepsProvider, applicationProvider, countryProvider, resourcesProvider, sourceCheckerProvider, sessionRepositoryProvider);
  }

  /**
   * The arguments go to createAddressSuggestions in the order received; when editing, match them
   * by type rather than by parameter name, since settings holds a Country and settingsRepository
   * holds a SourceChecker.
   */
  public static PrepopulatedAddressResolver provideServices(AddressFeatureFlags addressDeps,
      Application application, Country settings, Resources resources,
      SourceChecker settingsRepository, SavedAddressRepository sessionRepository) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(AddressModule.INSTANCE.createAddressSuggestions(addressDeps, application, settings, resources, settingsRepository, sessionRepository));
  }
}
