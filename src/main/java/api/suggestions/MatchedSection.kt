package api.suggestions

import com.google.gson.annotations.SerializedName

/**
 * One predicted term and what it matched: "restaurant", "dish" or "cuisine".
 */
data class MatchedSection(
        @SerializedName("suggestion")
        val suggestion: String,
        @SerializedName("category")
        val category: String
)
