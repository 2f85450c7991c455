/*
 * Supplies the SuggestionCallbacks for the autocomplete screen by asking AutocompleteModule to
 * look for them in an Activity. get() resolves the Activity on each call and passes it with the
 * module to provideFragment.
 */
package app.location3;

import android.app.Activity;

import com.renvalio.location.data.autocomplete.SuggestionAdapter.SuggestionCallbacks;

import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AutocompleteFragmentFactory implements Factory<SuggestionCallbacks> {
  private final AutocompleteModule module;

  private final Provider<Activity> activity;

  public AutocompleteFragmentFactory(AutocompleteModule module, Provider<Activity> activity) {
    this.module = module;
    this.activity = activity;
  }

  public static AutocompleteFragmentFactory create(AutocompleteModule module,
      Provider<Activity> activity) {
    return new AutocompleteFragmentFactory(module, activity);
  }

  public static SuggestionCallbacks provideFragment(AutocompleteModule instance,
      Activity activity) {
    // findAutocompleteFragment returns SuggestionCallbacks.NONE instead of null when no fragment
    // is found, so a missing fragment does not arrive at this null check as null.
    return Preconditions.checkNotNullFromProvides(instance.findAutocompleteFragment(activity));
  }

  @Override
  public SuggestionCallbacks get() {
    return provideFragment(module, activity.get());
  }
}
