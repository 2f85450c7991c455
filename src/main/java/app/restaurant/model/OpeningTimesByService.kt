package app.restaurant.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * A restaurant's opening times for one service type (Delivery, Collection), day by day.
 */
data class OpeningTimesByService(
    @c_2("ServiceType") val serviceType: String,
    @c_2("OpeningTimes") val dailyOpeningInfo: List<DailyOpeningInfo>
)

/**
 * The name RestaurantInfo gives the opening times of one service.
 */
typealias RestaurantOpeningTimes = OpeningTimesByService

/**
 * One weekday ("Monday") and its opening periods; no period means closed that day.
 */
data class DailyOpeningInfo(
    @c_2("DayOfWeek") val day: String,
    @c_2("TimesOfDay") val openingTimes: List<OpeningTime>
)

/**
 * One opening period, as "HH:mm" local times.
 */
data class OpeningTime(
    @c_2("From") val from: String,
    @c_2("To") val to: String
)
