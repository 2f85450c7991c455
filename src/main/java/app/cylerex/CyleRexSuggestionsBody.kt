package app.cylerex

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Serialized under the keys SearchTerm and Location; the outcode goes under Location.
 */
data class CyleRexSuggestionsBody(
    @JsonKey("SearchTerm") private val cyleRexQuery: String,
    @JsonKey("Location") private val outcode: String
)
