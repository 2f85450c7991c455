package app.home.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * Every field defaults to null, so ApiViewSearchTarget() builds an empty target.
 */
data class ApiViewSearchTarget(
    @c_2("CuisineFilters")
    val cuisineFilters: List<String>? = null,
    @c_2("SortOrder")
    val sortOrder: String? = null,
    @c_2("Refinements")
    val refinements: List<String>? = null
)
