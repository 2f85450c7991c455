/*
 * Turns per-service opening schedules into display models. Each service's raw type goes through
 * ServiceTypeParser. Each day keeps its order, and each time range maps its from and to fields
 * onto open and close. A day is marked closed when it has no ranges, and it is marked current when
 * its day value equals today's day as formatted from the injected Clock. The current-day flag
 * therefore follows whichever Clock is supplied.
 */
package app.restaurant.display2

import app.restaurant.model.DailyOpeningInfo
import app.restaurant.model.OpeningTime
import app.restaurant.model.OpeningTimesByService
import app.servicetype.ServiceTypeParser
import app.time.TimeUtils
import com.renvalio.restaurantinfo.model.DisplayDailyOpeningInfo
import com.renvalio.restaurantinfo.model.DisplayOpeningTime
import com.renvalio.restaurantinfo.model.DisplayOpeningTimesByService
import java.time.Clock
import javax.inject.Inject

class DisplayOpeningTimesMapper @Inject constructor(
    private val serviceTypeMapper: ServiceTypeParser,
    private val clock: Clock
) {

    fun mapOpeningTimesByService(openingTimes: List<OpeningTimesByService>): List<DisplayOpeningTimesByService> {
        return openingTimes.map {
            DisplayOpeningTimesByService(
                serviceType = serviceTypeMapper.fromRawValue(it.serviceType),
                dailyOpeningInfo = mapDailyOpeningInfo(it.dailyOpeningInfo),
            )
        }
    }

    /**
     * A day with an empty openingTimes list yields isClosed = true and an empty times list.
     */
    private fun mapDailyOpeningInfo(dailyOpeningTimes: List<DailyOpeningInfo>): List<DisplayDailyOpeningInfo> {
        return dailyOpeningTimes.map {
            DisplayDailyOpeningInfo(
                dayOfWeek = it.day,
                times = mapOpeningTimes(it.openingTimes),
                isCurrentDay = it.isToday(),
                isClosed = it.openingTimes.isEmpty()
            )
        }
    }

    /**
     * This is plain equality, so day must be in the same format that
     * TimeUtils.getFormattedDayOfWeek returns, or no day is ever marked current. The clock is read
     * once for each day mapped.
     */
    private fun DailyOpeningInfo.isToday(): Boolean = day == getCurrentDayOfWeek()

    private fun mapOpeningTimes(openingTimes: List<OpeningTime>): List<DisplayOpeningTime> = openingTimes.map { openingTime ->
        DisplayOpeningTime(
            open = openingTime.from,
            close = openingTime.to,
        )
    }

    /**
     * The clock's time in milliseconds becomes a day index, and TimeUtils formats that index for
     * comparison against DailyOpeningInfo.day.
     */
    private fun getCurrentDayOfWeek() = TimeUtils.getFormattedDayOfWeek(TimeUtils.getDayOfWeekIndex(clock.currentTimeMillis()))

    /**
     * Reduces the Clock's instant to epoch milliseconds, the form passed to
     * TimeUtils.getDayOfWeekIndex.
     */
    private fun Clock.currentTimeMillis(): Long = instant().toEpochMilli()
}
