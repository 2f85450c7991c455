package app.deals.model

import com.google.gson.annotations.SerializedName

/**
 * One opening window of a schedule day, as local times such as "11:30" to "23:00".
 */
data class TimeWindow(
    @SerializedName("Start") val start: String,
    @SerializedName("End") val end: String
)
