package app.basket.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * The customer's notes on an order; text is empty when none were left.
 */
data class Notes(
    @c_2(value = "text") val text: String = ""
)
