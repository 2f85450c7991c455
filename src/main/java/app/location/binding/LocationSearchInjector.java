/*
 * Assigns the suggestions view-model factory to a field of a LocationSearchSuggestionsFragment,
 * overwriting any earlier value.
 */
package app.location.binding;

import com.renvalio.location.ui.locationsearch.LocationSearchSuggestionsFragment;

public final class LocationSearchInjector {
  public static void injectViewModelFactory(LocationSearchSuggestionsFragment instance,
      SuggestionsViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
