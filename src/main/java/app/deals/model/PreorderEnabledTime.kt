package app.deals.model

import com.google.gson.annotations.SerializedName

/**
 * The windows of one weekday in which pre-orders are taken.
 */
data class PreorderEnabledTime(
    @SerializedName("DayOfWeek") val dayOfWeek: String,
    @SerializedName("Times") val windows: List<TimeWindow>
)
