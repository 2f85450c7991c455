package app.location3;

import app.factory.mapped.GooglePlacesRepository;
import app.helpcentre.api.HelpCentreApi;

public final class SuggestionsSearchFactory implements na0.e_2<HelpCentreApi> {
  private final mb0.a_2<GooglePlacesRepository> placesRepositoryProvider;

  public SuggestionsSearchFactory(mb0.a_2<GooglePlacesRepository> placesRepositoryProvider) {
    this.placesRepositoryProvider = placesRepositoryProvider;
  }

  public static SuggestionsSearchFactory create(
      mb0.a_2<GooglePlacesRepository> placesRepositoryProvider) {
    return new SuggestionsSearchFactory(placesRepositoryProvider);
  }

  /**
   * LocationModule builds a new GooglePlacesClient each time this runs.
   */
  public static HelpCentreApi provideSuggestionsSearch(GooglePlacesRepository repository) {
    return na0.h_2.e(LocationModule.provideSuggestionsSearch(repository));
  }

  /**
   * Reads the places repository provider on every call, so each get() returns a HelpCentreApi
   * wrapping the provider's current repository.
   */
  @Override
  public HelpCentreApi get() {
    return provideSuggestionsSearch(placesRepositoryProvider.get());
  }
}
