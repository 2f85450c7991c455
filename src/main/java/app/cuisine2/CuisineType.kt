package app.cuisine2

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Property names follow the JSON keys; uniqueName is read from SeoName.
 */
data class CuisineType(
    @JsonKey("Id")
    val id: Int,
    @JsonKey("Name")
    val name: String,
    @JsonKey("SeoName")
    val uniqueName: String,
    @JsonKey("IsTopCuisine")
    val isTopCuisine: Boolean
)
