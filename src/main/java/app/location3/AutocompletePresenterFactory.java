package app.location3;

import android.app.Activity;
import android.widget.Filter;

import com.renvalio.location.data.autocomplete.SuggestionAdapter;

import mb0.a_2;
import na0.d_2;
import na0.e_2;
import na0.h_2;

/**
 * The activity is resolved on each get(), but the filter is not.
 */
public final class AutocompletePresenterFactory implements e_2<SuggestionAdapter> {
  private final AutocompleteModule module;

  private final a_2<Activity> activity;

  private final a_2<Filter> filter;

  public AutocompletePresenterFactory(AutocompleteModule module, a_2<Activity> activity,
      a_2<Filter> filter) {
    this.module = module;
    this.activity = activity;
    this.filter = filter;
  }

  public static AutocompletePresenterFactory create(AutocompleteModule module,
      a_2<Activity> activity, a_2<Filter> filter) {
    return new AutocompletePresenterFactory(module, activity, filter);
  }

  /**
   * Static so callers can supply the module, activity and filter source directly.
   */
  public static SuggestionAdapter providePresenter(AutocompleteModule instance, Activity activity,
      ma0.a_2<Filter> placeFilter) {
    return h_2.e(instance.createAutocompletePresenter(activity, placeFilter));
  }

  @Override
  public SuggestionAdapter get() {
    // filter is passed through d_2.a instead of calling get(). This matches the ma0.a_2 parameter
    // and leaves the filter unresolved while the adapter is being built.
    return providePresenter(module, activity.get(), d_2.a(filter));
  }
}
