package app.basket.model

import i8.JsonKey

/**
 * Defaults to false yet stays nullable, so null remains possible.
 */
data class DriverTracking(
	@JsonKey("isCapable")
	val isCapable: Boolean? = false
)
