/*
 * Builds the selector model for one menu item from schedule domain data, an optional basket line
 * and an optional menu override. The public entry point first looks up the basket line whose
 * basketProductIds equal the given list. It then finds the item by id and maps its variations,
 * modifier groups and deal groups into selector models. Quantities and the selected state come
 * from that basket line, and offline flags come from the override. Deal variations are resolved by
 * id across the whole domain item list, so that list must also hold every item a deal group refers
 * to. The only state kept is the MenuTracker, which logs deal variations that cannot be resolved.
 */
package menu.mapper

import app.basket6.Basket
import app.basket6.ModifierGroup
import app.deals.model.MenuOverride
import app.schedule.DomainItem
import app.schedule.DomainItemDealGroup
import app.schedule.DomainItemDealVariation
import app.schedule.DomainItemModifier
import app.schedule.DomainItemModifierGroup
import app.schedule.DomainItemVariation
import app.tracking4.MenuTracker
import com.renvalio.menu.model.DisplayItemSelectorDealGroup
import com.renvalio.menu.model.DisplayItemSelectorDealVariation
import com.renvalio.menu.model.DisplayItemSelectorModifier
import com.renvalio.menu.model.DisplayItemSelectorModifierGroup
import com.renvalio.menu.model.DisplayItemSelectorVariation
import com.renvalio.menu.ui.widget.Labels
import menu.display.DisplayItemSelectorItem
import java.util.Locale

/**
 * Keeps no state between calls besides the tracker, so one instance can map many items.
 */
class DisplayItemMapper(private val menuLogger: MenuTracker) {

    /**
     * Throws NoSuchElementException when no domain item has itemId. A null basket or an unmatched
     * basketProductIds list gives a fresh item with quantity 1 and nothing selected from the
     * basket.
     */
    fun mapToDisplayItem(
        domainItems: List<DomainItem>,
        basket: Basket?,
        itemId: String,
        basketProductIds: List<String>,
        restaurantId: String,
        menuOverride: MenuOverride?,
        selectedVariationId: String?
    ): DisplayItemSelectorItem =
        domainItems.findDisplayItem(
            itemId,
            basket.findSectionOrNull(basketProductIds),
            menuOverride,
            restaurantId,
            selectedVariationId
        )

    /**
     * The receiver is the full domain item list. It is passed on to the variation mapping so deal
     * groups can look up variations belonging to other items.
     */
    private fun List<DomainItem>.findDisplayItem(
        itemId: String,
        basketItem: BasketItem?,
        menuOverride: MenuOverride?,
        restaurantId: String,
        selectedVariationId: String?
    ): DisplayItemSelectorItem {
        // Precondition: itemId must be present, because first throws rather than returning null.
        val domainItem = first { it.id == itemId }
        // Variations are mapped before the item is built, because the deal flag and the displayed
        // price are both derived from them.
        val variations = domainItem.variations.toDisplayVariations(this, basketItem, menuOverride, selectedVariationId)
        // Only the image types "Cloudinary" and "Cloudinaryv2" set the image flag. The item is a
        // deal when any of its variations has a deal group.
        return DisplayItemSelectorItem(
            domainItem.id,
            basketItem.fetchBasketIds(),
            basketItem?.id,
            domainItem.type,
            variations.any { it.dealGroups.isNotEmpty() },
            domainItem.name,
            domainItem.description,
            findSmallestPriceBelow(domainItem.price, variations),
            basketItem.maxQuantityOf(),
            domainItem.labels.toLabelTypes(),
            false,
            variations,
            false,
            domainItem.images.any { it.source == "Cloudinary" || it.source == "Cloudinaryv2" },
            domainItem.hasVariablePrice,
            domainItem.isComplex,
            restaurantId,
            domainItem.images
        )
    }

    // A basket line is looked up among the products first, then among the deals.
    private fun Basket?.findSectionOrNull(basketProductIds: List<String>): BasketItem? {
        // No basket means no existing line, so everything downstream falls back to defaults.
        if (this == null) return null
        return findOptionSection(basketProductIds)
            ?: findSection(basketProductIds)
    }

