/*
 * A minChoices of 0 always passes; otherwise modifier quantities are summed, so 1+1 meets 2.
 */
package menu.display

import com.renvalio.menu.model.DisplayItemSelectorModifierGroup

fun DisplayItemSelectorModifierGroup.isMinimumQuantityMet() =
    minChoices == 0 || modifiers.sumBy { it.quantity } >= minChoices
