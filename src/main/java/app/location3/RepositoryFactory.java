package app.location3;

import android.content.res.Resources;

import app.config.Country;
import app.helpcentre.api.HelpCentreApi;
import mb0.a_2;
import na0.d_2;
import na0.e_2;
import na0.h_2;
import suggestions.SuggestionSource;

/**
 * Each get() call builds a new SuggestionSource from resources, country and the API source.
 */
public final class RepositoryFactory implements e_2<SuggestionSource> {
  private final AutocompleteModule module;

  private final a_2<Resources> resources;

  private final a_2<Country> country;

  private final a_2<HelpCentreApi> helpCentreApi;

  public RepositoryFactory(AutocompleteModule module, a_2<Resources> resources,
      a_2<Country> country, a_2<HelpCentreApi> helpCentreApi) {
    this.module = module;
    this.resources = resources;
    this.country = country;
    this.helpCentreApi = helpCentreApi;
  }

  public static RepositoryFactory create(AutocompleteModule module, a_2<Resources> resources,
      a_2<Country> country, a_2<HelpCentreApi> helpCentreApi) {
    return new RepositoryFactory(module, resources, country, helpCentreApi);
  }

  /**
   * helpCentreApi stays unresolved here. It is resolved inside createRepository.
   */
  public static SuggestionSource provideRepository(AutocompleteModule instance,
      Resources resources, Country country, ma0.a_2<HelpCentreApi> helpCentreApi) {
    return h_2.e(instance.createRepository(resources, country, helpCentreApi));
  }

  @Override
  public SuggestionSource get() {
    // helpCentreApi is passed through d_2.a instead of calling get(), while resources and country
    // are resolved right away.
    return provideRepository(module, resources.get(), country.get(), d_2.a(helpCentreApi));
  }
}
