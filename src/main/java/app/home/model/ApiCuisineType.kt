package app.home.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * uniqueName carries the "SeoName" annotation, not "UniqueName", and differs from the display
 * name.
 */
data class ApiCuisineType(
    @c_2("Id") val id : Long,
    @c_2("Name") val name : String,
    @c_2("SeoName") val uniqueName : String
)
