/*
 * A restaurant flattened for display; when built by toDisplayRestaurant, logoUrl is empty without
 * a logo, cuisines holds at most three names and deliveryTimeEta is EMPTY when no estimate exists.
 */
package app.display.model

data class DisplayRestaurant(
    val id: Long,
    val name: String,
    val seoName: String,
    val logoUrl: String,
    val isOpenNow: Boolean,
    val ratingCount: Int,
    val ratingAverage: Double,
    val ratingStars: Double,
    val isNew: Boolean,
    val isPremier: Boolean,
    val isSponsored: Boolean,
    val deliveryCost: Double,
    val minDeliveryValue: Double,
    val distance: Double,
    val deliveryTime: Int,
    val deliveryTimeEta: DisplayDeliveryEtaMinutes,
    val cuisines: List<String>,
    val firstCuisineSeoName: String?,
    val brandName: String?,
    val deals: List<DisplayDeal>
)
