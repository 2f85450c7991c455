package app.tracking3

import com.google.gson.annotations.SerializedName

/**
 * The SerializedName names fix the wire field names, so renaming a property leaves the payload unchanged.
 * Timestamps travel as strings.
 */
data class RestaurantTrackerEvent(
  @SerializedName("outcode")
  val outcode: String,
  @SerializedName("latitude")
  val latitude: String?,
  @SerializedName("longitude")
  val longitude: String?,
  @SerializedName("app")
  val app: String,
  @SerializedName("gaUserId")
  val gaUserId: String?,
  @SerializedName("anonymousUserId")
  val anonymousUserId: String,
  @SerializedName("globalUserId")
  val globalUserId: String?,
  @SerializedName("menuDisplayedTimestampUtc")
  val menuDisplayedTimestampUtc: String?,
  @SerializedName("searchDisplayedTimestampUtc")
  val searchDisplayedTimestampUtc: String?,
  @SerializedName("isSponsored")
  val isSponsored: Boolean,
  @SerializedName("conversationId")
  val conversationId: String?
)
