/*
 * Gson request body whose private fields serialize under the keys "SearchTerm" and "Location".
 */
package app.cylerex

import com.google.gson.annotations.SerializedName

data class CyleRexSuggestionsBody(
    @SerializedName("SearchTerm") private val cyleRexQuery: String,
    @SerializedName("Location") private val outcode: String
)
