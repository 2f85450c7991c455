package money

import app.config.Country
import java.util.Locale

/**
 * The app's distance formatter (callers name it distanceFormatter): a distance in miles as
 * "1.2 miles" in the UK and as kilometres elsewhere.
 */
open class ServiceRepository(private val country: Country) {

    /** distance is in miles; short gives the abbreviated unit ("mi", "km"). */
    open fun formatDistance(distance: Double, short: Boolean): String {
        val locale = country.locale
        return if (country == Country.UK) {
            String.format(locale, "%.1f %s", distance, if (short) "mi" else if (distance == 1.0) "mile" else "miles")
        } else {
            String.format(locale, "%.1f %s", distance * KM_PER_MILE, "km")
        }
    }

    private companion object {
        const val KM_PER_MILE = 1.609344
    }
}
