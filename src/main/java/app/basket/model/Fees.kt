package app.basket.model

import com.google.gson.annotations.SerializedName

/**
 * Each fee is nullable and defaults to null, so any may be absent.
 */
data class Fees(
	@SerializedName("serviceCharge")
	val serviceCharge: Double? = null,
	@SerializedName("delivery")
	val delivery: Double? = null,
	@SerializedName("deferredPayment")
	val deferredPayment: Double? = null
) {
	/** The fees under the names the order summary reads them by. */
	val deliveryFee: Double? get() = delivery
	val deferredFee: Double? get() = deferredPayment
}
