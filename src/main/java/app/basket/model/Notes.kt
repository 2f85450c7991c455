package app.basket.model

import com.google.gson.annotations.SerializedName

/**
 * The customer's notes on an order; text is empty when none were left.
 */
data class Notes(
    @SerializedName(value = "text") val text: String = ""
)
