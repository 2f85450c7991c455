/*
 * Converts item-selector state and reorder favourites into BasketItem values. mapItem walks an
 * item's valid variations and mapFavourites walks the selected favourites. Each entry becomes
 * Product2 when it has no deal groups and Deal2 otherwise. Nested deal groups, deal variations,
 * modifier groups and modifiers are mapped by paired private helpers, one set for selector models
 * and one for reorder models. The selector helpers drop entries with quantity at or below zero at
 * every level. The reorder helpers filter only modifiers and deal variations.
 */
package app.menu

import app.deals.model.ReorderDealGroup
import app.deals.model.ReorderDealVariation
import app.deals.model.ReorderModifier
import app.deals.model.ReorderModifierGroup
import app.schedule.BasketDeal
import app.schedule.BasketDealGroup
import app.schedule.BasketItem
import app.schedule.BasketModifier
import app.schedule.BasketModifierGroup
import app.schedule.BasketProduct
import com.renvalio.menu.model.DisplayItemSelectorDealGroup
import com.renvalio.menu.model.DisplayItemSelectorDealVariation
import com.renvalio.menu.model.DisplayItemSelectorModifier
import com.renvalio.menu.model.DisplayItemSelectorModifierGroup
import menu.display.DisplayFavouriteItem
import menu.display.DisplayItemSelectorItem
import menu.display.isValid

class DisplayItemMapper {

    // Uses the first basket product id unless the variation has changed.
    private fun resolveTitle(
        item: DisplayItemSelectorItem,
        variationTitle: String,
    ) = if (item.basketProductIds.isNotEmpty() && item.variationHasChanged.not()) {
        // Example: basketProductIds ["a","b"] with variationHasChanged false gives "a"; an empty
        // list or a changed variation falls back to the variation id passed in.
        item.basketProductIds.first()
    } else {
        variationTitle
    }

    /**
     * Modifiers with quantity zero or less are dropped; only id and quantity are carried over.
     */
    private fun mapModifiers(modifiers: List<DisplayItemSelectorModifier>) = modifiers
        .filter { it.quantity > 0 }
        .map { model ->
            BasketModifier(
                id = model.id,
                quantity = model.quantity,
            )
        }

    /**
     * Same rule as the selector version, applied to reorder modifiers.
     */
    private fun mapDomainModifiers(modifiers: List<ReorderModifier>) = modifiers
        .filter { it.quantity > 0 }
        .map { model ->
            BasketModifier(
                id = model.id,
                quantity = model.quantity,
            )
        }

    /**
     * A group is dropped when its own quantity is zero or less, and its modifiers are filtered
     * separately, so a kept group can end up with no modifiers.
     */
    private fun mapModifierGroups(modifierGroups: List<DisplayItemSelectorModifierGroup>) = modifierGroups
        .filter { it.quantity > 0 }
        .map { model ->
            BasketModifierGroup(
                id = model.id,
                modifiers = mapModifiers(model.modifiers),
            )
        }

    /**
     * Unlike the selector version, reorder groups are never filtered by quantity; only their
     * modifiers are.
     */
    private fun mapDomainModifierGroups(modifierGroups: List<ReorderModifierGroup>) = modifierGroups
        .map { model ->
            BasketModifierGroup(
                id = model.id,
                modifiers = mapDomainModifiers(model.modifiers),
            )
        }

    /**
     * Each kept deal variation becomes a BasketProduct whose modifier groups go through the
     * selector filters.
     */
    private fun mapDealVariations(dealVariations: List<DisplayItemSelectorDealVariation>) = dealVariations
        .filter { it.quantity > 0 }
        .map { model ->
            BasketProduct(
                id = model.id,
                quantity = model.quantity,
                modifierGroups = mapModifierGroups(model.modifierGroups),
            )
        }

