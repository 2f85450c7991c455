/*
 * True when any of an item's variations satisfies isVariationInvalid; an empty list gives false.
 */
package menu.display

fun DisplayItemSelectorItem.hasInvalidVariation(): Boolean {
    return variations.any { it.isVariationInvalid() }
}
