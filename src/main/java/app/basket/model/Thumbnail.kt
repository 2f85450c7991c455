/*
 * Gson model of an image's URI, with optional type, height and width.
 */
package app.basket.model

import com.google.gson.annotations.SerializedName

data class Thumbnail(
	@SerializedName("imageType")
	var imageType: String?,
	@SerializedName("uri")
	var uri: String,
	@SerializedName("height")
	var height: Int?,
	@SerializedName("width")
	var width: Int?
) {
	/**
	 * Reads uri, so url and uri always give the same string.
	 */
	val url: String get() = uri
}
