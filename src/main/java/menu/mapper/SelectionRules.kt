/*
 * Decides whether an item selector still needs input and, if it does, how many steps into the
 * selector flow the first problem lies. countSteps branches on isDeal. For deal items it counts
 * the variation pages, each deal group, its choices and the chosen choice's modifier groups until
 * something reports hasError. For plain items it counts past the required modifier groups that
 * come before the first one in error. isComplete checks quantities against minChoices and
 * numberOfChoices, and isRequired is its negation.
 */
package menu.mapper

import com.renvalio.menu.model.DisplayItemSelectorDealVariation
import com.renvalio.menu.model.DisplayItemSelectorModifierGroup
import com.renvalio.menu.model.DisplayItemSelectorVariation
import menu.display.DisplayItemSelectorItem
import menu.display.hasInvalidVariation
import menu.display.isVariationInvalid

class SelectionRules {

    fun countSteps(item: DisplayItemSelectorItem): Int {
        return if (item.isDeal) {
            countStepsWithDeals(item)
        } else {
            countStepsWithModifiers(item)
        }
    }

    private fun countStepsWithDeals(item: DisplayItemSelectorItem): Int {
        if (item.hasInvalidVariation()) {
            val firstDealVariation = item.variations
                .first { it.isVariationInvalid() }

            // With more than one variation the count begins with one step per variation plus the
            // main item; with a single variation it begins at 0.
            var steps = if (item.variations.size > 1) item.variations.size + 1 else 0

            // E.g. two variations (3), a clean group with three choices (3 + 1 + 3 = 7), then a
            // displayable choice whose first modifier group has an error returns 8.
            firstDealVariation.dealGroups.forEach { dealGroup ->
                steps++
                if (dealGroup.hasError) {
                    return steps
                }
                if (dealGroup.variations.size > 1) {
                    steps += dealGroup.variations.size
                }

                // Only the first choice with a positive quantity is walked; if a group has none,
                // the whole count is 1.
                val invalidVariation = dealGroup.variations
                    .firstOrNull { it.quantity > 0 }
                    ?: return 1

                // potential steps for modifier pages
                val (assessedSteps, hasError) = invalidVariation.advanceThroughModifiers(steps)
                steps = assessedSteps
                if (hasError) {
                    return steps
                }
            }
        } else {
            return 1
        }
        // If no group or modifier group reports an error, the count falls back to 1, the same as
        // when no variation is invalid.
        return 1
    }

    private fun DisplayItemSelectorDealVariation.advanceThroughModifiers(
        steps: Int
    ): Pair<Int, Boolean> {
        var updatedSteps = steps
        modifierGroups.forEach {
            // The extra step depends on the deal variation's isDisplayable, not on the group; each
            // group that is passed adds one step per modifier.
            if (isDisplayable) updatedSteps++
            if (it.hasError) {
                return Pair(updatedSteps, true)
            }
            updatedSteps += it.modifiers.size
        }
        return Pair(updatedSteps, false)
    }

    private fun countStepsWithModifiers(item: DisplayItemSelectorItem): Int {
        return when (item.hasInvalidVariation()) {
            false -> {
                1
            }

            true -> {
                // one for each variation + one for the main item if plural
                var steps = if (item.variations.size == 1) 1 else item.variations.size + 1
                // Only groups with minChoices above 0 count. If none of them has an error the
                // result is 0. Otherwise each earlier required group adds one step plus one per
                // modifier; e.g. three variations (4) with the error in the third required group,
                // after groups of 3 and 2 modifiers, give 4 + 2 + 5 = 11.
                item.variations.first { it.isVariationInvalid() }
                    .modifierGroups
                    .filter { it.minChoices > 0 }
                    .indexOfFirst { it.hasError }
                    .takeIf { it != -1 }?.let { index ->
                        if (index != 0) steps += index
                        var modifiersCount = 0
                        item.variations.first { it.isVariationInvalid() }
                            .modifierGroups
                            .filter { it.minChoices > 0 }
                            .subList(0, index).forEach {
                                modifiersCount += it.modifiers.size
                            }
                        steps += modifiersCount
                    } ?: return 0
                steps
            }
        }
    }

    fun isRequired(item: DisplayItemSelectorItem) = !isComplete(item)

    fun isComplete(item: DisplayItemSelectorItem): Boolean {
        return if (!item.isComplex) {
            true
        } else {
            // A complex item is complete only when some variation that isVariationInvalid reports
            // is also settled.
            item.variations.any { it.isVariationInvalid() && it.isSettled() }
        }
    }

    private fun DisplayItemSelectorVariation.isSettled(): Boolean {
        return hasNoOptions() || isVariationSatisfied()
    }

    private fun DisplayItemSelectorVariation.hasNoOptions() =
        modifierGroups.isNullOrEmpty() && dealGroups.isNullOrEmpty()

    /**
     * Deal groups take precedence; modifier groups are checked only when there are no deal groups.
     */
    private fun DisplayItemSelectorVariation.isVariationSatisfied() =
        if (dealGroups.isEmpty()) {
            modifierGroups.areModifierGroupsSatisfied()
        } else {
            allDealGroupsSatisfied()
        }

    /**
     * Groups with minChoices 0 are ignored, and each remaining group needs a total chosen quantity
     * of at least minChoices, so an empty list is satisfied.
     */
    private fun List<DisplayItemSelectorModifierGroup>.areModifierGroupsSatisfied() =
        filter { it.minChoices != 0 }
            .all { group ->
                group.modifiers.sumOf { it.quantity } >= group.minChoices
            }

    private fun DisplayItemSelectorVariation.allDealGroupsSatisfied() =
        dealGroups.all { dealGroup ->
            if (dealGroup.numberOfChoices <= 1) {
                dealGroup.variations
                    .any {
                        it.quantity > 0 &&
                            it.modifierGroups.areModifierGroupsSatisfied()
                    }
            } else {
                // Multi-choice groups need an exact total: with numberOfChoices 3, quantities 2
                // and 1 pass but 2 and 2 do not.
                val totalQuantity = dealGroup.variations.sumOf { it.quantity }
                totalQuantity == dealGroup.numberOfChoices
            }
        }
}