    /**
     * Matches on the whole ordered list of basket product ids, not on the product id. A product
     * line carries modifier groups but no deal groups.
     */
    private fun Basket.findOptionSection(basketProductIds: List<String>): BasketItem? {
        return basketSummary.products.filter { product ->
            product.basketProductIds == basketProductIds
        }.map {
            BasketItem(it.productId, it.quantity, it.basketProductIds, it.modifierGroups, listOf())
        }.firstOrNull()
    }

    /**
     * Deal lines are wrapped with an empty modifier group list. Their modifiers are reached
     * through the products inside each deal group instead.
     */
    private fun Basket.findSection(basketProductIds: List<String>): BasketItem? {
        return basketSummary.deals.filter { deal ->
            deal.basketProductIds == basketProductIds
        }.map {
            BasketItem(it.productId, it.quantity, it.basketProductIds, listOf(), it.dealGroups)
        }.firstOrNull()
    }

    /**
     * The basket line's quantity, or 1 when the item is not in the basket yet.
     */
    private fun BasketItem?.maxQuantityOf() = this?.quantity ?: 1

    private fun BasketItem?.fetchBasketIds(): List<String> = this?.basketProductIds ?: emptyList()

    /**
     * A variation counts as selected if it is the basket line's id or the explicitly requested id.
     * Either match is enough, so two variations can both be selected.
     */
    private fun BasketItem?.isSelected(variationId: String, selectedVariationId: String?): Boolean =
        this?.id == variationId || selectedVariationId == variationId

    /**
     * False when there is no override or no offline list.
     */
    private fun MenuOverride?.isVariationOffline(variationId: String): Boolean =
        this?.offlineVariationIds?.any { it == variationId } ?: false

    /**
     * An auto-selected group forces the quantity to the group's minChoices. Otherwise the quantity
     * is read from the basket modifier with the same id, and is 0 when the group or the modifier
     * is absent.
     */
    private fun Boolean.modifierQuantity(group: ModifierGroup?, modifier: DomainItemModifier, minChoices: Int) =
        when {
            this -> minChoices
            else -> group?.modifiers?.find { it.modifierId == modifier.id }?.quantity ?: 0
        }

    /**
     * The String in the pair is the owning modifier group's id. It is passed through as the
     * modifier's second constructor argument.
     */
    private fun Pair<DomainItemModifier, String>.toDisplayItem(modifierGroup: ModifierGroup?, minChoices: Int, menuOverride: MenuOverride?, isAutoSelected: Boolean, dealGroupId: String?): DisplayItemSelectorModifier {
        val modifier = this.first
        val keyAndValue = this.second
        return DisplayItemSelectorModifier(
            modifier.id,
            keyAndValue,
            dealGroupId,
            modifier.name,
            menuOverride?.offlineModifierIds?.contains(modifier.id) ?: false,
            modifier.minChoices,
            modifier.maxChoices,
            isAutoSelected.modifierQuantity(modifierGroup, modifier, minChoices),
            modifier.additionalPrice
        )
    }

    /**
     * Pairs every modifier with the same group id, keeping the list's order.
     */
    private fun List<DomainItemModifier>.flatten(id: String): List<Pair<DomainItemModifier, String>> = map {
        Pair(
            it,
            id
        )
    }

    /**
     * The group's own minChoices, not the modifier's, decides the forced quantity for
     * auto-selected groups.
     */
    private fun DomainItemModifierGroup.fetchModifiers(menuOverride: MenuOverride?, modifierGroup: ModifierGroup?, isAutoSelected: Boolean, dealGroupId: String?) =
        modifiers.flatten(id)
            .map { it.toDisplayItem(modifierGroup, minChoices, menuOverride, isAutoSelected, dealGroupId) }

    // The basket's own modifier groups win; otherwise the matching product inside the matching deal group is used.
    private fun BasketItem?.findModifiers(id: String, productId: String, dealGroupId: String?): ModifierGroup? = this?.modifierGroups?.find { it.modifierGroupId == id }
        ?: this?.dealGroups?.filter { it.dealGroupId == dealGroupId }
            ?.flatMap { it.products }
            ?.filter { it.productId == productId }
            ?.map {
                it.modifierGroups?.find { it.modifierGroupId == id }
            }?.firstOrNull()

