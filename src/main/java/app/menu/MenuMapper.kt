package app.menu

import app.deals.model.Category
import app.deals.model.CuisineType
import app.deals.model.Location
import app.deals.model.Menu
import app.deals.model.MenuManifest
import app.schedule.DomainCategory
import app.schedule.DomainCuisine
import app.schedule.DomainLocation
import app.schedule.DomainMenu
import app.schedule.DomainSchedule
import app.schedule.DomainSchedules
import app.schedule.ScheduleLookup
import app.schedule.ServiceAvailability
import app.time.TimeUtils
import app.timeslots.DeliverySlotFinder
import app.timeslots.PreorderAvailabilityChecker
import app.tracking4.MenuTracker
import com.renvalio.menu.domain.model.FulfilmentPreference
import com.renvalio.menu.domain.model.RestaurantStatus
import com.renvalio.menu.domain.model.ServiceType
import java.net.URL
import java.time.Clock
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.TemporalAdjusters

/*
 * Assembles the full menu from a menu manifest.
 *
 * The manifest contains the menus by individual service configuration. I.e. 'collection' may have a different menu from 'delivery' service.
 * Multiple menus belong to a service, each with its own schedule.
 *
 * Rules (per service):
 * If the restaurant has a menu open now, that menu is used.
 * Otherwise, a menu available for preorder is used.
 * Otherwise, the menu with the next opening is used.
 * Otherwise, the service is unavailable and we don't have any menu info.
 */
