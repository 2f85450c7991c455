package app.deals.model

import json.JsonKey

/**
 * seoName is kept separate from the display name.
 */
data class CuisineType(
    @JsonKey("Id")
    val id: Int,
    @JsonKey("Name")
    val name: String,
    @JsonKey("SeoName")
    val seoName: String
)
