package app.basket.model

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Every field is non-null with no default, so all three are required.
 */
data class TaxItem(
	@JsonKey("name")
	var name: String,
	@JsonKey("rate")
	var rate: Double,
	@JsonKey("value")
	var value: Double
)
