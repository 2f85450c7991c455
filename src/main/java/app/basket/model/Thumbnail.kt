package app.basket.model

import com.google.gson.annotations.SerializedName as JsonKey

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
) {
	val url: String get() = uri
}
