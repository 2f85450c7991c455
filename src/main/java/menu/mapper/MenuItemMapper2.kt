package menu.mapper

import app.deals.model.ReorderDealGroup
import app.deals.model.ReorderDealVariation
import app.deals.model.MenuOverride
import app.deals.model.ReorderModifierGroup
import app.deals.model.ReorderVariation
import app.schedule.DomainItem
import app.schedule.DomainItemVariation
import menu.display.DisplayFavouriteItem

internal class MenuItemMapper2 {

    fun toMenuItems(
        domainItems: List<DomainItem>,
        menuOverride: MenuOverride,
    ): List<DisplayFavouriteItem> {
        val reorder = menuOverride.reorderVariations
        val itemById = indexItems(domainItems)
        // sortedWith is stable, so variations with equal sortOrder keep their order from the
        // override; mapNotNull drops any whose id is not a variation of the given domain items.
        return reorder.variations
            .sortedWith(SortOrderComparator())
            .mapNotNull { variation ->
                itemById[variation.id]?.toDomainItem(variation, menuOverride, itemById)
            }
    }

    private class SortOrderComparator : Comparator<ReorderVariation> {
        override fun compare(a: ReorderVariation, b: ReorderVariation) = compareValues(
            a.attributes.sortOrder,
            b.attributes.sortOrder,
        )
    }

    /**
     * One entry per domain item variation, carrying the parent item's name, price and complexity
     * alongside the variation itself.
     */
    private data class MapperDomainItem(
        val id: String,
        val name: String,
        val price: Double,
        val isComplex: Boolean,
        val variation: DomainItemVariation,
    )

    private data class MapperDomainModifier(
        val id: String,
        val name: String,
        val price: Double,
    )

    /**
     * Flattens every variation of every item into one map keyed by variation id; if two variations
     * share an id, associateBy keeps the last one.
     */
    private fun indexItems(items: List<DomainItem>): Map<String, MapperDomainItem> =
        items.flatMap { item ->
            item.variations.map { indexedVariation ->
                MapperDomainItem(
                    indexedVariation.id,
                    item.name,
                    item.price,
                    item.isComplex,
                    indexedVariation,
                )
            }
        }.associateBy { it.id }

    private fun indexModifiers(variation: DomainItemVariation): Map<String, MapperDomainModifier> =
        variation.modifierGroups.flatMap { it.modifiers }
            .map { MapperDomainModifier(it.id, it.name, it.additionalPrice) }
            .associateBy { it.id }

    /**
     * Modifier lookup for a variation that appears only as a deal choice; an unknown id yields an
     * empty map, so that choice's modifiers add neither price nor name.
     */
    private fun modifiersFor(
        variationId: String,
        itemById: Map<String, MapperDomainItem>,
    ): Map<String, MapperDomainModifier> = itemById[variationId]
        ?.let { indexModifiers(it.variation) }
        .orEmpty()

    private fun MapperDomainItem.toDomainItem(
        variation: ReorderVariation,
        menuOverride: MenuOverride,
        itemById: Map<String, MapperDomainItem>,
    ): DisplayFavouriteItem {
        val modifiersById = indexModifiers(this.variation)
        // Price is the variation's base price plus its chosen modifiers plus its deal choices, all
        // multiplied by the reorder quantity; e.g. base 5.0, one 0.5 modifier taken twice (1.0)
        // and no deals gives 6.0, and quantity 2 gives 12.0.
        return DisplayFavouriteItem(
            id = variation.id,
            name = name,
            price = this.variation.basePrice
                .plus(variation.attributes.modifierGroups.modifierPrice(modifiersById))
                .plus(variation.dealPrices(itemById))
                .times(variation.attributes.quantity),
            quantity = variation.attributes.quantity,
            description = variation.modifierDescription(
                this.variation.name,
                modifiersById,
                itemById,
            ),
            isOffline = variation.isExcluded(menuOverride),
            isComplex = isComplex,
            isSelected = false,
            dealGroups = variation.attributes.dealGroups,
            modifierGroups = variation.attributes.modifierGroups,
        )
    }

    /**
     * Offline if the variation itself is listed, or if any chosen modifier, either directly on it
     * or inside one of its deal choices, is in the offline modifier ids.
     */
    private fun ReorderVariation.isExcluded(menuOverride: MenuOverride): Boolean =
        id in menuOverride.offlineVariationIds ||
            attributes.modifierGroups.hasMatchingModifier(menuOverride.offlineModifierIds) ||
            attributes.dealGroups.hasMatchingVariation(menuOverride.offlineModifierIds)

