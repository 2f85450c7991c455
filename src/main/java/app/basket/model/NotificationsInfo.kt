package app.basket.model

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Same shape as TrackingInfo; every field is a required string.
 */
data class NotificationsInfo(
	@JsonKey("providerName")
	var providerName: String,
	@JsonKey("channelName")
	var channelName: String,
	@JsonKey("channelKey")
	var channelKey: String
)
