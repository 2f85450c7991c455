package suggestions;

import com.renvalio.location.data.autocomplete.Suggestion;

import java.util.List;

/** Where the address picker's typed-text suggestions come from. */
public interface SuggestionSource {
    List<Suggestion> fetchSuggestions(String text);
}
