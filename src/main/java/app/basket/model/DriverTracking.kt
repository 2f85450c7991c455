/*
 * Gson model of whether the driver supports tracking; capable mirrors isCapable.
 */
package app.basket.model

import com.google.gson.annotations.SerializedName

data class DriverTracking(
	@SerializedName("isCapable")
	val isCapable: Boolean? = false
) {
	val capable: Boolean? get() = isCapable
}
