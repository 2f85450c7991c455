/*
 * Holds customer service settings and decides whether service is open at a moment by comparing its
 * local time in the configured zone with that weekday's opening window.
 */
package app.country.config

import java.time.DayOfWeek
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

data class CustomerServiceConfig(
    val timezoneId: String,
    val timeFormat: String,
    val openingHours: Map<DayOfWeek, Pair<String, String>>,
    val customerServicePhoneNumber: String,
    val allergyArticleId: String = "",
    val howDoIOrderArticleId: String = "",
    val livechatDepartment: String = "",
    val delcoLivechatDepartment: String = "",
    val livechatTags: List<String> = listOf(),
    val delcoLivechatTags: List<String> = listOf(),
    val shouldHideContact: Boolean = false,
    val highLevelFaqSectionIds: List<Long> = listOf()
) {
    /** Whether customer service is open now: today's opening hours, in the service's time zone. */
    @JvmOverloads
    fun isOnline(now: ZonedDateTime = ZonedDateTime.now(ZoneId.of(timezoneId))): Boolean {
        // A weekday missing from openingHours means closed all day, and the weekday is taken in
        // the service zone, not the caller's.
        val (open, close) = openingHours[now.withZoneSameInstant(ZoneId.of(timezoneId)).dayOfWeek] ?: return false
        val format = DateTimeFormatter.ofPattern(timeFormat)
        val time = now.withZoneSameInstant(ZoneId.of(timezoneId)).toLocalTime()
        // The window is half-open: with 09:00 to 17:00, 09:00 counts as open and 17:00 as closed;
        // a close earlier than open gives closed throughout.
        return !time.isBefore(LocalTime.parse(open, format)) && time.isBefore(LocalTime.parse(close, format))
    }
}
