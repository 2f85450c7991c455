/*
 * Bundles a restaurant's menu for display: identity and contact details, cuisines, categories,
 * location, service info, allergen and licence data, offers and status flags.
 */
package menu.display

import com.renvalio.menu.model.DisplayCategory

/**
 * logoUrl and override are the only nullable properties, so code reading either must handle a
 * missing value.
 */
data class DisplayMenu(
    val restaurantName: String,
    val restaurantSeoName: String,
    val restaurantId: String,
    val restaurantPhoneNumber: String,
    val description: String,
    val logoUrl: String?,
    val cuisines: List<String>,
    val firstCuisineSeoName: String,
    val isNew: Boolean,
    val categories: List<DisplayCategory>,
    val location: DisplayLocation,
    val serviceInfo: ServiceInfo,
    val allergenUrl: String,
    val alcoholLicenseId: String,
    val isHalal: Boolean,
    val isOffline: Boolean,
    val override: DisplayMenuOverride?,
    val offers: DisplayOffers
)
