/*
 * Holds the nullable suggestions list that Gson fills from the "suggestions" key.
 */
package api.suggestions

import com.google.gson.annotations.SerializedName

data class ApiSuggestionList(
        @SerializedName("suggestions")
        val suggestions: List<MatchedSection>?
)
