/*
 * Search parameters from "SeeAllSearchTarget": cuisine filter strings, a sort order and refinement
 * strings, each nullable and null by default.
 */
package app.home.model

import com.google.gson.annotations.SerializedName

data class ApiViewSearchTarget(
    @SerializedName("CuisineFilters")
    val cuisineFilters: List<String>? = null,
    @SerializedName("SortOrder")
    val sortOrder: String? = null,
    @SerializedName("Refinements")
    val refinements: List<String>? = null
)
