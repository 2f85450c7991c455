package analytics

/**
 * The analytics property and client ids sent with API requests for experiment attribution; null
 * until the analytics SDK has reported them.
 */
object AnalyticsIdentifiers {
    @Volatile
    var propertyId: String? = null

    @Volatile
    var clientId: String? = null
}
