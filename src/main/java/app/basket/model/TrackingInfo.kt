/*
 * Gson model naming a tracking provider and its channel name and key.
 */
package app.basket.model

import com.google.gson.annotations.SerializedName

data class TrackingInfo(
	@SerializedName("providerName")
	var providerName: String,
	@SerializedName("channelName")
	var channelName: String,
	@SerializedName("channelKey")
	var channelKey: String
)
