package money

/**
 * The app's distance formatter (callers name it distanceFormatter); the country decides the unit
 * (utilities.UkIrelandTenantHeaders for miles, utilities.MainlandTenantHeaders for kilometres).
 */
interface ServiceRepository {

    /** distance is in miles; short gives the abbreviated unit ("mi", "km"). */
    fun formatDistance(distance: Double, short: Boolean): String
}
