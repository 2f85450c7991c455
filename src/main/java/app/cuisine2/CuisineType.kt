/*
 * Gson-mapped cuisine entry, whose Kotlin property uniqueName reads the JSON key SeoName.
 */
package app.cuisine2

import com.google.gson.annotations.SerializedName

data class CuisineType(
    @SerializedName("Id")
    val id: Int,
    @SerializedName("Name")
    val name: String,
    @SerializedName("SeoName")
    val uniqueName: String,
    @SerializedName("IsTopCuisine")
    val isTopCuisine: Boolean
)
