/*
 * Builds ChooseAddressViewModel from a LocationServiceProd provider. The constructor is private,
 * so create() is the only way to get this factory. Each get() asks the provider again before
 * constructing a new view model.
 */
package app.autocomplete;

/** Dagger factory for ChooseAddressViewModel in the location component's graph (app.location3.DaggerLocationComponent). */

public final class ChooseAddressViewModelFactory implements dagger.internal.Factory<app.autocomplete.ChooseAddressViewModel> {
  private final javax.inject.Provider<app.injection.context.LocationServiceProd> locationService;

  /**
   * Private, so graph code must go through create().
   */
  private ChooseAddressViewModelFactory(javax.inject.Provider<app.injection.context.LocationServiceProd> locationService) {
    this.locationService = locationService;
  }

  public static ChooseAddressViewModelFactory create(javax.inject.Provider<app.injection.context.LocationServiceProd> locationService) {
    return new ChooseAddressViewModelFactory(locationService);
  }

  @Override
  public app.autocomplete.ChooseAddressViewModel get() {
    return new app.autocomplete.ChooseAddressViewModel(locationService.get());
  }
}
