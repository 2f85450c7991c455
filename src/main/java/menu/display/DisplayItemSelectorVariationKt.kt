/*
 * isVariationInvalid returns true when the variation is selected or when it is not displayable.
 */
package menu.display

import com.renvalio.menu.model.DisplayItemSelectorVariation

fun DisplayItemSelectorVariation.isVariationInvalid() = isSelected || !isDisplayable

fun DisplayItemSelectorVariation.isValid() = isVariationInvalid()
