package app.cylerex

import serialization.JsonKey

/**
 * Serialized under the keys SearchTerm and Location; the outcode goes under Location.
 */
data class CyleRexSuggestionsBody(
    @JsonKey("SearchTerm") private val cyleRexQuery: String,
    @JsonKey("Location") private val outcode: String
)
