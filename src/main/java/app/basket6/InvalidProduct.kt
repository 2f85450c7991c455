package app.basket6

import com.google.gson.annotations.SerializedName

/**
 * A basket line the restaurant can no longer sell.
 */
data class InvalidProduct(
    @SerializedName("ProductId")
    val productId: String
)
