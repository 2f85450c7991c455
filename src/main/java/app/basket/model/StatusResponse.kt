package app.basket.model

import com.google.gson.annotations.SerializedName

/**
 * Every field here is required; the nested StatusInfo holds the nullable parts.
 */
public data class StatusResponse(
  @SerializedName("id") val orderId: String,
  @SerializedName("consumerId") val consumerId: String,
  @SerializedName("isForDelivery") val isForDelivery: Boolean,
  @SerializedName("restaurantName") val restaurantName: String,
  @SerializedName("status") val statusInfo: StatusInfo,
  @SerializedName("timestamp") val timestamp: String
) {
  /** The order id and the status under their JSON names, as the order details read them. */
  val id: String get() = orderId
  val status: StatusInfo get() = statusInfo
}
