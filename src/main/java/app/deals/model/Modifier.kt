/*
 * Describes one modifier read by Gson, with its extra price, id, name and choice bounds.
 */
package app.deals.model

import com.google.gson.annotations.SerializedName

data class Modifier(
    @SerializedName("AdditionPrice") val additionPrice: Double,
    @SerializedName("Id") val id: String,
    @SerializedName("MaxChoices") val maxChoices: Int,
    @SerializedName("MinChoices") val minChoices: Int,
    @SerializedName("Name") val name: String
)
