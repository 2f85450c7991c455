package app.basket.model

import i8.JsonKey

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
