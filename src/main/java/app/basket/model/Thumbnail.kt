package app.basket.model

import i8.JsonKey

/**
 * Only uri is non-null; the type and both dimensions may be missing.
 */
data class Thumbnail(
	@JsonKey("imageType")
	var imageType: String?,
	@JsonKey("uri")
	var uri: String,
	@JsonKey("height")
	var height: Int?,
	@JsonKey("width")
	var width: Int?
)
