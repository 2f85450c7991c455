package app.cuisine2

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * cuisineTypes is nullable, so readers must handle a missing list.
 */
data class CuisineTypesContainer(
    @JsonKey("CuisineTypes")
    val cuisineTypes: List<CuisineType>?,
    @JsonKey("IsHalal")
    val isHalal: Boolean
)
