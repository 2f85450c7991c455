package app.deals.model

import com.google.gson.annotations.SerializedName

/**
 * Lists one day's time windows under a DayOfWeek string, plus an integer BaseWorkingTimeMinutes.
 */
data class Schedule(
    @SerializedName("DayOfWeek") val dayOfWeek: String,
    @SerializedName("Times" ) val times: List<TimeWindow>,
    @SerializedName("BaseWorkingTimeMinutes") val baseWorkingTimeMinutes: Int,
)