class MenuMapper(
    private val scheduleResolver: DeliverySlotFinder,
    private val preorderResolver: PreorderAvailabilityChecker,
    private val clock: Clock,
    private val serviceTypeMapper: ServiceTypeMapper,
    private val menuLogger: MenuTracker,
) {
  /**
   * Each of "delivery", "collection" and "dineIn" must match a ServiceType rawValue ignoring case,
   * or ServiceTypeMapper throws and no menu is built.
   */
  fun createMenu(serviceTypeHint: FulfilmentPreference, menuManifest: MenuManifest): DomainMenu {
    val timeZone = menuManifest.restaurantInfo.timeZone
    val deliveryScheduleByService = resolveServiceSchedule("delivery", menuManifest, timeZone)
    val collectionScheduleByService = resolveServiceSchedule("collection", menuManifest, timeZone)
    val dineInScheduleByService = resolveServiceSchedule("dineIn", menuManifest, timeZone)

    // Select the service definition for the given service type on the menu.
    // For example: The same menu object might implement 'Restaurant Delivery' and 'Restaurant Collection' menus.
    val readSchedule = chooseSchedule(serviceTypeHint, deliveryScheduleByService, collectionScheduleByService, dineInScheduleByService)

    // When the chosen schedule is Unavailable, groupId and description become "" and categories an
    // empty list, while restaurant fields still come from the manifest.
    return DomainMenu(
        menuVersion = menuManifest.menuVersion,
        timeZone = timeZone,
        restaurantName = menuManifest.restaurantInfo.name,
        restaurantSeoName = menuManifest.restaurantInfo.seoName,
        restaurantId = menuManifest.restaurantId,
        restaurantPhoneNumber = menuManifest.restaurantInfo.allergenPhoneNumber,
        restaurantLocation = toMenuDetails(menuManifest.restaurantInfo.location),
        menuGroupId = extractAvailableRecord(readSchedule)?.menuGroupId ?: "",
        description = extractAvailableRecord(readSchedule)?.description ?: "",
        deliveryMenuStatus = toAvailability(deliveryScheduleByService, timeZone),
        collectionMenuStatus = toAvailability(collectionScheduleByService, timeZone),
        dineInMenuStatus = toAvailability(dineInScheduleByService, timeZone),
        logoUrl = menuManifest.restaurantInfo.logoUrl,
        schedules = buildWeekSchedule(deliveryScheduleByService, collectionScheduleByService, dineInScheduleByService),
        cuisines = toLabels(menuManifest.restaurantInfo.cuisineTypes),
        serviceType = resolveServiceType(serviceTypeHint, readSchedule),
        supportedServiceTypes = availableServiceTypes(deliveryScheduleByService, collectionScheduleByService, dineInScheduleByService),
        categories = toItems(extractAvailableRecord(readSchedule)?.categories),
        tags = menuManifest.restaurantInfo.tags,
        isNew = isBeforeDeadline(menuManifest.restaurantInfo.newUntilDate),
        itemsUrl = menuManifest.itemsUrl,
        itemDetailsUrl = menuManifest.itemDetailsUrl,
        isOffline = isPreorderEnabled(menuManifest.restaurantInfo.isOffline, readSchedule),
        isHalal = menuManifest.restaurantInfo.isHalal,
        allergenUrl = sanitizeUrl(menuManifest.restaurantInfo.allergenUrl),
        orderTime = formatAvailabilityTime(deliveryScheduleByService, timeZone),
        alcoholLicenseId = menuManifest.restaurantInfo.alcoholLicenseId
    )
  }

    private fun chooseSchedule(
        serviceTypeHint: FulfilmentPreference,
        deliveryScheduleByService: ServiceAvailability,
        collectionScheduleByService: ServiceAvailability,
        dineInScheduleByService: ServiceAvailability
    ): ServiceAvailability {
        // PREFER_DELIVERY never picks dine-in, and the REQUIRE_* branches never fall back to
        // another service.
        return when (serviceTypeHint) {
            FulfilmentPreference.REQUIRE_DELIVERY -> {
                when (deliveryScheduleByService) {
                    is ServiceAvailability.Available -> {
                        deliveryScheduleByService
                    }
                    ServiceAvailability.Unavailable -> {
                        ServiceAvailability.Unavailable
                    }
                }
            }
            FulfilmentPreference.REQUIRE_COLLECTION -> {
                when (collectionScheduleByService) {
                    is ServiceAvailability.Available -> {
                        collectionScheduleByService
                    }
                    ServiceAvailability.Unavailable -> {
                        ServiceAvailability.Unavailable
                    }
                }
            }
            // Dine-in counts only when open now; a dine-in preorder or later opening becomes
            // Unavailable, so isOffline turns true.
            FulfilmentPreference.REQUIRE_DINE_IN -> {
                when (dineInScheduleByService) {
                    is ServiceAvailability.Available.Current -> {
                        dineInScheduleByService
                    }
                    else -> {
                        ServiceAvailability.Unavailable
                    }
                }
            }
            FulfilmentPreference.PREFER_DELIVERY -> {
                when (deliveryScheduleByService) {
                // Delivery is open right now, so it's the best choice to display the details.
                is ServiceAvailability.Available.Current -> deliveryScheduleByService
                // Delivery is only available for preorder, so a collection menu open right now is preferred.
                is ServiceAvailability.Available.SameDay -> {
                    collectionScheduleByService.takeIf { it is ServiceAvailability.Available.Current } ?: deliveryScheduleByService
                }

                // Delivery only opens at a later time, so a collection menu open now or available for preorder is preferred.
                is ServiceAvailability.Available.FutureDay ->
                    collectionScheduleByService.takeIf { it is ServiceAvailability.Available.Current || it is ServiceAvailability.Available.SameDay } ?: deliveryScheduleByService

                // Without delivery, fall back to any available collection menu.
                ServiceAvailability.Unavailable ->
                    collectionScheduleByService.takeIf { it is ServiceAvailability.Available } ?: ServiceAvailability.Unavailable
                }
            }
        }
    }

    /**
     * Order is delivery, collection, dine-in, and a service counts even when it only opens on a
     * later day.
     */
    private fun availableServiceTypes(
        deliveryScheduleByService: ServiceAvailability,
        collectionScheduleByService: ServiceAvailability,
        dineInScheduleByService: ServiceAvailability
    ): MutableList<ServiceType> {
        return mutableListOf<ServiceType>().also { types ->
            if (deliveryScheduleByService is ServiceAvailability.Available) {
                types.add(
                    ServiceType.DELIVERY
                )
            }
            if (collectionScheduleByService is ServiceAvailability.Available) {
                types.add(
                    ServiceType.COLLECTION
                )
            }
            if (dineInScheduleByService is ServiceAvailability.Available) {
                types.add(
                    ServiceType.DINE_IN
                )
            }
        }
    }

    private fun resolveServiceType(
        serviceTypeHint: FulfilmentPreference,
        serviceType: ServiceAvailability
    ): ServiceType {
        // With nothing available, the hint still decides the reported service, so
        // currentServiceType is never missing.
        return when (serviceType) {
            is ServiceAvailability.Available -> {
                serviceType.serviceType
            }
            ServiceAvailability.Unavailable -> {
                toServiceType(serviceTypeHint)
            }
        }
    }

    private fun toServiceType(serviceTypeHint: FulfilmentPreference): ServiceType {
        return when (serviceTypeHint) {
            FulfilmentPreference.REQUIRE_DELIVERY, FulfilmentPreference.PREFER_DELIVERY -> ServiceType.DELIVERY
            FulfilmentPreference.REQUIRE_COLLECTION -> ServiceType.COLLECTION
            FulfilmentPreference.REQUIRE_DINE_IN -> ServiceType.DINE_IN
        }
    }

    private fun buildWeekSchedule(
        deliveryScheduleByService: ServiceAvailability,
        collectionScheduleByService: ServiceAvailability,
        dineInScheduleByService: ServiceAvailability
    ): DomainSchedules {
        // Logs only when all three services are missing; a single missing service gets the
        // placeholder schedule silently.
        if (deliveryScheduleByService == ServiceAvailability.Unavailable && collectionScheduleByService == ServiceAvailability.Unavailable && dineInScheduleByService == ServiceAvailability.Unavailable) {
            return emptyWeekSchedule().also { menuLogger.trackMessage("Schedule not found") }
        }
        return DomainSchedules(
            delivery = toSchedule(deliveryScheduleByService),
            collection = toSchedule(collectionScheduleByService),
            dineIn = toSchedule(dineInScheduleByService),
        )

    }

    /**
     * Unavailable maps to the Monday 00:00 placeholder with workingTime 0 and sameDay false.
     */
    private fun toSchedule(schedule: ServiceAvailability): DomainSchedule = when (schedule) {
        is ServiceAvailability.Unavailable -> defaultSchedule()
        is ServiceAvailability.Available -> toScheduleEntry(schedule.schedule)
    }

    private fun toScheduleEntry(found: ScheduleLookup.Found): DomainSchedule = DomainSchedule(
        fromTime = found.localTime,
        fromDay = parseDayOfWeek(found.dayOfWeek),
        workingTime = found.workingTime,
        isSameDay = found.isSameDay,
    )

    private fun emptyWeekSchedule() = DomainSchedules(
        defaultSchedule(),
        defaultSchedule(),
        defaultSchedule(),
    )

    private fun defaultSchedule() = DomainSchedule(
        fromTime = "00:00",
        fromDay = DayOfWeek.MONDAY,
        workingTime = 0,
        isSameDay = false,
    )

    /**
     * Matches exact, case-sensitive English names, unlike computeNextInstant, which uppercases
     * first. Any other value throws and aborts createMenu.
     */
    private fun parseDayOfWeek(day: String): DayOfWeek = when (day) {
        "Monday" -> DayOfWeek.MONDAY
        "Tuesday" -> DayOfWeek.TUESDAY
        "Wednesday" -> DayOfWeek.WEDNESDAY
        "Thursday" -> DayOfWeek.THURSDAY
        "Friday" -> DayOfWeek.FRIDAY
        "Saturday" -> DayOfWeek.SATURDAY
        "Sunday" -> DayOfWeek.SUNDAY
        else -> throw IllegalArgumentException("day not found")
    }

    // Resolve to the current menu/schedule.
    private fun resolveSelectedOption(menus: List<Menu>, timeZone: String, serviceType: ServiceType): ServiceAvailability? =
        menus
            .mapNotNull { menu ->
                when (val schedule = scheduleResolver.findOpenTimeSlot(menu.schedules, timeZone)) {
                    is ScheduleLookup.Found -> ServiceAvailability.Available.Current(menu = menu, schedule = schedule, serviceType = serviceType)
                    is ScheduleLookup.NotFound -> null
                }
            }
            .firstOrNull()

    // Resolve to the nearest future menu/schedule.
    private fun resolveClosedOption(menus: List<Menu>, serviceType: ServiceType): ServiceAvailability? =
        menus
            .mapNotNull { menu ->
                when (val schedule = scheduleResolver.findNextAvailableSlot(menu.schedules)) {
                    is ScheduleLookup.Found -> ServiceAvailability.Available.FutureDay(menu = menu, schedule = schedule, serviceType = serviceType)
                    is ScheduleLookup.NotFound -> null
                }
            }
            .firstOrNull()

    // Resolve to the nearest menu/schedule for preorder.
    private fun resolveNextOption(menus: List<Menu>, timeZone: String, serviceType: ServiceType): ServiceAvailability? =
        menus
            .mapNotNull { menu ->
                when (val schedule = scheduleResolver.findPreorderTimeSlot(menu.schedules, timeZone)) {
                    is ScheduleLookup.Found -> ServiceAvailability.Available.SameDay(menu = menu, schedule = schedule, serviceType = serviceType)
                    is ScheduleLookup.NotFound -> null
                }
            }
            .firstOrNull()

    // Resolve service definitions to a per-service configuration. This builds a schedule for each service definition as they're likely to be different.
    private fun resolveServiceSchedule(serviceName: String, menuManifest: MenuManifest, timeZone: String): ServiceAvailability {
        /*
        Building a filtered collection of menus relevant to the service type. E.g.
          Collection offers two menus "Dinner" and "Cocktails", Delivery offers a third menu "Lunch"
         */
        val deliveryTimeSlots = menuManifest.menus.filterNotNull().filter { it.serviceTypes.contains(serviceName) }

        /*
        The menu presented for selection should be chosen on the following scheduleByService:
          1. A menu open now.
          2. Otherwise, a menu available for preorder.
          3. Otherwise, the menu with the next opening.
         */
        val serviceType = serviceTypeMapper.toServiceType(serviceName)
        // Tiers are tried in order, and within a tier the first menu in manifest order wins.
        // mapNotNull is eager, so the resolver runs for every menu in a tier before firstOrNull
        // picks one.
        val menuByService =
            resolveSelectedOption(deliveryTimeSlots, timeZone, serviceType) // Prefer the current option
                ?: resolveNextOption(deliveryTimeSlots, timeZone, serviceType) // otherwise preorder availability option
                ?: resolveClosedOption(deliveryTimeSlots, serviceType) // otherwise the next future opening.
                ?: ServiceAvailability.Unavailable


        return menuByService
    }

    private fun extractAvailableRecord(serviceType: ServiceAvailability): Menu? {
        return when (serviceType) {
            is ServiceAvailability.Available -> serviceType.menu
            ServiceAvailability.Unavailable -> null
        }
    }

    /**
     * Always based on delivery, even when readSchedule came from collection or dine-in.
     */
    private fun formatAvailabilityTime(availableTime: ServiceAvailability, timeZone: String): String {
        return when (availableTime) {
            is ServiceAvailability.Available.Current -> {
                // Open now reports the current instant, not the slot's start.
                DateTimeFormatter.ISO_INSTANT.format(clock.instant())
            }
            is ServiceAvailability.Available.FutureDay -> {
                // SameDay and FutureDay are converted the same way, from the slot's local time and
                // day name.
                computeNextInstant(availableTime.schedule.localTime, availableTime.schedule.dayOfWeek, timeZone)
            }
            is ServiceAvailability.Available.SameDay -> {
                computeNextInstant(availableTime.schedule.localTime, availableTime.schedule.dayOfWeek, timeZone)
            }
            ServiceAvailability.Unavailable -> {
                // No delivery schedule also yields the current instant, so the value alone cannot
                // tell open from unavailable.
                DateTimeFormatter.ISO_INSTANT.format(clock.instant())
            }
        }
    }

    /*
    The app expects ISO instant, with time as UTC. I.e. this formats and transposes to UTC.
    2022-09-06T09:30:05.123Z
     */
    private fun computeNextInstant(time: String, dayName: String, timeZone: String): String {
        // Accepts "HH:mm" or "HH:mm:ss"; any other form throws DateTimeParseException.
        val localTime = LocalTime.parse(time)
        // The day name is matched ignoring case; an unknown name throws IllegalArgumentException.
        val dayOfWeek = DayOfWeek.valueOf(dayName.uppercase())
        // Today's date is taken in the clock's zone, not the restaurant's. nextOrSame(dayOfWeek)
        // picks today or the next matching day: on a Wednesday, "Monday" resolves five days
        // ahead and "Friday" two days ahead. A local time in a DST gap is shifted forward by
        // ZonedDateTime.of.
        val zonedDateTime = ZonedDateTime.of(LocalDateTime.of(LocalDate.now(clock).with(TemporalAdjusters.nextOrSame(dayOfWeek)), localTime), ZoneId.of(timeZone))
        // ISO_INSTANT prints fractional seconds only when they are non-zero, e.g. "09:30:00" gives
        // "...T08:30:00Z" for a zone at UTC+1.
        return DateTimeFormatter.ISO_INSTANT.format(zonedDateTime.withZoneSameInstant(ZoneOffset.UTC))
    }

    /**
     * A preorder or later opening shows PREORDER only when the resolver allows it for that menu;
     * otherwise it reads as CLOSED, like Unavailable.
     */
    private fun toAvailability(schedule: ServiceAvailability, timeZone: String): RestaurantStatus {
        return when (schedule) {
            is ServiceAvailability.Available.Current -> {
                RestaurantStatus.OPEN
            }
            is ServiceAvailability.Available.SameDay -> {
                preorderStatus(schedule.menu, timeZone)
            }
            is ServiceAvailability.Available.FutureDay -> {
                preorderStatus(schedule.menu, timeZone)
            }
            ServiceAvailability.Unavailable -> {
                RestaurantStatus.CLOSED
            }
        }
    }

    /*
    The preorder time state is either PREORDER or CLOSED depending on whether the preorder resolver allows preorders for the menu.
     */
    private fun preorderStatus(menu: Menu, timeZone: String): RestaurantStatus {
        return if (preorderResolver.isPreorderEnabled(menu.preOrderEnabledTimes, timeZone)) {
            RestaurantStatus.PREORDER
        } else {
            RestaurantStatus.CLOSED
        }
    }

    private fun toMenuDetails(domainLocation: Location): DomainLocation {
        return domainLocation.let { DomainLocation(it.address, it.postcode, it.city, it.latitude, it.longitude) }
    }

    /*
    The menu is labeled as 'new' while now is before 'newUntil'.
     */
    private fun isBeforeDeadline(time: String) = clock.instant().toEpochMilli() < TimeUtils.toEpochMillis(time)

    /*
    This offline state is granted priority where the offline flag is set.
    Otherwise, the menu is offline when no schedule is available for the selected service.
     */
    private fun isPreorderEnabled(isMenuOffline: Boolean, readSchedule: ServiceAvailability): Boolean {
        // Under REQUIRE_DINE_IN, a dine-in preorder also counts as offline, because chooseSchedule
        // turns it into Unavailable.
        return isMenuOffline || readSchedule is ServiceAvailability.Unavailable
    }

    /**
     * URL rejects a missing or unknown protocol, and toURI rejects characters not allowed in a
     * URI. Either failure gives "".
     */
    private fun sanitizeUrl(allergenUrl: String): String = try {
        URL(allergenUrl).toURI()
        // On success the input string is returned unchanged, not the parsed form.
        allergenUrl
    } catch (e: Exception) {
        ""
    }

    private fun toItems(categories: List<Category>?): List<DomainCategory> {
        // A null list, from an Unavailable schedule, yields no categories rather than failing.
        return categories.orEmpty().map {
            toItem(it)
        }
    }

    private fun toItem(category: Category): DomainCategory {
        // toList gives each DomainCategory its own list of item ids.
        return DomainCategory(category.id, category.name, category.preview, category.buy1Get1Free, category.buy1Get1HalfPrice, category.itemIds.toList(), category.description)
    }

    private fun toLabels(cuisines: List<CuisineType>) = cuisines.map { DomainCuisine(it.name, it.seoName) }

    companion object

}
