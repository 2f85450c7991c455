package app.basket.model

import com.google.gson.annotations.SerializedName

/**
 * Email and contact number may be null; the delivery address is required.
 */
public data class ConsumerInfo(
  @SerializedName("id") val consumerId: String,
  @SerializedName("name") val name: String,
  @SerializedName("email") val email: String?,
  @SerializedName("contactNumber") val contactNumber: String?,
  @SerializedName("timeZone") val timeZone: String,
  @SerializedName("deliveryAddress") val deliveryAddress: AddressInfo,
) {
  /** The delivery address under the name the order screens read it by. */
  val address: AddressInfo get() = deliveryAddress

  /** The consumer's id under the name the order status presenter reads it by. */
  val id: String get() = consumerId
}
