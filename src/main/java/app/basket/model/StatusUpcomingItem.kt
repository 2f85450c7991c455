/*
 * Gson model of an upcoming status; the JSON "value" field fills status.
 */
package app.basket.model

import com.google.gson.annotations.SerializedName

data class StatusUpcomingItem(
	@SerializedName("sortOrder")
	var sortOrder: Int,
	@SerializedName("value")
	var status: String
)
