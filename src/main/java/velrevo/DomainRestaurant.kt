package velrevo

/**
 * The restaurant fields the indicator needs. logoUrl may be null.
 */
data class DomainRestaurant(
    val restaurantId: String,
    val seoName: String,
    val name: String,
    val logoUrl: String?
)