    /**
     * Reorder deal variations are filtered by quantity, but their modifier groups are kept as they
     * are.
     */
    private fun mapDomainDealVariations(dealVariations: List<ReorderDealVariation>) = dealVariations
        .filter { it.quantity > 0 }
        .map { model ->
            BasketProduct(
                id = model.id,
                quantity = model.quantity,
                modifierGroups = mapDomainModifierGroups(model.modifierGroups),
            )
        }

    /**
     * A deal group with quantity zero or less is dropped together with all of its variations.
     */
    private fun mapDealGroups(dealGroups: List<DisplayItemSelectorDealGroup>) = dealGroups
        .filter { it.quantity > 0 }
        .map { model ->
            BasketDealGroup(
                id = model.id,
                products = mapDealVariations(model.variations),
            )
        }

    /**
     * Keeps every reorder deal group, filtering only its variations.
     */
    private fun mapDomainDealGroups(dealGroups: List<ReorderDealGroup>) = dealGroups.map { model ->
        BasketDealGroup(
            id = model.id,
            products = mapDomainDealVariations(model.variations),
        )
    }

    /**
     * Maps every valid variation, but only the last mapped one is returned. If no variation is
     * valid, last() throws NoSuchElementException.
     */
    fun mapItem(
        item: DisplayItemSelectorItem,
        applyVariationTransformation: Boolean = true,
    ) = item.variations
        .filter { it.isValid() }
        .map { variation ->
            val variationTitle = if (applyVariationTransformation) {
                // With the transformation on, resolveTitle may swap in the first basket product
                // id; with it off, the variation id is used unchanged.
                resolveTitle(item, variation.id)
            } else {
                variation.id
            }

            // The Product2 or Deal2 choice depends only on whether dealGroups is empty, even if
            // every group would later be filtered out by quantity.
            if (variation.dealGroups.isEmpty()) {
                // The resolved id is used for both the wrapper and the inner product, and
                // quantityChange is carried over.
                BasketItem.Product2(
                    basketProduct = BasketProduct(
                        id = variationTitle,
                        quantity = item.quantity,
                        modifierGroups = mapModifierGroups(variation.modifierGroups),
                        quantityChange = item.quantityChange,
                    ),
                    name = item.name,
                    quantity = item.quantity,
                    isComplex = item.isComplex,
                    id = variationTitle,
                )
            } else {
                // Mirrors the product path: the same resolved id goes on both the wrapper and the
                // inner deal, and quantityChange is carried over.
                BasketItem.Deal2(
                    name = item.name,
                    quantity = item.quantity,
                    id = variationTitle,
                    basketDeal = BasketDeal(
                        id = variationTitle,
                        quantity = item.quantity,
                        dealGroups = mapDealGroups(variation.dealGroups),
                        quantityChange = item.quantityChange,
                    ),
                    isComplex = item.isComplex,
                )
            }
        }.last()

    /**
     * Unselected favourites are dropped. quantityChange is never set here, so BasketProduct and
     * BasketDeal use their own defaults.
     */
    fun mapFavourites(favourites: List<DisplayFavouriteItem>) = favourites
        .filter { it.isSelected }
        .map {
            // Same shape choice as mapItem, but the favourite's own id is used for both the
            // wrapper and the inner product, with no title resolution.
            if (it.dealGroups.isEmpty()) {
                BasketItem.Product2(
                    basketProduct = BasketProduct(
                        id = it.id,
                        quantity = it.quantity,
                        modifierGroups = mapDomainModifierGroups(it.modifierGroups),
                    ),
                    name = it.name,
                    quantity = it.quantity,
                    isComplex = it.isComplex,
                    id = it.id,
                )
            } else {
                // Deal groups go through the reorder helpers, so every group is kept regardless of
                // its quantity.
                BasketItem.Deal2(
                    basketDeal = BasketDeal(
                        id = it.id,
                        quantity = it.quantity,
                        dealGroups = mapDomainDealGroups(it.dealGroups),
                    ),
                    name = it.name,
                    quantity = it.quantity,
                    isComplex = it.isComplex,
                    id = it.id,
                )
            }
        }
}
