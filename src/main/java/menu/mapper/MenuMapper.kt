/*
 * Builds the display model of one restaurant menu from the domain menu, an optional menu override,
 * per-category basket quantities and optional offer notifications. toDisplayMenu is the only
 * public entry point: it copies plain fields and hands each nested part to a private helper, while
 * the override details and the offers section come from the two injected mappers. The same
 * override feeds the delivery ETA, the override section and the offers section. When the override
 * is null, the ETA is Unbounded and the override section is null. Schedule helpers take the first
 * five characters of each fromTime and add workingTime in minutes to get a closing time and the
 * day it falls on.
 */
package menu.mapper

import app.deals.model.DeliveryRange
import app.deals.model.MenuOverride
import app.deals.model.OfferNotifications
import app.schedule.DomainCategory
import app.schedule.DomainCuisine
import app.schedule.DomainLocation
import app.schedule.DomainMenu
import app.schedule.DomainSchedule
import app.schedule.DomainSchedules
import com.renvalio.menu.domain.model.RestaurantStatus
import com.renvalio.menu.domain.model.ServiceType
import com.renvalio.menu.model.DisplayCategory
import com.renvalio.menu.model.DisplayCategoryQuantities
import menu.display.DisplayLocation
import menu.display.DisplayMenu
import menu.display.DisplaySchedule
import menu.display.DisplaySchedules
import menu.display.EtaState
import menu.display.ServiceInfo
import java.time.DayOfWeek
import java.time.LocalTime

/**
 *  This mapper handles the mapping of domain menu data to display menu data for the UI layer.
 */
