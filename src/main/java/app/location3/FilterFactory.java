/*
 * Builds the autocomplete Filter by resolving eight dependencies and passing them to
 * AutocompleteModule.createFilter, which returns a SuggestionFilter. The constructor and create
 * only store the providers; nothing is resolved before get(). get() resolves every provider in
 * parameter order and then calls provideFilter. provideFilter can also be called directly with
 * ready-made values, and throws NullPointerException if the module returns null.
 */
package app.location3;

import android.content.res.Resources;
import android.widget.Filter;

import app.geo.SavedAddressRepository;
import app.location.homeinput.HomeInputConfig;
import app.tracking6.PostcodeRegexResolver;
import com.renvalio.location.data.autocomplete.SuggestionAdapter;
import com.renvalio.location.data.autocomplete.SuggestionAdapter.SuggestionCallbacks;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import suggestions.SuggestionSource;
import ui.autocomplete.SourceChecker;

public final class FilterFactory implements Factory<Filter> {
  private final AutocompleteModule module;

  /**
   * Resolved on every get(); the adapter from AutocompletePresenterFactory in turn takes a lazy
   * Filter, so these two depend on each other.
   */
  private final Provider<SuggestionAdapter> adapter;

  private final Provider<SuggestionCallbacks> callbacks;

  private final Provider<Resources> resources;

  private final Provider<SuggestionSource> suggestionSource;

  /**
   * Passed to createFilter as localSuggestionsRepository.
   */
  private final Provider<SavedAddressRepository> savedAddressRepository;

  private final Provider<PostcodeRegexResolver> postcodeRegexResolver;

  private final Provider<SourceChecker> sourceChecker;

  /**
   * Passed to createFilter as homeInputConfig, the last SuggestionFilter argument.
   */
  private final Provider<HomeInputConfig> config;

  public FilterFactory(AutocompleteModule module, Provider<SuggestionAdapter> adapter,
      Provider<SuggestionCallbacks> callbacks, Provider<Resources> resources,
      Provider<SuggestionSource> suggestionSource,
      Provider<SavedAddressRepository> savedAddressRepository,
      Provider<PostcodeRegexResolver> postcodeRegexResolver, Provider<SourceChecker> sourceChecker,
      Provider<HomeInputConfig> config) {
    this.module = module;
    this.adapter = adapter;
    this.callbacks = callbacks;
    this.resources = resources;
    this.suggestionSource = suggestionSource;
    this.savedAddressRepository = savedAddressRepository;
    this.postcodeRegexResolver = postcodeRegexResolver;
    this.sourceChecker = sourceChecker;
    this.config = config;
  }

  public static FilterFactory create(AutocompleteModule module, Provider<SuggestionAdapter> adapter,
      Provider<SuggestionCallbacks> callbacks, Provider<Resources> resources,
      Provider<SuggestionSource> suggestionSource,
      Provider<SavedAddressRepository> savedAddressRepository,
      Provider<PostcodeRegexResolver> postcodeRegexResolver,
      Provider<SourceChecker> sourceChecker, Provider<HomeInputConfig> config) {
    return new FilterFactory(module, adapter, callbacks, resources, suggestionSource, savedAddressRepository, postcodeRegexResolver, sourceChecker, config);
  }

  public static Filter provideFilter(AutocompleteModule instance, SuggestionAdapter adapter,
      SuggestionCallbacks callbacks, Resources resources, SuggestionSource suggestionSource,
      SavedAddressRepository localSuggestionsRepository,
      PostcodeRegexResolver postcodeRegexResolver, SourceChecker sourceChecker,
      HomeInputConfig homeInputConfig) {
    // createFilter reorders its inputs: SuggestionFilter gets resources, suggestion source and
    // saved-address repository first, then adapter and callbacks, then the rest, so the order here
    // differs from the constructor's.
    return Preconditions.checkNotNullFromProvides(instance.createFilter(adapter, callbacks, resources, suggestionSource, localSuggestionsRepository, postcodeRegexResolver, sourceChecker, homeInputConfig));
  }

  @Override
  public Filter get() {
    // Each get() resolves all eight providers and builds a new Filter; a lazy handle like the one
    // in AutocompletePresenterFactory is what keeps one instance.
    return provideFilter(module, adapter.get(), callbacks.get(), resources.get(), suggestionSource.get(), savedAddressRepository.get(), postcodeRegexResolver.get(), sourceChecker.get(), config.get());
  }
}
