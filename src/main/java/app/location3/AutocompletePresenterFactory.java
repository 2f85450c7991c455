/*
 * Builds the SuggestionAdapter for autocomplete from AutocompleteModule, the current Activity and
 * the Filter provider. Each get() resolves the Activity and wraps the filter provider in a lazy
 * handle before calling providePresenter, which delegates to createAutocompletePresenter.
 */
package app.location3;

import android.app.Activity;
import android.widget.Filter;

import com.renvalio.location.data.autocomplete.SuggestionAdapter;

import javax.inject.Provider;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AutocompletePresenterFactory implements Factory<SuggestionAdapter> {
  private final AutocompleteModule module;

  private final Provider<Activity> activity;

  private final Provider<Filter> filter;

  public AutocompletePresenterFactory(AutocompleteModule module, Provider<Activity> activity,
      Provider<Filter> filter) {
    this.module = module;
    this.activity = activity;
    this.filter = filter;
  }

  public static AutocompletePresenterFactory create(AutocompleteModule module,
      Provider<Activity> activity, Provider<Filter> filter) {
    return new AutocompletePresenterFactory(module, activity, filter);
  }

  public static SuggestionAdapter providePresenter(AutocompleteModule instance, Activity activity,
      dagger.Lazy<Filter> placeFilter) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.createAutocompletePresenter(activity, placeFilter));
  }

  /**
   * The DoubleCheck.lazy handle calls filter.get() at most once and returns that same Filter
   * later; each call here makes a new handle.
   */
  @Override
  public SuggestionAdapter get() {
    // filter is passed through DoubleCheck.lazy instead of calling get(). This matches the dagger.Lazy parameter
    // and leaves the filter unresolved while the adapter is being built.
    return providePresenter(module, activity.get(), DoubleCheck.lazy(filter));
  }
}
