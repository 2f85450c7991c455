package orderscreens

import java.time.Duration
import java.time.Instant
import java.time.ZoneId
import java.time.temporal.ChronoUnit

// The order screen reads "today" where the order's restaurant is (the stand-in's Europe/London) and
// shows an order due on a later day as accepted for that day: an order due soon is made due today.
private val restaurantZone = ZoneId.of("Europe/London")

private fun endOfDay(t: Instant): Instant = t.atZone(restaurantZone).toLocalDate().plusDays(1).atStartOfDay(restaurantZone).toInstant()

/** Now, to the second; in the day's last minute it waits for the next day, so that an order and its screen fall on one day. */
internal fun orderTime(): Instant {
    val left = Duration.between(Instant.now(), endOfDay(Instant.now()))
    if (left < Duration.ofMinutes(1)) Thread.sleep(left.toMillis() + 1000)
    return Instant.now().truncatedTo(ChronoUnit.SECONDS)
}

/** 25 minutes after [now], or the day's last second when that comes first. */
internal fun dueSoonToday(now: Instant): Instant = minOf(now.plus(25, ChronoUnit.MINUTES), endOfDay(now).minusSeconds(1))
