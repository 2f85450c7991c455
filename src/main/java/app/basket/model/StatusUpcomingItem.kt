package app.basket.model

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * The JSON key "value" is read into status, not a property named value.
 */
data class StatusUpcomingItem(
	@JsonKey("sortOrder")
	var sortOrder: Int,
	@JsonKey("value")
	var status: String
)
