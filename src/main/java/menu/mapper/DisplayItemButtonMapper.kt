/*
 * Builds a selector button model from a display item, with a displayed total price and several
 * flags. toSelectorButton calls itemTotal, which prices simple items as price times quantity and
 * complex items from one chosen variation, using either its deal groups or its modifier groups.
 * Completeness comes from the injected SelectionRules.
 */
package menu.mapper

import com.renvalio.menu.model.DisplayItemSelectorButton
import com.renvalio.menu.model.DisplayItemSelectorDealGroup
import com.renvalio.menu.model.DisplayItemSelectorDealVariation
import com.renvalio.menu.model.DisplayItemSelectorModifierGroup
import com.renvalio.menu.model.DisplayItemSelectorVariation
import menu.display.DisplayItemSelectorItem
import menu.display.isVariationInvalid

class DisplayItemButtonMapper(
    private val displayItemQualifiedResolver: SelectionRules,
) {
    private fun itemTotal(item: DisplayItemSelectorItem): Double {
        // For a simple item, price 2.5 with quantity 3 gives 7.5.
        if (!item.isComplex) return item.price * item.quantity

        // Only the first variation for which isVariationInvalid() returns true is priced. When no
        // variation matches, the total is 0.0.
        val invalidVariation =
            item.variations.firstOrNull { data ->
                data.isVariationInvalid()
            } ?: return 0.0

        // A variation with deal groups is priced through its deals and their modifiers, and its
        // own modifierGroups are not added.
        val baseTotal =
            if (invalidVariation.dealGroups.isEmpty()) {
                invalidVariation.variationModifiersTotal()
            } else {
                invalidVariation.variationDealsTotal()
            }
        // The per-unit total scales by item quantity, so 4.0 with quantity 2 gives 8.0.
        return baseTotal * item.quantity
    }

    private fun DisplayItemSelectorVariation.variationDealsTotal(): Double = basePrice + dealGroupsTotal(dealGroups)

    private fun dealGroupsTotal(groups: List<DisplayItemSelectorDealGroup>): Double = groups.sumOf { dealGroupTotal(it) }

    private fun dealVariationTotal(variation: DisplayItemSelectorDealVariation): Double =
        variation.additionPrice + modifierGroupsTotal(variation.modifierGroups)

    // Multi-choice groups add up every picked variation; single-choice groups price the first picked one with its modifiers.
    private fun dealGroupTotal(group: DisplayItemSelectorDealGroup): Double {
        return if (group.numberOfChoices > 1) {
            // Modifiers are not counted in this branch, so two picks at 1.5 give 3.0.
            group.variations.sumOf { variation -> variation.quantity * variation.additionPrice }
        } else {
            val chosenVariation =
                group.variations.firstOrNull { variation -> variation.quantity > 0 }
                    ?: return 0.0
            dealVariationTotal(chosenVariation)
        }
    }

    /**
     * Modifiers with zero or negative quantity are filtered out, and empty groups sum to 0.0.
     */
    private fun modifierGroupsTotal(groups: List<DisplayItemSelectorModifierGroup>): Double =
        groups.sumOf { group ->
            group.modifiers
                .filter { it.quantity > 0 }
                .sumOf { modifier ->
                    modifier.additionalPrice * modifier.quantity
                }
        }

    private fun DisplayItemSelectorVariation.variationModifiersTotal(): Double =
        basePrice + modifierGroupsTotal(modifierGroups)

    fun toSelectorButton(item: DisplayItemSelectorItem, isEdited: Boolean): DisplayItemSelectorButton {
        val price = itemTotal(item)
        val isQualified = displayItemQualifiedResolver.isComplete(item)
        // Edit mode depends on basket ids, not on isEdited, which passes through unchanged.
        val hasProductsInBasket = item.basketProductIds.isNotEmpty()
        // isComplex also serves as the flag for showing the edit icon.
        val showUserEditIcon = item.isComplex
        return DisplayItemSelectorButton(
            totalPrice = price,
            isInEditMode = hasProductsInBasket,
            isEdited = isEdited,
            isQualified = isQualified,
            isComplex = showUserEditIcon,
        )
    }
}
