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
)
