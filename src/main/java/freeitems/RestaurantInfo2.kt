package freeitems

/**
 * The texts and offer id of the item-discount offer that unlocked the free items.
 */
data class RestaurantInfo2(
    val title: String,
    val subtitle: String,
    val offerId: String
)
