package app.basket6

import com.google.gson.annotations.SerializedName as c_2

/**
 * totalPrice is a Double, so money sums may gather rounding error.
 */
data class Modifier(
    @c_2("ModifierId")
    val modifierId: String,
    @c_2("Quantity")
    val quantity: Int,
    @c_2("TotalPrice")
    val totalPrice: Double,
    @c_2("Name")
    val name: String
) {
    val displayName: String get() = name
    val totalAmount: Double get() = totalPrice
}
