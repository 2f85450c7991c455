package app.basket.model

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * itemViewType has no JSON key and defaults to zero.
 */
data class MealAccessory(
	@JsonKey("accessoryId")
	var accessoryId: String,
	@JsonKey("name")
	var name: String,
	@JsonKey("unitPrice")
	var unitPrice: Double,
	@JsonKey("quantity")
	var quantity: Int,
	var itemViewType: Int = 0
)
