/*
 * Gson model of one tax line: its name, rate and value.
 */
package app.basket.model

import com.google.gson.annotations.SerializedName

data class TaxItem(
	@SerializedName("name")
	var name: String,
	@SerializedName("rate")
	var rate: Double,
	@SerializedName("value")
	var value: Double
)
