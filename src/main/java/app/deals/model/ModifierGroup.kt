/*
 * Groups modifiers, listed as strings, with choice bounds read by Gson.
 */
package app.deals.model

import com.google.gson.annotations.SerializedName

data class ModifierGroup(
    @SerializedName("Id") val id: String,
    @SerializedName("MaxChoices") val maxChoices: Int,
    @SerializedName("MinChoices") val minChoices: Int,
    @SerializedName("Modifiers") val modifiers: List<String?>,
    @SerializedName("Name") private val _name: String?
) {
    /**
     * Yields an empty string when the JSON's Name is missing or null.
     */
    val name: String
        get() = _name ?: ""
}
