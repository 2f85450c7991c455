/*
 * Turns what the user has typed into suggestion rows for SuggestionAdapter. performFiltering runs
 * on Filter's worker thread. An empty query produces a history list led by a current-location
 * entry, and a query matching the postcode pattern produces an empty autocomplete list flagged as
 * a postcode. Any other query is sent to the SuggestionSource. publishResults then runs on the UI
 * thread, refills the adapter and reports a message id through the callbacks, while fetchRemote
 * reports the first place id.
 */
package com.renvalio.location.data.autocomplete;

import android.content.res.Resources;
import android.widget.Filter;

import address2.RecentSearch;

import app.geo.SavedAddressRepository;

import app.location.homeinput.HomeInputConfig;

import app.tracking6.PostcodeRegexResolver;

import com.renvalio.location.R;

import suggestions.SuggestionSource;

import ui.autocomplete.SourceChecker;

import java.util.ArrayList;
import java.util.List;

public class SuggestionFilter extends Filter {

    private final Resources resources;
    private final SuggestionAdapter adapter;
    private final SuggestionSource source;
    private final SavedAddressRepository history;
    private final SuggestionAdapter.SuggestionCallbacks callbacks;
    private final PostcodeRegexResolver postcodeRegexProvider;
    private final SourceChecker featureFlags;
    private final String myLocationLabel;
    private final HomeInputConfig formatter;
    private final String addressFormat;

    public SuggestionFilter(Resources resources,
                            SuggestionSource suggestionSource,
                            SavedAddressRepository historyRepository,
                            SuggestionAdapter adapter,
                            SuggestionAdapter.SuggestionCallbacks callbacks,
                            PostcodeRegexResolver postcodeRegexProvider,
                            SourceChecker featureFlags,
                            HomeInputConfig homeInputConfig) {
        this.resources = resources;
        source = suggestionSource;
        history = historyRepository;
        this.adapter = adapter;
        this.callbacks = callbacks;
        this.postcodeRegexProvider = postcodeRegexProvider;
        myLocationLabel = resources.getString(R.string.autocomplete_my_current_location);
        this.featureFlags = featureFlags;
        formatter = homeInputConfig;
        // The format pattern is read once here and reused for every history row.
        addressFormat = formatter.getFormatPattern();
    }

    /**
     * Called from performFiltering, so fetchSuggestions and onFirstSuggestion both run on the
     * filter's worker thread. A null or empty result reports null as the first place id, and a
     * null list is passed back unchanged, which later shows the network error message.
     */
    private List<Suggestion> fetchRemote(String query) {
        List<Suggestion> suggestions = source.fetchSuggestions(query);
        final String firstSuggestion;
        if (suggestions == null || suggestions.isEmpty()) {
            firstSuggestion = null;
        } else {
            firstSuggestion = suggestions.get(0).getPlaceId();
        }
        callbacks.onFirstSuggestion(firstSuggestion);
        return suggestions;
    }

    private List<Suggestion> buildHistory() {
        // Without a repository, null is returned, and publishResults treats that like a failed
        // fetch.
        if (history == null) {
            return null;
        }
        List<RecentSearch> savedAddresses = history.getAddresses();
        List<Suggestion> result = new ArrayList<>();
        // Example: saved addresses A then B give [A], then [B, A]; the geolocation entry then goes
        // in at index 0, giving [my location, B, A].
        for (RecentSearch historyItem: savedAddresses) {
            // reversing the list
            result.add(
                    0,
                    new Suggestion(
                            Suggestion.Type.HISTORY,
                            formatHistoryItem(historyItem),
                            null,
                            historyItem.getLatitude(),
                            historyItem.getLongitude(),
                            historyItem.getStreetNumberOrBuilding(),
                            historyItem.getStreet(),
                            historyItem.getCity(),
                            historyItem.getAdminArea(),
                            historyItem.getPostcode()));
        }
        // Inserted last at index 0, so the current-location entry always heads the list and a
        // history result is never empty.
        result.add(0, new Suggestion(Suggestion.Type.GEOLOCATION, myLocationLabel, null));
        return result;
    }

