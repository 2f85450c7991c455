/*
 * Immutable restaurant menu snapshot that bundles identity, contact, location, schedules,
 * cuisines, categories and item URLs into one value. Delivery, collection and dine-in each keep a
 * separate RestaurantStatus, and the current serviceType is held next to the supportedServiceTypes
 * list.
 */
package app.schedule

import com.renvalio.menu.domain.model.RestaurantStatus
import com.renvalio.menu.domain.model.ServiceType

/**
 * Only logoUrl and tags are nullable; all other strings and lists are non-null.
 */
data class DomainMenu(
    val menuVersion: String,
    val timeZone: String,
    val restaurantName: String,
    val restaurantSeoName: String,
    val restaurantId: String,
    val restaurantPhoneNumber: String,
    val restaurantLocation: DomainLocation,
    val menuGroupId: String,
    val description: String,
    val deliveryMenuStatus: RestaurantStatus,
    val collectionMenuStatus: RestaurantStatus,
    val dineInMenuStatus: RestaurantStatus,
    val logoUrl: String?,
    val schedules: DomainSchedules,
    val cuisines:List<DomainCuisine>,
    val serviceType: ServiceType,
    val supportedServiceTypes:List<ServiceType>,
    val categories: List<DomainCategory>,
    val tags: List<String>?,
    val isNew: Boolean,
    val itemsUrl: String,
    val itemDetailsUrl: String,
    val isOffline: Boolean,
    val isHalal: Boolean,
    val allergenUrl: String,
    val orderTime: String,
    val alcoholLicenseId: String
)
