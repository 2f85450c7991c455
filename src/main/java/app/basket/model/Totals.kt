package app.basket.model

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * All amounts are required doubles; totalToPay and totalPaid are stored, not computed here.
 */
data class Totals(
	@JsonKey("subtotal")
	var subtotal: Double,
	@JsonKey("accountCredits")
	var accountCredits: Double,
	@JsonKey("fees")
	var fees: Double,
	@JsonKey("discounts")
	var discounts: Double,
	@JsonKey("complimentary")
	var complimentary: Double,
	@JsonKey("taxes")
	var taxes: Double,
	@JsonKey("tips")
	var tips: Double,
	@JsonKey("vouchers")
	var vouchers: Double,
	@JsonKey("adjustments")
	var adjustments: Double,
	@JsonKey("totalToPay")
	var totalToPay: Double,
	@JsonKey("totalPaid")
	var totalPaid: Double
) {
	/** The order's total: what the customer pays for it. */
	val total: Double get() = totalToPay
}
