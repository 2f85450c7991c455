/*
 * Gson model of one accessory on a meal line, with its unit price and quantity; itemViewType has
 * no serialized name and defaults to 0.
 */
package app.basket.model

import com.google.gson.annotations.SerializedName

data class MealAccessory(
	@SerializedName("accessoryId")
	var accessoryId: String,
	@SerializedName("name")
	var name: String,
	@SerializedName("unitPrice")
	var unitPrice: Double,
	@SerializedName("quantity")
	var quantity: Int,
	var itemViewType: Int = 0
)
