/*
 * Carries one applied discount amount, parsed from the Amount JSON key.
 */
package app.basket6

import com.google.gson.annotations.SerializedName

data class DiscountApplied(
    @SerializedName("Amount")
    val amount: Double
)
