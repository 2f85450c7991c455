package app.basket.model

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Carries both value and amount; all three fields are required.
 */
data class TipItem(
	@JsonKey("name")
	var name: String,
	@JsonKey("value")
	var value: Double,
	@JsonKey("amount")
	var amount: Double
)
