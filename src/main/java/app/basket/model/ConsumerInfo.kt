package app.basket.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * Email and contact number may be null; the delivery address is required.
 */
public data class ConsumerInfo(
  @c_2("id") val consumerId: String,
  @c_2("name") val name: String,
  @c_2("email") val email: String?,
  @c_2("contactNumber") val contactNumber: String?,
  @c_2("timeZone") val timeZone: String,
  @c_2("deliveryAddress") val deliveryAddress: AddressInfo,
) {
  /** The delivery address under the name the order screens read it by. */
  val address: AddressInfo get() = deliveryAddress

  /** The consumer's id under the name the order status presenter reads it by. */
  val id: String get() = consumerId
}
