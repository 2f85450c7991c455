/*
 * Gson model naming a notification provider and its channel name and key.
 */
package app.basket.model

import com.google.gson.annotations.SerializedName

data class NotificationsInfo(
	@SerializedName("providerName")
	var providerName: String,
	@SerializedName("channelName")
	var channelName: String,
	@SerializedName("channelKey")
	var channelKey: String
)