    /**
     * productId is the variation id. It is used to find the matching product inside a basket deal
     * group.
     */
    private fun DomainItemModifierGroup.toDisplayItem(basketItem: BasketItem?, productId: String, menuOverride: MenuOverride?, dealGroupId: String?): DisplayItemSelectorModifierGroup {
        val modifiersGroup = basketItem.findModifiers(id, productId, dealGroupId)
        // A group with exactly one modifier and a nonzero minimum leaves the user no choice, so it
        // is treated as preselected.
        val isAutoSelected = modifiers.size == 1 && minChoices > 0
        // Example: one modifier with minChoices 2 gives total 2. Otherwise basket modifier
        // quantities of 1 and 2 give total 3, and no basket group gives 0.
        val total = when {
            isAutoSelected -> minChoices
            else -> modifiersGroup?.modifiers?.sumOf { it.quantity } ?: 0
        }
        return DisplayItemSelectorModifierGroup(
            id,
            name,
            minChoices,
            maxChoices,
            total,
            isAutoSelected,
            fetchModifiers(menuOverride, modifiersGroup, isAutoSelected, dealGroupId),
            false
        )
    }

    /**
     * dealGroupId defaults to null for plain variations, so only the basket's direct modifier
     * groups are searched.
     */
    private fun DomainItemVariation.fetchModifierGroups(basketItem: BasketItem?, menuOverride: MenuOverride?, dealGroupId: String? = null): List<DisplayItemSelectorModifierGroup> =
        modifierGroups.map { it.toDisplayItem(basketItem, id, menuOverride, dealGroupId) }

    /**
     * Deal groups are mapped recursively here, which can reach variations of other domain items.
     */
    private fun DomainItemVariation.toDisplayItem(
        domainItems: List<DomainItem>,
        basketItem: BasketItem?,
        menuOverride: MenuOverride?,
        selectedVariationId: String?
    ): DisplayItemSelectorVariation =
        DisplayItemSelectorVariation(
            id,
            name,
            basePrice,
            basketItem.isSelected(id, selectedVariationId),
            isDisplayable,
            menuOverride.isVariationOffline(id),
            fetchModifierGroups(basketItem, menuOverride),
            dealGroups.fetchDealGroups(domainItems, basketItem, menuOverride)
        )

    /**
     * Keeps the order of the domain variations.
     */
    private fun List<DomainItemVariation>.toDisplayVariations(
        domainItems: List<DomainItem>,
        basketItem: BasketItem?,
        menuOverride: MenuOverride?,
        selectedVariationId: String?
    ): List<DisplayItemSelectorVariation> =
        map { it.toDisplayItem(domainItems, basketItem, menuOverride, selectedVariationId) }

    private fun DomainItemDealVariation.display(
        variation: DomainItemVariation,
        group: DomainItemDealGroup,
        basketItem: BasketItem?,
        menuOverride: MenuOverride?
    ): DisplayItemSelectorDealVariation {
        // The first argument is the resolved variation's id, which equals this deal variation's id
        // because that is how it was found. The flag is true when the group offers a choice or the
        // variation has no modifiers to configure.
        return DisplayItemSelectorDealVariation(
            variation.id,
            group.id,
            name,
            description,
            additionPrice,
            minChoices,
            maxChoices,
            group.dealProductQuantity(id, basketItem),
            group.variations.size > 1 || variation.modifierGroups.isEmpty(),
            menuOverride.isVariationOffline(id),
            variation.fetchModifierGroups(basketItem, menuOverride, group.id)
        )
    }

    /**
     * Returns the answer for the first variation with this id across all items. Throws
     * IllegalArgumentException when none exists, which aborts the whole mapping.
     */
    private fun List<DomainItem>.hasNoModifierGroups(variationId: String): Boolean {
        return flatMap { it.variations }
            .filter { it.id == variationId }
            .map { it.modifierGroups.isEmpty() }
            .firstOrNull() ?: throw IllegalArgumentException("Variation not found $variationId")
    }

