/*
 * Builds the sorted list of dishes a restaurant menu displays by joining dish entries to item
 * variations and categories. A MenuOverride, when present, drives offline handling: its
 * offlineVariationIds decide both whether a dish is kept and whether it is marked offline.
 * mapMenuItems is the only public entry. It indexes variations by id, filters the dishes, resolves
 * each dish to its variation and converts it, then removes duplicates and sorts. As side effects,
 * tracking events go to eventLogger for navigation dishes whose variation is missing or that end
 * up offline.
 */
package menu.mapper

import app.analytics4.EventConsumer
import app.deals.model.MenuOverride
import app.menu.tracking.MenuTrackingEvents
import app.schedule.DomainCategory
import app.schedule.DomainDishItem
import app.schedule.DomainItem
import com.renvalio.menu.domain.model.DishType
import com.renvalio.menu.domain.model.ServiceType
import com.renvalio.menu.network.model.ImageSource
import menu.display.DishTracking
import menu.display.DisplayDishItem

class MenuItemMapper(
    private val eventLogger: EventConsumer
) {

    fun mapMenuItems(
        dishItems: List<DomainDishItem>,
        domainItems: List<DomainItem>,
        domainCategories: List<DomainCategory>,
        menuOverride: MenuOverride?,
        restaurantId: String,
        serviceType: ServiceType
    ): List<DisplayDishItem> {

        // Returns before any lookup, so dine-in produces no items and logs no events.
        if(serviceType == ServiceType.DINE_IN) {
            return emptyList()
        }

        // Keyed by variation id. If two variations share an id, associateBy keeps the last one.
        val flatMap = buildVariationMap(domainItems)
        val filteredDishes = dishItems
            .filterInclusions(menuOverride)

        return filteredDishes
            .mapNotNull {
                // Dishes with no matching variation are dropped by mapNotNull. The subcategory key
                // is built from the full unfiltered dishItems, so every item gets the same string,
                // and it is recomputed for each dish.
                findVariation(it, flatMap, menuOverride)
                    ?.toMenuItem(
                        dishes = it,
                        categories = domainCategories,
                        menuOverride = menuOverride,
                        restaurantId = restaurantId,
                        items = dishItems.itemsKey()
                    )
            }.distinctBy {
                // Keeps the first item for each variation id, in filtered-input order.
                it.variationId
            }.sortedBy {
                // sortedBy is stable, so items with the same rank keep their earlier order.
                it.sortRank
            }
    }

    /**
     * One flattened row per variation, copying the parent item's id, name and images alongside the
     * variation's own fields.
     */
    private data class MapperDomainItem(
        val variationId: String,
        val itemId: String,
        val itemName: String,
        val variationName: String,
        val variationPrice: Double,
        val images: List<ImageSource>
    )

    // dish to variation map
    private fun buildVariationMap(
        menuItems: List<DomainItem>
    ) = menuItems.flatMap { menuItem ->
        menuItem.run {
            variations.map {
                MapperDomainItem(
                    images = images,
                    itemName = name,
                    itemId = id,
                    variationName = it.name,
                    variationId = it.id,
                    variationPrice = it.basePrice
                )
            }
        }
    }.associateBy {
        it.variationId
    }

    /**
     * Returns null when the variation id is unknown. The missing-dish event is only considered
     * when an override exists.
     */
    private fun findVariation(
        item: DomainDishItem,
        variations: Map<String, MapperDomainItem>,
        menuOverride: MenuOverride?
    ) = variations[ item.variationId ].also {
        if(it == null && menuOverride != null)
            logNavigationItem(item)
    }

    // distinct dish types, sorted by name, joined as a lowercase key
    private fun List<DomainDishItem>.itemsKey() =
        distinctBy {
            // Types are deduplicated by equality but sorted by name. The joinToString prefix "_"
            // goes before the first entry, so types named Main and Drink give "_drink,main".
            it.type
        }.sortedWith(
        DishCategoryComparator()
        ).joinToString(",", "_") {
        it.type.name.lowercase()
    }

    /**
     * Keeps a dish if it is flagged displayWhenOffline or its variation is not offline. As a
     * result, isOffline can only end up true for dishes flagged displayWhenOffline.
     */
    private fun List<DomainDishItem>.filterInclusions(menuOverride: MenuOverride?) =
        filter {
            it.displayWhenOffline || menuOverride.allowsVariation(it)
        }

    /**
     * Builds the display item and then checks whether to log an offline navigation event.
     */
    private fun MapperDomainItem.toMenuItem(
        dishes: DomainDishItem,
        categories: List<DomainCategory>,
        items: String,
        restaurantId: String,
        menuOverride: MenuOverride?
    ) = DisplayDishItem(
        restaurantId = restaurantId,
        variationId = variationId,
        itemName = itemName,
        variationName = variationName,
        price = variationPrice,
        images = images,
        category = categories.findCategoryName(itemId),
        type = dishes.type,
        tracking = DishTracking(
            conversationId = dishes.conversationId,
            subCategories = items
        ),
        isOffline = menuOverride.isOverridden(dishes)
    ).also {
        logNavigationOverride(
            menuItem = it,
            menuOverride = menuOverride
        )
    }

    /**
     * The first category whose itemIds contain the item wins. If none does, the category is an
     * empty string.
     */
    private fun List<DomainCategory>.findCategoryName(
        itemId: String
    ) = find { category ->
        category.itemIds.any { categoryItemId ->
            categoryItemId == itemId
        }
    }?.name ?: ""

    private fun MenuOverride?.isOverridden(dish: DomainDishItem) =
        !allowsVariation(dish)

    /**
     * A null override, or a null offlineVariationIds list, allows every dish. Otherwise a dish is
     * allowed only when its variation id is absent from that list. For example, offline ids ["v1"]
     * rejects v1 and allows v2.
     */
    private fun MenuOverride?.allowsVariation(dish: DomainDishItem) =
        this?.offlineVariationIds?.contains(
            dish.variationId
        )?.not() ?: true

    private fun logNavigationItem(dish: DomainDishItem) {
        if (dish.type is DishType.Navigation)
            eventLogger.handle(MenuTrackingEvents.dishNotFoundError())
    }

    /**
     * Fires only with an override present, for an item marked offline whose type is Navigation.
     */
    private fun logNavigationOverride(menuItem: DisplayDishItem, menuOverride: MenuOverride?) {
        if (menuOverride != null && menuItem.isOffline && menuItem.type is DishType.Navigation)
            eventLogger.handle(MenuTrackingEvents.offlineItemError())
    }

    // navigation dishes are sorted first
    private val DisplayDishItem.sortRank: Int
        get() = if(type is DishType.Navigation)
            0
        else
            1
}

/**
 * Orders dish types by plain string comparison of their names, which is case-sensitive.
 */
private class DishCategoryComparator : Comparator<DomainDishItem> {

    override fun compare(first: DomainDishItem, second: DomainDishItem) =
        compareValues(first.type.name, second.type.name)
}