    private fun ReorderVariation.dealPrices(itemById: Map<String, MapperDomainItem>): Double =
        attributes.dealGroups.sumOf { it.dealPrice(id, itemById) }

    private fun ReorderDealGroup.dealPrice(
        rootVariationId: String,
        itemById: Map<String, MapperDomainItem>,
    ): Double =
        variations.sumOf { it.variationPrice(rootVariationId, itemById) }

    /**
     * The choice's addition price comes from the root item's own deal groups and is multiplied by
     * the choice's quantity, while its modifier prices come from the chosen variation's menu entry
     * and are added once; e.g. addition 1.5, quantity 2 and one 0.5 modifier give 3.5.
     */
    private fun ReorderDealVariation.variationPrice(
        rootVariationId: String,
        itemById: Map<String, MapperDomainItem>,
    ): Double {
        // A choice not listed in the root item's deal groups, or a root id not in the lookup,
        // prices at 0.0.
        val basePrice = itemById[rootVariationId]
            ?.variation
            ?.dealGroups
            ?.flatMap { it.variations }
            ?.firstOrNull { it.id == variationId }
            ?.additionPrice
            ?: 0.0
        val modifiersById = modifiersFor(variationId, itemById)
        return basePrice * quantity + modifierGroups.modifierPrice(modifiersById)
    }

    /**
     * Each chosen modifier costs its menu price times its chosen quantity; ids not in the map are
     * skipped rather than failing.
     */
    private fun List<ReorderModifierGroup>.modifierPrice(modifiersById: Map<String, MapperDomainModifier>): Double =
        flatMap { it.modifiers }
            .mapNotNull { mod -> modifiersById[mod.id]?.let { it.price * mod.quantity } }
            .sum()

    /**
     * Joins the variation name, the modifier names and the deal descriptions with ", ", skipping
     * empty parts; e.g. a variation named Burger with only cheese chosen reads "Burger, Cheese".
     */
    private fun ReorderVariation.modifierDescription(
        itemName: String,
        modifiersById: Map<String, MapperDomainModifier>,
        itemById: Map<String, MapperDomainItem>,
    ): String = listOf(
        itemName,
        attributes.modifierGroups.modifierDescription(modifiersById),
        attributes.dealGroups.dealDescription(id, itemById)
    ).filter { it.isNotEmpty() }.joinToString(", ")

    /**
     * Uses joinToString's default ", " separator; unknown ids contribute nothing, and no matches
     * give an empty string.
     */
    private fun List<ReorderModifierGroup>.modifierDescription(
        modifiersById: Map<String, MapperDomainModifier>,
    ): String = flatMap { it.modifiers }
        .mapNotNull { modifiersById[it.id]?.name }
        .joinToString()

    private fun List<ReorderDealGroup>.dealDescription(
        rootVariationId: String,
        itemById: Map<String, MapperDomainItem>,
    ): String = joinToString { it.description(rootVariationId, itemById) }

    /**
     * Each deal choice is rendered as its name from the root item followed by its modifier names,
     * which are looked up in the chosen variation's own menu entry.
     */
    private fun ReorderDealGroup.description(
        rootVariationId: String,
        itemById: Map<String, MapperDomainItem>,
    ): String {
        return variations.joinToString {
            it.description(it.nameIn(rootVariationId, itemById), modifiersFor(it.variationId, itemById))
        }
    }

    // Name of this deal variation as listed in the root item's deal groups; null when the root item is unknown
    private fun ReorderDealVariation.nameIn(
        rootVariationId: String,
        itemById: Map<String, MapperDomainItem>,
    ): String? = itemById[rootVariationId]?.let { item ->
        item.variation.dealGroups
            .flatMap { it.variations }
            .firstOrNull { it.id == variationId }
            ?.name
            .orEmpty()
    }

    private fun ReorderDealVariation.description(
        variationName: String?,
        modifiers: Map<String, MapperDomainModifier>,
    ): String {
        return "$variationName ${modifierGroups.modifierDescription(modifiers)}"
    }

    private fun List<ReorderModifierGroup>.hasMatchingModifier(offlineModifierIds: List<String?>) =
        flatMap { it.modifiers }.any { it.id in offlineModifierIds }

    /**
     * Checks only modifiers chosen inside deal choices, not the deal variation ids themselves.
     */
    private infix fun List<ReorderDealGroup>.hasMatchingVariation(offlineModifierIds: List<String?>) =
        flatMap { it.variations }
            .flatMap { it.modifierGroups }
            .hasMatchingModifier(offlineModifierIds)
}
