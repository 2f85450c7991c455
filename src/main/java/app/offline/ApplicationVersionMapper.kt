/*
 * Maps an ApplicationVersion response into ApplicationVersionDomain. It parses the numeric version
 * strings with a fallback of 0 and turns each offline status into a domain status with
 * ZonedDateTime dates.
 */
package app.offline

import appversion.ApplicationVersion
import appversion.OfflineStatus
import java.time.ZonedDateTime

object ApplicationVersionMapper {

    /**
     * Throws if statusId, startDate, endDate, title or message is null, or if a date string cannot
     * be parsed; only imageUrl falls back to an empty string.
     */
    private fun OfflineStatus.toOfflineStatus(): OfflineStatusDomain {
        return OfflineStatusDomain(
            id = statusId!!,
            startDate = ZonedDateTime.parse(startDate!!),
            endDate = ZonedDateTime.parse(endDate!!),
            title = title!!,
            message = message!!,
            imageUrl = imageUrl.orEmpty()
        )
    }

    /**
     * For example, "21" gives 21, while null or "abc" gives 0; a null offlineStatuses list throws
     * instead of defaulting.
     */
    fun toApplicationVersion(item: ApplicationVersion): ApplicationVersionDomain {
        return ApplicationVersionDomain(
            minimumSDKVersion = parseIntOrDefault(item.minimumSdkVersion, 0),
            minimumSupportedVersion = parseIntOrDefault(
                item.minimumSupportedVersion,
                0
            ),
            minimumRecommendedVersion = parseIntOrDefault(
                item.minimumRecommendedVersion,
                0
            ),
            offlineStatus = item.offlineStatuses!!.map { it.toOfflineStatus() }
        )
    }
}
