package app.basket.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * Every field here is required; the nested StatusInfo holds the nullable parts.
 */
public data class StatusResponse(
  @c_2("id") val orderId: String,
  @c_2("consumerId") val consumerId: String,
  @c_2("isForDelivery") val isForDelivery: Boolean,
  @c_2("restaurantName") val restaurantName: String,
  @c_2("status") val statusInfo: StatusInfo,
  @c_2("timestamp") val timestamp: String
) {
  /** The order id and the status under their JSON names, as the order details read them. */
  val id: String get() = orderId
  val status: StatusInfo get() = statusInfo
}
