package app.basket.api

import com.google.gson.annotations.SerializedName as c_2

/**
 * The zipCode property is keyed as "Value", not "ZipCode"; keep this pairing.
 */
data class ZipCode(
    @c_2("Value")
    val value: String,
    @c_2("Date")
    val date: String
)
