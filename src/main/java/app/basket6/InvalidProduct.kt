package app.basket6

import com.google.gson.annotations.SerializedName as c_2

/**
 * A basket line the restaurant can no longer sell.
 */
data class InvalidProduct(
    @c_2("ProductId")
    val productId: String
)
