/*
 * Creates the parts of address autocomplete: an adapter, the filter that feeds it, the callbacks
 * found in the activity and the repository used as suggestion source. The adapter and filter need
 * each other, because createFilter takes the adapter.
 */
package app.location3;

import android.app.Activity;
import android.content.res.Resources;
import android.widget.Filter;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import app.config.Country;
import app.geo.SavedAddressRepository;
import app.helpcentre.api.HelpCentreApi;
import app.location.homeinput.HomeInputConfig;
import app.tracking6.PostcodeRegexResolver;
import com.renvalio.location.R;
import com.renvalio.location.data.autocomplete.SuggestionAdapter;
import com.renvalio.location.data.autocomplete.SuggestionAdapter.SuggestionCallbacks;
import com.renvalio.location.data.autocomplete.SuggestionFilter;
import com.renvalio.location.data.autocomplete.SuggestionRepository;
import suggestions.SuggestionSource;
import ui.autocomplete.SourceChecker;

public class AutocompleteModule {

    /**
     * The adapter gets the filter as a dagger.Lazy rather than a built Filter, since building the
     * filter needs this adapter.
     */
    SuggestionAdapter createAutocompletePresenter(Activity activity, dagger.Lazy<Filter> placeFilter) {
        return new SuggestionAdapter(activity, placeFilter);
    }

    Filter createFilter(SuggestionAdapter suggestionAdapter,
                        SuggestionCallbacks suggestionCallbacks,
                        Resources resources,
                        SuggestionSource suggestionSource,
                        SavedAddressRepository localSuggestionsRepository,
                        PostcodeRegexResolver postcodeRegexResolver,
                        SourceChecker sourceChecker, HomeInputConfig homeInputConfig) {
        return new SuggestionFilter(
                resources, suggestionSource, localSuggestionsRepository,
                suggestionAdapter, suggestionCallbacks,
                postcodeRegexResolver, sourceChecker, homeInputConfig);
    }

    /**
     * Only an AppCompatActivity is searched, at R.id.container_autocomplete; any other activity,
     * or an empty container, gives SuggestionCallbacks.NONE. A fragment there that does not
     * implement SuggestionCallbacks makes the cast throw ClassCastException.
     */
    SuggestionCallbacks findAutocompleteFragment(Activity activity) {
        SuggestionCallbacks callbacks = null;
        if (activity instanceof AppCompatActivity) {
            FragmentManager fragmentManager = ((AppCompatActivity) activity).getSupportFragmentManager();
            callbacks = (SuggestionCallbacks) fragmentManager.findFragmentById(R.id.container_autocomplete);
        }

        return callbacks != null ? callbacks : SuggestionCallbacks.NONE;
    }

    SuggestionSource createRepository(Resources resources,
                                      Country country,
                                      dagger.Lazy<HelpCentreApi> helpCentreApi) {
        // helpCentreApi.get() runs right here, so the API is resolved when the repository is
        // created, not later.
        return new SuggestionRepository(resources, helpCentreApi.get(), country);
    }
}
