/*
 * Holds one named price adjustment and its description, mapped from JSON keys by Gson.
 */
package app.basket6

import com.google.gson.annotations.SerializedName

data class Adjustment(
    @SerializedName("Name")
    var name: String,
    @SerializedName("Adjustment")
    var adjustmentValue: Double,
    @SerializedName("Description")
    var description: String
)
