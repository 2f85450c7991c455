/*
 * Gson model of one tip entry: its name, value and amount.
 */
package app.basket.model

import com.google.gson.annotations.SerializedName

data class TipItem(
	@SerializedName("name")
	var name: String,
	@SerializedName("value")
	var value: Double,
	@SerializedName("amount")
	var amount: Double
)
