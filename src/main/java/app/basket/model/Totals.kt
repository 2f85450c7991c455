/*
 * Gson model of an order's money totals, with one non-nullable Double for each JSON field.
 */
package app.basket.model

import com.google.gson.annotations.SerializedName

/**
 * The total getter returns totalToPay itself rather than summing the parts, so subtotal 20, fees 3
 * and totalToPay 25 still give total 25.
 */
data class Totals(
	@SerializedName("subtotal")
	var subtotal: Double,
	@SerializedName("accountCredits")
	var accountCredits: Double,
	@SerializedName("fees")
	var fees: Double,
	@SerializedName("discounts")
	var discounts: Double,
	@SerializedName("complimentary")
	var complimentary: Double,
	@SerializedName("taxes")
	var taxes: Double,
	@SerializedName("tips")
	var tips: Double,
	@SerializedName("vouchers")
	var vouchers: Double,
	@SerializedName("adjustments")
	var adjustments: Double,
	@SerializedName("totalToPay")
	var totalToPay: Double,
	@SerializedName("totalPaid")
	var totalPaid: Double
) {
	/** The order's total: what the customer pays for it. */
	val total: Double get() = totalToPay
}
