package app.cuisine2

import json.JsonKey

/**
 * cuisineTypes is nullable, so readers must handle a missing list.
 */
data class CuisineTypesContainer(
    @JsonKey("CuisineTypes")
    val cuisineTypes: List<CuisineType>?,
    @JsonKey("IsHalal")
    val isHalal: Boolean
)
