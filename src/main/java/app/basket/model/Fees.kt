package app.basket.model

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Each fee is nullable and defaults to null, so any may be absent.
 */
data class Fees(
	@JsonKey("serviceCharge")
	val serviceCharge: Double? = null,
	@JsonKey("delivery")
	val delivery: Double? = null,
	@JsonKey("deferredPayment")
	val deferredPayment: Double? = null
) {
	/** The fees under the names the order summary reads them by. */
	val deliveryFee: Double? get() = delivery
	val deferredFee: Double? get() = deferredPayment
}
