package app.home.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * cuisineReferences is non-null, so an empty list is the only way to express no cuisines.
 */
data class ApiCuisineSet(
    @c_2("Id")
    val id: String,
    @c_2("Name")
    val name: String,
    @c_2("Type")
    val type: String,
    @c_2("Cuisines")
    val cuisineReferences: List<CuisineResponse>
)
