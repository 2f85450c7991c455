/*
 * Gson wrapper whose Items array is left untyped as a list of Any.
 */
package app.deals.model

import com.google.gson.annotations.SerializedName

data class PopularCategory(
    @SerializedName("Items")
    val popularVariations: List<Any>
)
