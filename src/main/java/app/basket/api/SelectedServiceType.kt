package app.basket.api

import com.google.gson.annotations.SerializedName as c_2

/**
 * Value is a plain String. No service type is validated here.
 */
data class SelectedServiceType(
    @c_2("Date") private val date: String,
    @c_2("Value") private val value: String
)
