/*
 * Gson maps this zip code value and its date using PascalCase keys.
 */
package app.basket.api

import com.google.gson.annotations.SerializedName

data class ZipCode(
    @SerializedName("Value")
    val value: String,
    @SerializedName("Date")
    val date: String
)
