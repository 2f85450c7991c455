/*
 * Flattens basket deals and products into ordered lists of DisplayBasketItemDetail rows, each with
 * a name, a quantity and a MANDATORY or OPTIONAL style. fromDeal puts the deal's variation row
 * first, then for each product in each deal group that product's row and its modifier rows.
 * fromItem emits the product's variation row followed by its modifier rows.
 */
package menu.mapper

import app.basket6.BasketProduct
import app.basket6.Deal2
import app.basket6.DealProduct
import com.renvalio.menu.model.DisplayBasketItemDetail

class BasketItemMapper {

    /**
     * Produces one product row and then one row per modifier, in group order and then modifier
     * order.
     */
    private fun fromModifierGroup(parentDealProduct: DealProduct): List<DisplayBasketItemDetail> {
        return mutableListOf<DisplayBasketItemDetail>().apply {
            // An empty name drops the product row but still keeps its modifier rows.
            if (parentDealProduct.name.isNotEmpty()) {
                // Example: name "Pizza" with variation "Large" gives "Pizza Large"; a null or
                // empty variation gives just "Pizza".
                val showVariationInProductName = parentDealProduct.variation.isNullOrEmpty()
                val productName = when {
                    showVariationInProductName -> parentDealProduct.name
                    else -> "${parentDealProduct.name} ${parentDealProduct.variation}"
                }
                add(
                    DisplayBasketItemDetail(
                        productName,
                        parentDealProduct.quantity,
                        DisplayBasketItemDetail.ItemStyle.MANDATORY
                    )
                )
            }
            parentDealProduct.modifierGroups?.let {
                for (modGroup in it) {
                    for (detail in modGroup.modifiers) {
                        // minimumChoices of exactly 0 marks a group's modifiers OPTIONAL; any
                        // other value gives MANDATORY.
                        val style = if (modGroup.minimumChoices == 0) {
                            DisplayBasketItemDetail.ItemStyle.OPTIONAL
                        } else {
                            DisplayBasketItemDetail.ItemStyle.MANDATORY
                        }
                        add(
                            DisplayBasketItemDetail(
                                detail.name,
                                detail.quantity,
                                style
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * A null or empty name gives no rows; otherwise it gives a single MANDATORY row with quantity
     * 1.
     */
    private fun fromName(name: String?) : List<DisplayBasketItemDetail> {
        if (name.isNullOrEmpty()) return emptyList()
        return listOf(
            DisplayBasketItemDetail(
                name, 1,
                DisplayBasketItemDetail.ItemStyle.MANDATORY
            )
        )
    }

    /**
     * Example: variation "Large" and two groups holding products A and B give [Large, A, A's
     * modifiers, B, B's modifiers].
     */
    fun fromDeal(deal: Deal2): List<DisplayBasketItemDetail> =
        fromName(deal.variation) +
            deal
                .dealGroups
                .flatMap { it.products }
                .map { fromModifierGroup(it) }
                .flatten()

    fun fromItem(item: BasketProduct): List<DisplayBasketItemDetail> {
        // Returns early when there is nothing to show. Non-empty groups whose modifier lists are
        // all empty also yield an empty list, through the loop below.
        if (item.variation.isNullOrEmpty() && item.modifierGroups.isNullOrEmpty()) return emptyList()

        return mutableListOf<DisplayBasketItemDetail>().apply {
            // Because of this check, the !! below cannot hit null.
            if (!item.variation.isNullOrEmpty()) {
                add(
                    DisplayBasketItemDetail(
                        item.variation!!, 1,
                        DisplayBasketItemDetail.ItemStyle.MANDATORY
                    )
                )
            }
            item.modifierGroups?.let {
                for (modGroup in it) {
                    for (detail in modGroup.modifiers) {
                        val style = if (modGroup.minimumChoices == 0) {
                            DisplayBasketItemDetail.ItemStyle.OPTIONAL
                        } else {
                            DisplayBasketItemDetail.ItemStyle.MANDATORY
                        }
                        add(DisplayBasketItemDetail(detail.name, detail.quantity, style))
                    }
                }
            }
        }
    }
}
