package app.basket.model

import i8.JsonKey

/**
 * All three channel fields are required strings with no defaults.
 */
data class TrackingInfo(
	@JsonKey("providerName")
	var providerName: String,
	@JsonKey("channelName")
	var channelName: String,
	@JsonKey("channelKey")
	var channelKey: String
)
