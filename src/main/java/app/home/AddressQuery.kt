package app.home

/**
 * Home content for a postcode; the postcode also identifies the query in carousel tracking.
 */
data class AddressQuery(val trackingId: String) : HomeQuery()
