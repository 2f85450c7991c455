/*
 * Builds a DomainFreeItem from the resolver output: offer text comes from the discount detail, and
 * each item and discount pair becomes one free item with quantity 1. Each item's product and
 * modifier choices come either from the discount's own modifier groups, when present, or else from
 * the item's first variation, with its minimum required modifiers preselected.
 */
package freeitem

import app.basket6.Modifier
import app.basket6.ModifierGroup
import app.basket6.ItemDiscount
import app.schedule.DomainItemModifier
import app.schedule.DomainItemModifierGroup
import app.schedule.DomainItemVariation
import freeitems.DomainItemTitleFormatter
import freeitems.FreeDomainItemResolverOutput
import menu.display.DomainFreeItem
import menu.display.DomainFreeItemResult

class DomainFreeItemMapper(
    private val resolveFreeItemName: DomainItemTitleFormatter
) {

    /**
     * Groups whose modifiers all have zero quantity drop out after mapping, so a discount's empty
     * groups never reach the result.
     */
    private fun List<ModifierGroup>.toDomainSections(): List<DomainFreeItem.ModifierGroup> {
        return map {
            DomainFreeItem.ModifierGroup(
                id = it.modifierGroupId,
                modifiers = it.modifiers.toDomainOptions()
            )
        }
            .filter { it.modifiers.isNotEmpty() }
    }

    private fun List<DomainItemModifierGroup>.toDomainGroups(): List<DomainFreeItem.ModifierGroup> {
        return map {
            DomainFreeItem.ModifierGroup(
                id = it.id,
                modifiers = it.modifiers.toDomainItemsLimited(limit = it.minChoices)
            )
        }
    }

    private fun List<Modifier>.toDomainOptions(): List<DomainFreeItem.Modifier> =
        map { DomainFreeItem.Modifier(id = it.modifierId, quantity = it.quantity) }
            .filter { it.quantity > 0 }

    /**
     * Takes the first limit modifiers in list order, each with quantity 1; for limit 2 and
     * modifiers [a, b, c] this gives a and b, and a limit of zero or less gives none.
     */
    private fun List<DomainItemModifier>.toDomainItemsLimited(
        limit: Int
    ): List<DomainFreeItem.Modifier> = filterIndexed { index, _ -> index < limit }
        .map { DomainFreeItem.Modifier(id = it.id, quantity = 1) }

    private fun List<ModifierGroup>.wrapNamedSections(name: String): List<DomainFreeItem.Product2> =
        listOf(DomainFreeItem.Product2(id = name, modifierGroups = toDomainSections()))

    /**
     * Uses only the first variation; an empty variations list makes first() throw
     * NoSuchElementException.
     */
    private fun List<DomainItemVariation>.wrapSingleSection(): List<DomainFreeItem.Product2> =
        listOf(DomainFreeItem.Product2(id = first().id, modifierGroups = first().modifierGroups.toDomainGroups()))

    private fun List<DomainItemVariation>.chooseSections(
        itemDiscount: ItemDiscount
    ): List<DomainFreeItem.Product2> {
        // A non-null modifiersGroups, even an empty one, wins and names the single product by the
        // discount's productId; only null falls back to the first variation.
        return itemDiscount.modifiersGroups?.wrapNamedSections(name = itemDiscount.productId)
            ?: wrapSingleSection()
    }

    fun toDomainItem(
        freeDomainItemResolverOutput: FreeDomainItemResolverOutput,
        restaurantId: String
    ): DomainFreeItemResult.Success = with(freeDomainItemResolverOutput) {
        DomainFreeItemResult
            .Success(
                DomainFreeItem(
                    title = domainItemDiscountDetail.title,
                    subtitle = domainItemDiscountDetail.subtitle,
                    offerId = domainItemDiscountDetail.offerId,
                    restaurantId = restaurantId,
                    freeItems = domainItemAndItemDiscountsList.map { (domainItem, itemDiscount) ->
                        DomainFreeItem.FreeItem(
                            id = domainItem.id,
                            name = resolveFreeItemName.getDomainItemTitle(domainItem, itemDiscount),
                            domainItemName = domainItem.name,
                            complex = domainItem.isComplex,
                            images = domainItem.images,
                            quantity = 1,
                            products = domainItem.variations.chooseSections(itemDiscount)
                        )
                    },
                )
            )
    }
}
