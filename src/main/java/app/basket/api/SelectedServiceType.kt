/*
 * Service type value chosen for the basket, sent with a date.
 */
package app.basket.api

import com.google.gson.annotations.SerializedName

data class SelectedServiceType(
    @SerializedName("Date") private val date: String,
    @SerializedName("Value") private val value: String
)