class MenuMapper(
    private val displayMenuOverrideMapper: MenuOverrideMapper,
    private val displayOfferMapper: MenuFreeDeliveryMapper
) {

    /**
     * Day lengths used to turn a start time plus working minutes into a whole-day offset: 1440
     * minutes and 86400 seconds.
     */
    companion object {
        private const val MINUTES_PER_DAY = 24 * 60
        private const val SECONDS_PER_DAY = MINUTES_PER_DAY * 60
    }

    /**
     * A schedule counts as open for the day only when its own isSameDay flag is set and its
     * working time also ends before midnight of fromDay.
     */
    private fun isDayOpen(domainSchedule: DomainSchedule) = domainSchedule.isSameDay &&
            isSameDay(domainSchedule)

    /**
     * Keeps the first five characters of fromTime, so "11:30:00" becomes "11:30" for
     * LocalTime.parse; a fromTime shorter than five characters makes substring throw.
     */
    private fun formatTime(schedule: DomainSchedule): String = schedule.fromTime.substring(0, 5)

    private fun isCollectionOnly(domainMenu: DomainMenu): Boolean =
        domainMenu.supportedServiceTypes.run {
            contains(ServiceType.COLLECTION) && !contains(ServiceType.DELIVERY)
        }

    /**
     * The menu is shown offline when it is flagged offline or when both delivery and collection
     * are CLOSED; PREORDER on either service keeps it online.
     */
    private fun isClosed(domainMenu: DomainMenu): Boolean =
        domainMenu.isOffline || (
            domainMenu.deliveryMenuStatus == RestaurantStatus.CLOSED &&
                domainMenu.collectionMenuStatus == RestaurantStatus.CLOSED
            )

    /**
     * Returns the seoName of the first cuisine, or an empty string when the list is empty.
     */
    private fun firstLabel(cuisines: List<DomainCuisine>): String =
        cuisines.map { it.seoName }.firstOrNull().orEmpty()

    private fun isSameDay(schedule: DomainSchedule): Boolean = dayOffset(schedule) == 0

    // Resolve calendar day from domain schedule, shifted by the number of days the working time spans.
    private fun resolveDay(schedule: DomainSchedule): DayOfWeek {
        val offset = dayOffset(schedule)
        // DayOfWeek.plus wraps around the week, so SUNDAY with an offset of 1 resolves to MONDAY.
        return if (offset == 0) schedule.fromDay else schedule.fromDay.plus(offset.toLong())
    }

    // Calculate how many days the schedule spans (0 = same day, 1 = next day, etc.).
    private fun dayOffset(schedule: DomainSchedule): Int {
        val seconds = LocalTime.parse(formatTime(schedule)).toSecondOfDay()
        val workingMins = schedule.workingTime
        val total = seconds + (workingMins * 60)
        // Integer division counts the midnights crossed: a 22:00 start (79200 s) with 180 working
        // minutes totals 90000 s, giving 1; 09:00 with 600 minutes totals 68400 s, giving 0.
        return total / SECONDS_PER_DAY
    }

    // Map domain schedules to display schedules structure
    private fun mapOpeningHours(schedules: DomainSchedules) = DisplaySchedules(
        delivery = DisplaySchedule(
            resolveTime(schedules.delivery),
            resolveDay(schedules.delivery),
            isDayOpen(schedules.delivery),
            schedules.delivery.workingTime
        ),
        collection = DisplaySchedule(
            resolveTime(schedules.collection),
            resolveDay(schedules.collection),
            isDayOpen(schedules.collection),
            schedules.collection.workingTime
        )
    )

    private fun mapTagNames(cuisines: List<DomainCuisine>): List<String> =
        cuisines.map { it.name }

    /**
     * With no override the ETA is Unbounded. With an override, a valid delivery range wins, and an
     * absent or invalid range falls back to an estimate from the delivery working time.
     */
    private fun mapDeliveryRange(menuOverride: MenuOverride?, domainMenu: DomainMenu): EtaState {
        if (menuOverride == null) return EtaState.Unbounded
        return when (val range = mapRange(menuOverride.deliveryAdjustment.range)) {
            is EtaState.Eta -> range
            is EtaState.Unbounded -> toPreparationRange(domainMenu.schedules)
        }
    }

    // Estimate delivery range from the delivery schedule's working time.
    private fun toPreparationRange(schedules: DomainSchedules) = run {
        // Starts 10 minutes below the working time, floored at 0, with a 15-minute window:
        // workingTime 40 gives Eta(30, 45) and workingTime 5 gives Eta(0, 15).
        val prep = maxOf(0, schedules.delivery.workingTime - 10)
        EtaState.Eta(prep, prep + 15)
    }

    private fun mapRange(range: DeliveryRange?): EtaState {
        // A range is usable only if both bounds are positive and min is strictly below max, so
        // (20, 20) or (0, 30) yields Unbounded.
        val valid = range != null && range.min > 0 && range.max > 0 && range.min < range.max
        return if (range == null || !valid) EtaState.Unbounded
        else EtaState.Eta(range.min.toInt(), range.max.toInt())
    }

    private fun mapAvailability(location: DomainLocation) = DisplayLocation(
        address = location.address,
        postcode = location.postcode,
        city = location.city,
        latitude = location.latitude,
        longitude = location.longitude
    )

    private fun mapStatus(domainMenu: DomainMenu, menuOverride: MenuOverride?): ServiceInfo {
        // Only OPEN counts as available; PREORDER is reported through the separate preorder flags,
        // and a CLOSED service sets neither.
        val deliveryAvailable = domainMenu.deliveryMenuStatus == RestaurantStatus.OPEN
        val collectionAvailable = domainMenu.collectionMenuStatus == RestaurantStatus.OPEN
        val isCollectionOnly = isCollectionOnly(domainMenu)

        val range = mapDeliveryRange(menuOverride, domainMenu)

        return ServiceInfo(
            serviceType = domainMenu.serviceType,
            isDelivery = deliveryAvailable,
            isCollection = collectionAvailable,
            isDeliveryPreorder = domainMenu.deliveryMenuStatus == RestaurantStatus.PREORDER,
            isCollectionPreorder = domainMenu.collectionMenuStatus == RestaurantStatus.PREORDER,
            isCollectionOnly = isCollectionOnly,
            openingHours = mapOpeningHours(domainMenu.schedules),
            etaState = range
        )
    }

    /**
     * Null when there is no override, so the display menu then carries no override section.
     */
    private fun mapOverride(domainMenu: DomainMenu, menuOverride: MenuOverride?) =
        menuOverride?.let { displayMenuOverrideMapper.mapMenuOverride(it, domainMenu) }

    /**
     * A null category list maps to an empty list, and a category whose id has no entry in
     * categoryQuantities gets quantity 0.
     */
    private fun mapCategories(
        domainMenu: DomainMenu,
        categoryQuantities: DisplayCategoryQuantities
    ) = domainMenu.categories.orEmpty()
        .map { mapCategory(it, domainMenu.serviceType, categoryQuantities[it.id] ?: 0) }

    private fun mapCategory(
        category: DomainCategory,
        serviceType: ServiceType,
        quantity: Int
    ) = DisplayCategory(
        id = category.id,
        title = category.name,
        preview = category.preview,
        offerBogof = isAvailableFor(category.buy1Get1Free, serviceType),
        offerBogohp = isAvailableFor(category.buy1Get1HalfPrice, serviceType),
        quantity = quantity,
        itemIds = category.itemIds.toList(),
        description = category.description
    )

    /**
     * Buy-one offers are hidden for DINE_IN menus even when the category enables them.
     */
    private fun isAvailableFor(available: Boolean, serviceType: ServiceType): Boolean =
        available && serviceType != ServiceType.DINE_IN

    /**
     * isOffline here comes from isClosed, not from the raw isOffline flag alone.
     */
    fun toDisplayMenu(
        domainMenu: DomainMenu,
        menuOverride: MenuOverride?,
        categoryQuantities: DisplayCategoryQuantities,
        offerNotifications: OfferNotifications?
    ) = DisplayMenu(
        restaurantName = domainMenu.restaurantName,
        restaurantSeoName = domainMenu.restaurantSeoName,
        restaurantId = domainMenu.restaurantId,
        restaurantPhoneNumber = domainMenu.restaurantPhoneNumber,
        description = domainMenu.description,
        logoUrl = domainMenu.logoUrl,
        cuisines = mapTagNames(domainMenu.cuisines),
        firstCuisineSeoName = firstLabel(domainMenu.cuisines),
        isNew = domainMenu.isNew,
        categories = mapCategories(domainMenu, categoryQuantities),
        location = mapAvailability(domainMenu.restaurantLocation),
        serviceInfo = mapStatus(domainMenu, menuOverride),
        allergenUrl = domainMenu.allergenUrl,
        alcoholLicenseId = domainMenu.alcoholLicenseId,
        isHalal = domainMenu.isHalal,
        isOffline = isClosed(domainMenu),
        override = mapOverride(domainMenu, menuOverride),
        offers = displayOfferMapper.toSection(offerNotifications, menuOverride, domainMenu.serviceType)
    )

    private fun resolveTime(schedule: DomainSchedule): String {
        val openingTime = LocalTime.parse(formatTime(schedule))
        // LocalTime.plusMinutes wraps past midnight, so 22:00 plus 180 minutes gives "01:00";
        // resolveDay supplies the matching day.
        return openingTime.plusMinutes(schedule.workingTime.toLong()).toString()
    }
}
