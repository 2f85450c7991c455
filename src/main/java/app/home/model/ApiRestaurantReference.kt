/*
 * Restaurant reference that carries only a Long id from "Id".
 */
package app.home.model

import com.google.gson.annotations.SerializedName

data class ApiRestaurantReference(
    @SerializedName("Id")
    val id : Long
)
