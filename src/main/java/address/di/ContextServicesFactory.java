package address.di;

import android.app.Application;
import android.content.res.Resources;

import address3.AddressFeatureFlags;
import address3.PrepopulatedAddressResolver;
import app.config.Country;
import app.geo.SavedAddressRepository;
import ui.autocomplete.SourceChecker;

/**
 * Supplies the PrepopulatedAddressResolver from six inputs. Field names do not match their types:
 * settingsProvider yields Country and settingsRepositoryProvider yields SourceChecker. Match by
 * type when editing.
 */
public final class ContextServicesFactory implements na0.e_2<PrepopulatedAddressResolver> {
  private final mb0.a_2<AddressFeatureFlags> addressDepsProvider;

  private final mb0.a_2<Application> applicationProvider;

  private final mb0.a_2<Country> settingsProvider;

  private final mb0.a_2<Resources> resourcesProvider;

  private final mb0.a_2<SourceChecker> settingsRepositoryProvider;

  private final mb0.a_2<SavedAddressRepository> sessionRepositoryProvider;

  public ContextServicesFactory(mb0.a_2<AddressFeatureFlags> addressDepsProvider,
      mb0.a_2<Application> applicationProvider, mb0.a_2<Country> settingsProvider,
      mb0.a_2<Resources> resourcesProvider,
      mb0.a_2<SourceChecker> settingsRepositoryProvider,
      mb0.a_2<SavedAddressRepository> sessionRepositoryProvider) {
    this.addressDepsProvider = addressDepsProvider;
    this.applicationProvider = applicationProvider;
    this.settingsProvider = settingsProvider;
    this.resourcesProvider = resourcesProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
  }

  @Override
  public PrepopulatedAddressResolver get() {
    // Java evaluates arguments left to right, so the six providers are read in parameter order on
    // every call.
    return provideServices(addressDepsProvider.get(), applicationProvider.get(), settingsProvider.get(), resourcesProvider.get(), settingsRepositoryProvider.get(), sessionRepositoryProvider.get());
  }

  public static ContextServicesFactory create(
      mb0.a_2<AddressFeatureFlags> addressDepsProvider,
      mb0.a_2<Application> applicationProvider, mb0.a_2<Country> settingsProvider,
      mb0.a_2<Resources> resourcesProvider,
      mb0.a_2<SourceChecker> settingsRepositoryProvider,
      mb0.a_2<SavedAddressRepository> sessionRepositoryProvider) {
    return new ContextServicesFactory(addressDepsProvider, applicationProvider, settingsProvider, resourcesProvider, settingsRepositoryProvider, sessionRepositoryProvider);
  }

  /**
   * Parameters are passed positionally to createAddressSuggestions, so their order must match that
   * method's signature exactly. Swapping two arguments of the same type would go unnoticed.
   */
  public static PrepopulatedAddressResolver provideServices(AddressFeatureFlags addressDeps,
      Application application, Country settings, Resources resources,
      SourceChecker settingsRepository, SavedAddressRepository sessionRepository) {
    return na0.h_2.e(AddressModule.INSTANCE.createAddressSuggestions(addressDeps, application, settings, resources, settingsRepository, sessionRepository));
  }
}
