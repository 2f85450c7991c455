package app.location3;

import android.content.res.Resources;
import android.widget.Filter;

import app.geo.SavedAddressRepository;
import app.location.homeinput.HomeInputConfig;
import app.tracking6.PostcodeRegexResolver;
import com.renvalio.location.data.autocomplete.SuggestionAdapter;
import com.renvalio.location.data.autocomplete.SuggestionAdapter.SuggestionCallbacks;
import mb0.a_2;
import na0.e_2;
import na0.h_2;
import suggestions.SuggestionSource;
import ui.autocomplete.SourceChecker;

/**
 * Each get() call resolves all eight fields and asks the module for a new SuggestionFilter.
 */
public final class FilterFactory implements e_2<Filter> {
  private final AutocompleteModule module;

  private final a_2<SuggestionAdapter> adapter;

  private final a_2<SuggestionCallbacks> callbacks;

  private final a_2<Resources> resources;

  private final a_2<SuggestionSource> suggestionSource;

  private final a_2<SavedAddressRepository> savedAddressRepository;

  private final a_2<PostcodeRegexResolver> postcodeRegexResolver;

  private final a_2<SourceChecker> sourceChecker;

  private final a_2<HomeInputConfig> config;

  public FilterFactory(AutocompleteModule module, a_2<SuggestionAdapter> adapter,
      a_2<SuggestionCallbacks> callbacks, a_2<Resources> resources,
      a_2<SuggestionSource> suggestionSource,
      a_2<SavedAddressRepository> savedAddressRepository,
      a_2<PostcodeRegexResolver> postcodeRegexResolver, a_2<SourceChecker> sourceChecker,
      a_2<HomeInputConfig> config) {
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

  public static FilterFactory create(AutocompleteModule module, a_2<SuggestionAdapter> adapter,
      a_2<SuggestionCallbacks> callbacks, a_2<Resources> resources,
      a_2<SuggestionSource> suggestionSource,
      a_2<SavedAddressRepository> savedAddressRepository,
      a_2<PostcodeRegexResolver> postcodeRegexResolver,
      a_2<SourceChecker> sourceChecker, a_2<HomeInputConfig> config) {
    return new FilterFactory(module, adapter, callbacks, resources, suggestionSource, savedAddressRepository, postcodeRegexResolver, sourceChecker, config);
  }

  /**
   * The arguments are handed to createFilter in its own parameter order. savedAddressRepository
   * arrives as localSuggestionsRepository, so a reorder must change both signatures together.
   */
  public static Filter provideFilter(AutocompleteModule instance, SuggestionAdapter adapter,
      SuggestionCallbacks callbacks, Resources resources, SuggestionSource suggestionSource,
      SavedAddressRepository localSuggestionsRepository,
      PostcodeRegexResolver postcodeRegexResolver, SourceChecker sourceChecker,
      HomeInputConfig homeInputConfig) {
    return h_2.e(instance.createFilter(adapter, callbacks, resources, suggestionSource, localSuggestionsRepository, postcodeRegexResolver, sourceChecker, homeInputConfig));
  }

  @Override
  public Filter get() {
    // Each field's get() is called in parameter order. adapter is resolved immediately here,
    // unlike the filter inside AutocompletePresenterFactory.
    return provideFilter(module, adapter.get(), callbacks.get(), resources.get(), suggestionSource.get(), savedAddressRepository.get(), postcodeRegexResolver.get(), sourceChecker.get(), config.get());
  }
}
