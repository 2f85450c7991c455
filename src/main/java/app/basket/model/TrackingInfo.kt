package app.basket.model

import com.google.gson.annotations.SerializedName as JsonKey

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
