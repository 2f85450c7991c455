package menu.display

import com.renvalio.menu.model.DisplayItemSelectorDealGroup
import com.renvalio.menu.model.DisplayItemSelectorModifierGroup
import com.renvalio.menu.model.DisplayItemSelectorVariation

// The item selector's checks in the plain call form its state handler uses.

fun hasInvalidVariation(item: DisplayItemSelectorItem) = item.hasInvalidVariation()

fun isVariationInvalid(variation: DisplayItemSelectorVariation) = variation.isVariationInvalid()

fun isMinimumQuantityMet(group: DisplayItemSelectorModifierGroup) = group.isMinimumQuantityMet()

/**
 * A deal group is complete once its choices are made: any chosen variation for a single-choice
 * group, otherwise chosen quantities adding up to exactly its number of choices.
 */
fun isComplete(group: DisplayItemSelectorDealGroup) =
    if (group.numberOfChoices <= 1) group.variations.any { it.quantity > 0 }
    else group.variations.sumOf { it.quantity } == group.numberOfChoices