    /**
     * Produces one display group per domain deal group, in the same order.
     */
    private fun List<DomainItemDealGroup>.fetchDealGroups(domainItems: List<DomainItem>, basketItem: BasketItem?, menu: MenuOverride?): List<DisplayItemSelectorDealGroup> {
        return map { group ->
            group.flatMapVariations(domainItems, basketItem, menu)
        }
    }

    private fun DomainItemDealGroup.flatMapVariations(domainItems: List<DomainItem>, basketItem: BasketItem?, menu: MenuOverride?): DisplayItemSelectorDealGroup {
        // A single-choice deal has one variation with no modifier groups. The lookup for it can
        // throw if that variation id is unknown.
        val isSingleChoiceDeal = variations.size == 1 && domainItems.hasNoModifierGroups(variations[0].id)

        return DisplayItemSelectorDealGroup(
            id,
            name,
            numberOfChoices,
            dealGroupQuantity(basketItem),
            isSingleChoiceDeal,
            false,
            variations.mapNotNull { dealVariation ->
                resultDealVariation(dealVariation, domainItems, basketItem, menu)
            })
    }

    /**
     * Returns null for unresolved deal variations so mapNotNull drops them. Each miss is reported
     * through the tracker instead of failing the mapping.
     */
    private fun DomainItemDealGroup.resultDealVariation(dealVariation: DomainItemDealVariation, domainItems: List<DomainItem>, basketItem: BasketItem?, menu: MenuOverride?): DisplayItemSelectorDealVariation? {
        val group = this
        val foundVariation = domainItems.flatMap { it.variations }
            .filter { it.id == dealVariation.id }
            .map { out ->
                dealVariation.display(out, group, basketItem, menu)
            }.firstOrNull()
        // A missing variation is only logged; the group is still shown without it.
        if (foundVariation == null) {
            menuLogger.trackMessage("Deal variation not found ${dealVariation.id}")
        }
        return foundVariation
    }

    /**
     * Example: with a current price of 10.0 and base prices 0.0, 8.5 and 12.0, the result is 8.5.
     * A price of zero is ignored, and when nothing is below the current price it stays 10.0.
     */
    private fun findSmallestPriceBelow(currentPrice: Double, variations: List<DisplayItemSelectorVariation>): Double {
        return variations
            .filter { it.basePrice > 0.0 && it.basePrice < currentPrice }
            .minByOrNull { it.basePrice }?.basePrice ?: currentPrice
    }

    /**
     * Matching ignores case; any other label text is dropped. The map's else branch is only
     * reached for "vegetarian", because of the filter above.
     */
    private fun List<String>.toLabelTypes(): List<Labels.Type> {
        return filter {
            when (it.lowercase(Locale.ROOT)) {
                "hot", "alcohol", "vegetarian" -> true
                else -> false
            }
        }.map {
            when (it.lowercase(Locale.ROOT)) {
                "hot" -> Labels.Type.Hot
                "alcohol" -> Labels.Type.Alcohol
                else -> Labels.Type.Vegetarian
            }
        }
    }

    // A group with a single variation is fixed to its number of choices; otherwise the basket's quantity is used.
    private fun DomainItemDealGroup.dealProductQuantity(productId: String, basketItem: BasketItem?): Int {
        // Example: a single-variation group with numberOfChoices 2 returns 2. Otherwise the
        // product's quantity in the first matching basket deal group is used, or 0 when it is
        // absent.
        return if (variations.size == 1)
            numberOfChoices
        else basketItem?.dealGroups?.filter { it.dealGroupId == id }
            ?.map { dealGroup -> dealGroup.products.find { it.productId == productId }?.quantity }
            ?.firstOrNull() ?: 0
    }

    /**
     * Total quantity chosen in this deal group, following the same single-variation rule as
     * dealProductQuantity.
     */
    private fun DomainItemDealGroup.dealGroupQuantity(basketItem: BasketItem?) =
        when {
            // Example: three variations, with basket products of quantity 1 and 2 in this group,
            // give 3. When there is no basket or no matching group, the result is 0.
            variations.size == 1 -> numberOfChoices
            else -> basketItem?.dealGroups?.filter { it.dealGroupId == id }
                ?.map { dealGroup ->
                    dealGroup.products.sumOf { it.quantity }
                }
                ?.firstOrNull()
                ?: 0
        }
}
