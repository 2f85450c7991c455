package app.deals.model

import com.google.gson.annotations.SerializedName as JsonKey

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
