package api.suggestions

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Nullable, so callers must handle a null list as well as an empty one.
 */
data class ApiSuggestionList(
        @JsonKey("suggestions")
        val suggestions: List<MatchedSection>?
)
