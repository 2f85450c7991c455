/*
 * Gson-mapped group of cuisine types, where CuisineTypes may be null and IsHalal flags the group.
 */
package app.cuisine2

import com.google.gson.annotations.SerializedName

data class CuisineTypesContainer(
    @SerializedName("CuisineTypes")
    val cuisineTypes: List<CuisineType>?,
    @SerializedName("IsHalal")
    val isHalal: Boolean
)
