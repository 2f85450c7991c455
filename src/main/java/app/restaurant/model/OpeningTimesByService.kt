package app.restaurant.model

import com.google.gson.annotations.SerializedName

/**
 * A restaurant's opening times for one service type (Delivery, Collection), day by day.
 */
data class OpeningTimesByService(
    @SerializedName("ServiceType") val serviceType: String,
    @SerializedName("OpeningTimes") val dailyOpeningInfo: List<DailyOpeningInfo>
)

/**
 * The name RestaurantInfo gives the opening times of one service.
 */
typealias RestaurantOpeningTimes = OpeningTimesByService

/**
 * One weekday ("Monday") and its opening periods; no period means closed that day.
 */
data class DailyOpeningInfo(
    @SerializedName("DayOfWeek") val day: String,
    @SerializedName("TimesOfDay") val openingTimes: List<OpeningTime>
)

/**
 * One opening period, as "HH:mm" local times.
 */
data class OpeningTime(
    @SerializedName("From") val from: String,
    @SerializedName("To") val to: String
)
