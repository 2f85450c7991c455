package app.deals.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * dayOfWeek stays a plain String and is never parsed here.
 */
data class Schedule(
    @c_2("DayOfWeek") val dayOfWeek: String,
    @c_2("Times" ) val times: List<TimeWindow>,
    @c_2("BaseWorkingTimeMinutes") val baseWorkingTimeMinutes: Int,
)
