package app.tracking3

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * The JsonKey names fix the wire field names, so renaming a property leaves the payload unchanged.
 * Timestamps travel as strings.
 */
data class RestaurantTrackerEvent(
  @JsonKey("outcode")
  val outcode: String,
  @JsonKey("latitude")
  val latitude: String?,
  @JsonKey("longitude")
  val longitude: String?,
  @JsonKey("app")
  val app: String,
  @JsonKey("gaUserId")
  val gaUserId: String?,
  @JsonKey("anonymousUserId")
  val anonymousUserId: String,
  @JsonKey("globalUserId")
  val globalUserId: String?,
  @JsonKey("menuDisplayedTimestampUtc")
  val menuDisplayedTimestampUtc: String?,
  @JsonKey("searchDisplayedTimestampUtc")
  val searchDisplayedTimestampUtc: String?,
  @JsonKey("isSponsored")
  val isSponsored: Boolean,
  @JsonKey("conversationId")
  val conversationId: String?
)
