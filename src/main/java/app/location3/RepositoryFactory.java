/*
 * Supplies the SuggestionSource for autocomplete, which AutocompleteModule.createRepository builds
 * as a SuggestionRepository. get() resolves resources and country, wraps the HelpCentreApi
 * provider, and provideRepository throws NullPointerException if the module returns null.
 */
package app.location3;

import android.content.res.Resources;

import app.config.Country;
import app.helpcentre.api.HelpCentreApi;
import javax.inject.Provider;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import suggestions.SuggestionSource;

public final class RepositoryFactory implements Factory<SuggestionSource> {
  private final AutocompleteModule module;

  private final Provider<Resources> resources;

  private final Provider<Country> country;

  /**
   * Only ever read through the lazy handle made in get().
   */
  private final Provider<HelpCentreApi> helpCentreApi;

  public RepositoryFactory(AutocompleteModule module, Provider<Resources> resources,
      Provider<Country> country, Provider<HelpCentreApi> helpCentreApi) {
    this.module = module;
    this.resources = resources;
    this.country = country;
    this.helpCentreApi = helpCentreApi;
  }

  public static RepositoryFactory create(AutocompleteModule module, Provider<Resources> resources,
      Provider<Country> country, Provider<HelpCentreApi> helpCentreApi) {
    return new RepositoryFactory(module, resources, country, helpCentreApi);
  }

  public static SuggestionSource provideRepository(AutocompleteModule instance,
      Resources resources, Country country, dagger.Lazy<HelpCentreApi> helpCentreApi) {
    // createRepository calls get() on the lazy handle straight away, so the HelpCentreApi provider
    // is still resolved during this call, once for each repository.
    return Preconditions.checkNotNullFromProvides(instance.createRepository(resources, country, helpCentreApi));
  }

  @Override
  public SuggestionSource get() {
    // helpCentreApi is passed through DoubleCheck.lazy instead of calling get(), while resources and country
    // are resolved right away.
    return provideRepository(module, resources.get(), country.get(), DoubleCheck.lazy(helpCentreApi));
  }
}
