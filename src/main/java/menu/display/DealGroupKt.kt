/*
 * Reports whether a deal group's choices are all made, judged only by the quantities on its
 * variations.
 */
package menu.display

import com.renvalio.menu.model.DisplayItemSelectorDealGroup

val DisplayItemSelectorDealGroup.isComplete: Boolean get() = 
    if(this.numberOfChoices > 1) {
        val selectedVariationQuantity = this.variations.fold(0) { i, dealVariation ->
            i + dealVariation.quantity
        }
        // The sum must match exactly: with 3 choices, quantities 2+1 complete the group, but 2+2
        // do not.
        selectedVariationQuantity == this.numberOfChoices
    }
    else {
        this.variations.any { it.quantity > 0 }
    }
