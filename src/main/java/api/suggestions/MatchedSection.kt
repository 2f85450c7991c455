package api.suggestions

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * One predicted term and what it matched: "restaurant", "dish" or "cuisine".
 */
data class MatchedSection(
        @JsonKey("suggestion")
        val suggestion: String,
        @JsonKey("category")
        val category: String
)
