/*
 * Records when and how an order is requested, keeping the time, weekday and service type as raw
 * strings.
 */
package app.deals.model

import com.google.gson.annotations.SerializedName

data class OrderRequestDetails (
    @SerializedName("OrderedForTime") val orderedForTime: String,
    @SerializedName("DayOfWeek") val dayOfWeek: String,
    @SerializedName("ServiceType") val serviceType: String
)
