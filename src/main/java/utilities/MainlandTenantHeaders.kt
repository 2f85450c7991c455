package utilities

import java.util.Locale
import money.ServiceRepository

/** Distances in kilometres, as shown outside the UK and Ireland. */
class MainlandTenantHeaders : ServiceRepository {
    override fun formatDistance(distance: Double, short: Boolean): String =
        String.format(Locale.getDefault(), "%.1f km", distance * KM_PER_MILE)

    private companion object {
        const val KM_PER_MILE = 1.609344
    }
}
