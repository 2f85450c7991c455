/*
 * Cuisine type read from JSON; its Kotlin uniqueName property comes from the "SeoName" key.
 */
package app.home.model

import com.google.gson.annotations.SerializedName

data class ApiCuisineType(
    @SerializedName("Id") val id : Long,
    @SerializedName("Name") val name : String,
    @SerializedName("SeoName") val uniqueName : String
)
