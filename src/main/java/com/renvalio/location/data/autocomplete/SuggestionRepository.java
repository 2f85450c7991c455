/*
 * Fetches autocomplete suggestions from the API client, passing the current language and a country
 * restriction built from the configured Country. Only an OK response yields rows, and each
 * prediction becomes an autocomplete Suggestion holding its description and place id.
 */
package com.renvalio.location.data.autocomplete;

import android.content.res.Resources;
import android.os.Build;

import app.config.Country;

import app.helpcentre.api.HelpCentreApi;

import geocoding.ApiResponse;
import geocoding.ApiStatus;
import geocoding.ApiSuggestion;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import suggestions.SuggestionSource;

/**
 * Implements accessing the API to get Suggestions.
 */
public class SuggestionRepository implements SuggestionSource {
    private final Country localeProvider;
    private final Resources resources;
    private final HelpCentreApi apiClient;

    public SuggestionRepository(Resources resources, HelpCentreApi apiClient, Country localeProvider) {
        this.resources = resources;
        this.apiClient = apiClient;
        this.localeProvider = localeProvider;
    }

    private String currentLanguage() {
        // LocaleList exists from API 24, so the first entry is used there; older versions read the
        // single deprecated locale field instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return resources.getConfiguration().getLocales().get(0).getLanguage();
        } else {
            return resources.getConfiguration().locale.getLanguage();
        }
    }

    @Override
    public List<Suggestion> fetchSuggestions(String text) {
        List<Suggestion> result = new ArrayList<>();
        String language = currentLanguage();
        // Locale.ROOT keeps the formatting independent of the device locale; the country text
        // comes from the Country object's toString.
        String country = String.format(Locale.ROOT, "country:%s", localeProvider);
        ApiResponse response = apiClient.openHelpSession(text, language, country);
        // Any other status returns an empty list rather than null, which SuggestionFilter shows as
        // no suggestions rather than a network error. Exceptions thrown by the client propagate to
        // the caller.
        if (response.getStatus() == ApiStatus.OK) {
            for (ApiSuggestion suggestion : response.getPredictions()) {
                result.add(new Suggestion(Suggestion.Type.AUTOCOMPLETE,
                        suggestion.getDescription(), suggestion.getPlaceId()));
            }
        }
        return result;
    }
}
