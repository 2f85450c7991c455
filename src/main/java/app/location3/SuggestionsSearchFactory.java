/*
 * Produces the HelpCentreApi used for place suggestions. get() takes a GooglePlacesRepository from
 * its provider, and provideSuggestionsSearch has LocationModule wrap it in a new
 * GooglePlacesClient, throwing if null comes back.
 */
package app.location3;

import app.factory.mapped.GooglePlacesRepository;
import app.helpcentre.api.HelpCentreApi;

public final class SuggestionsSearchFactory implements dagger.internal.Factory<HelpCentreApi> {
  private final javax.inject.Provider<GooglePlacesRepository> placesRepositoryProvider;

  public SuggestionsSearchFactory(javax.inject.Provider<GooglePlacesRepository> placesRepositoryProvider) {
    this.placesRepositoryProvider = placesRepositoryProvider;
  }

  public static SuggestionsSearchFactory create(
      javax.inject.Provider<GooglePlacesRepository> placesRepositoryProvider) {
    return new SuggestionsSearchFactory(placesRepositoryProvider);
  }

  public static HelpCentreApi provideSuggestionsSearch(GooglePlacesRepository repository) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(LocationModule.provideSuggestionsSearch(repository));
  }

  @Override
  public HelpCentreApi get() {
    // Each get() makes a new client over a repository from the provider. Reuse comes only from
    // wrappers such as DoubleCheck.lazy in the component.
    return provideSuggestionsSearch(placesRepositoryProvider.get());
  }
}
