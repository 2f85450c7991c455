package app.basket.model

import com.google.gson.annotations.SerializedName

/**
 * Both amounts are nullable and default to null, so either may be absent.
 */
data class Discounts(
	@SerializedName("bulk")
	val bulk: Double? = null,

	@SerializedName("restaurant")
	val restaurant: Double? = null
) {
	/** The amounts under the names the order summary reads them by. */
	val bulkDiscount: Double? get() = bulk
	val restaurantDiscount: Double? get() = restaurant
}
