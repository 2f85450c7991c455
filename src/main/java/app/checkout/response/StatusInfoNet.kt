/*
 * Gson wrapper that maps the JSON key value to a nullable OrderStatus.
 */
package app.checkout.response

import app.basket.model.OrderStatus
import com.google.gson.annotations.SerializedName

@Suppress("MemberVisibilityCanBePrivate")
data class StatusInfoNet(
    @SerializedName("value")
    val status: OrderStatus?
)
