package app.location3;

import android.app.Activity;

import com.renvalio.location.data.autocomplete.SuggestionAdapter.SuggestionCallbacks;

import mb0.a_2;
import na0.e_2;
import na0.h_2;

/**
 * The activity is resolved on every get(). The result is never null because the module falls back
 * to SuggestionCallbacks.NONE.
 */
public final class AutocompleteFragmentFactory implements e_2<SuggestionCallbacks> {
  private final AutocompleteModule module;

  private final a_2<Activity> activity;

  public AutocompleteFragmentFactory(AutocompleteModule module, a_2<Activity> activity) {
    this.module = module;
    this.activity = activity;
  }

  public static AutocompleteFragmentFactory create(AutocompleteModule module,
      a_2<Activity> activity) {
    return new AutocompleteFragmentFactory(module, activity);
  }

  /**
   * Static so callers can look up callbacks for an activity they already hold.
   */
  public static SuggestionCallbacks provideFragment(AutocompleteModule instance,
      Activity activity) {
    return h_2.e(instance.findAutocompleteFragment(activity));
  }

  @Override
  public SuggestionCallbacks get() {
    return provideFragment(module, activity.get());
  }
}
