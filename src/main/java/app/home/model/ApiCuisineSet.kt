/*
 * Cuisine set from JSON: id, name and type strings, plus the "Cuisines" list read into
 * cuisineReferences.
 */
package app.home.model

import com.google.gson.annotations.SerializedName

data class ApiCuisineSet(
    @SerializedName("Id")
    val id: String,
    @SerializedName("Name")
    val name: String,
    @SerializedName("Type")
    val type: String,
    @SerializedName("Cuisines")
    val cuisineReferences: List<CuisineResponse>
)
