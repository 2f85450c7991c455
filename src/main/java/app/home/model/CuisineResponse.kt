package app.home.model

import com.google.gson.annotations.SerializedName

/**
 * A cuisine referenced by a cuisine set.
 */
data class CuisineResponse(
    @SerializedName("Name")
    val name: String,
    @SerializedName("SeoName")
    val seoName: String
)