    private boolean matchesPostcode(CharSequence query) {
        boolean result = false;
        // Postcode detection only happens when isSavedSource is true; otherwise every non-empty
        // query goes to the remote source.
        if (featureFlags.isSavedSource()) {
            int resId = postcodeRegexProvider.getPostcodeRegexRes();
            String regex = resources.getString(resId);
            // String.matches requires the whole query to fit the pattern, not just a prefix. The
            // regex resource is looked up on every call.
            result = query.toString().matches(regex);
        }

        return result;
    }

    /**
     * Example: street number "12", street "Main Road", city "Town" and postcode "" give the format
     * pattern applied to "12" and "Main Road", followed by "Town". With an empty street the result
     * is "12, Town", and with both empty it is just "Town". Every getter used here must return
     * non-null, because isEmpty is called on each.
     */
    private String formatHistoryItem(RecentSearch recentSearch) {
        StringBuilder builder = new StringBuilder();
        if (!recentSearch.getStreetNumberOrBuilding().isEmpty()) {
            if (recentSearch.getStreet().isEmpty()) {
                builder.append(recentSearch.getStreetNumberOrBuilding()).append(", ");
            } else {
                builder.append(String.format(addressFormat,
                        recentSearch.getStreetNumberOrBuilding(), recentSearch.getStreet()));
            }
        } else if (!recentSearch.getStreet().isEmpty()) {
            builder.append(recentSearch.getStreet()).append(", ");
        }

        builder.append(recentSearch.getCity());

        if (!recentSearch.getPostcode().isEmpty()) {
            builder.append(", ").append(recentSearch.getPostcode());
        }

        return builder.toString();
    }

    @Override
    protected FilterResults performFiltering(CharSequence query) {
        FilterResultsHolder results = new FilterResultsHolder();
        // A null or empty query, such as after the field is cleared, shows history instead of
        // calling the API.
        if (query != null && query.length() != 0) {
            // A matching postcode skips the remote call entirely; the empty list together with
            // isPostcode later selects the postcode prompt.
            if (matchesPostcode(query)) {
                results.isPostcode = true;
                results.type = Suggestion.Type.AUTOCOMPLETE;
                results.suggestions = new ArrayList<>();
            } else {
                results.type = Suggestion.Type.AUTOCOMPLETE;
                results.suggestions = fetchRemote(query.toString());
            }

        } else {
            results.type = Suggestion.Type.HISTORY;
            results.suggestions = buildHistory();
        }

        return results;
    }

    @Override
    protected void publishResults(CharSequence query, FilterResults results) {
        // Clearing first means stale rows never survive a failed or empty result.
        adapter.clear();
        // A null suggestions list, whether from a null remote result or a missing history
        // repository, is reported as a network error.
        if (!(results instanceof FilterResultsHolder)
                || ((FilterResultsHolder) results).suggestions == null) {
            callbacks.showMessage(R.string.toast_network_error);
            adapter.notifyDataSetInvalidated();
        } else {
            // Id 0 is passed when rows were added, or when the empty result was a history one.
            int messageResourceId = 0;
            FilterResultsHolder resultHolder = (FilterResultsHolder) results;
            if (!resultHolder.suggestions.isEmpty()) {
                adapter.addAll(resultHolder.suggestions);
            } else if (resultHolder.type == Suggestion.Type.AUTOCOMPLETE) {
                // Otherwise, don't have any suggestions. There are two reasons, either
                // they typed in a postcode or they typed in something that doesn't seem
                // to be a valid address.
                messageResourceId = resultHolder.isPostcode
                        ? R.string.address_search_box_search_postcode
                        : R.string.address_search_box_no_suggestions;
                adapter.notifyDataSetInvalidated();
            }

            callbacks.showMessage(messageResourceId);
        }
    }

    /**
     * Carries typed results in place of the base class's values and count fields, which stay at
     * their defaults.
     */
    private class FilterResultsHolder extends FilterResults {
        Suggestion.Type type;
        List<Suggestion> suggestions;
        boolean isPostcode;
    }
}
