/*
 * Holds one modifier with its id, name, quantity and total price.
 */
package app.basket6

import com.google.gson.annotations.SerializedName

data class Modifier(
    @SerializedName("ModifierId")
    val modifierId: String,
    @SerializedName("Quantity")
    val quantity: Int,
    @SerializedName("TotalPrice")
    val totalPrice: Double,
    @SerializedName("Name")
    val name: String
) {
    /**
     * displayName and totalAmount return name and totalPrice unchanged, with no formatting
     * applied.
     */
    val displayName: String get() = name
    val totalAmount: Double get() = totalPrice
}
