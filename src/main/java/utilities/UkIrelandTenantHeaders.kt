package utilities

import java.util.Locale
import money.ServiceRepository

/** Distances in miles, as shown in the UK and Ireland. */
class UkIrelandTenantHeaders : ServiceRepository {
    override fun formatDistance(distance: Double, short: Boolean): String =
        String.format(Locale.UK, "%.1f %s", distance, if (short) "mi" else if (distance == 1.0) "mile" else "miles")
}
