/*
 * Gson model pairing a variation id and type string with its reorder attributes.
 */
package app.deals.model

import com.google.gson.annotations.SerializedName

data class ReorderVariation(
    @SerializedName("Id")
    val id: String,
    @SerializedName("Type")
    val type: String,
    @SerializedName("Attributes")
    val attributes: Attributes
)
