/*
 * Gson model of a deal group: how many choices it allows and its item variations.
 */
package app.deals.model

import com.google.gson.annotations.SerializedName

data class DealGroup(@SerializedName("Id") val id: String,
                     @SerializedName("NumberOfChoices") val numberOfChoices: Int,
                     @SerializedName("DealItemVariations") val dealItemVariations: List<DealItemVariation>,
                     @SerializedName("Name") private val _name: String?
) {
    /**
     * A null Name reads as an empty string.
     */
    val name: String get() = _name.orEmpty()
}
