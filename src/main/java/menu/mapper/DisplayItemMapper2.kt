/*
 * Turns one selector item into the flat, ordered list of display rows that describes it.
 * buildDisplayItems is the only public entry. A simple item gets header, quantity and remove rows.
 * A complex item gets a header, then variation, modifier and deal rows, then a quantity row or a
 * missing-item reminder. Single rows carry fixed stableIds from 1 to 5, and repeated rows carry
 * hashCodes of their ids. Nothing is kept between calls, and the SelectionRules instance is
 * consulted once per complex item.
 */
package menu.mapper

import com.renvalio.menu.model.DisplayItemSelectorDealGroup
import com.renvalio.menu.model.DisplayItemSelectorDealVariation
import com.renvalio.menu.model.DisplayItemSelectorModifier
import com.renvalio.menu.model.DisplayItemSelectorModifierGroup
import com.renvalio.menu.model.DisplayItemSelectorOffers
import com.renvalio.menu.model.DisplayItemSelectorVariation
import menu.display.DisplayItem
import menu.display.DisplayItem.DealVariation
import menu.display.DisplayItem.MissingItemReminder
import menu.display.DisplayItem.Modifier
import menu.display.DisplayItem.ModifierHeader
import menu.display.DisplayItem.QuantityModifier
import menu.display.DisplayItem.RemoveItem
import menu.display.DisplayItem.Variation
import menu.display.DisplayItem.VariationHeader
import menu.display.DisplayItemSelectorItem
import menu.display.isComplete
import menu.display.isVariationInvalid

/**
 * isQualifiedResolver decides whether a complex item is complete enough to end with the quantity
 * row.
 */
class DisplayItemMapper2(
    private val isQualifiedResolver: SelectionRules
) {

    /**
     * The header always has stableId 1, and the item's price becomes basePrice.
     */
    private fun DisplayItemSelectorItem.buildHeaderItem(displayItemOffers: DisplayItemSelectorOffers): DisplayItem.Header {
        return DisplayItem.Header(
            displayItemOffers = displayItemOffers,
            name = name,
            description = description,
            labels = labels,
            basePrice = price,
            hasVariablePrice = hasVariablePrice,
            restaurantId = restaurantId,
            images = images,
            isComplex = isComplex,
            stableId = 1L
        )
    }

    // Modifier groups of the selected variation, or of the first one when none is selected
    private fun buildVariationModifierGroups(
        variations: List<DisplayItemSelectorVariation>,
        idSeed: String? = null,
        nestedSeed: String? = "",
    ): List<DisplayItem> {
        // variations must not be empty, or variations[0] throws when nothing is selected.
        val selectedVariation = variations.firstOrNull { it.isSelected } ?: variations[0]
        val productItems = mutableListOf<DisplayItem>()

        // The seeds are passed swapped, so the surtitle comes from nestedSeed and the stableId
        // from idSeed; with defaults, group "g1" gets surtitle "" and the hash of "g1 null".
        selectedVariation.modifierGroups.forEach { modifierGroup ->
            productItems.add(modifierGroup.toModifierGroupItem(nestedSeed, idSeed))
            productItems.addAll(buildModifierItems(modifierGroup, modifierGroup.modifiers, idSeed))
        }

        return productItems
    }

    /**
     * A minChoices of 0 or less is always satisfied, even with no modifiers.
     */
    private fun DisplayItemSelectorModifierGroup.isModifierGroupSatisfied(): Boolean =
        totalModifierQuantity() >= minChoices

    private fun DisplayItemSelectorModifierGroup.totalModifierQuantity(): Int =
        modifiers.sumOf { it.quantity }

    /**
     * Quantities 2 and 0 at prices 0.5 and 1.0 give 1.0, because rows with quantity zero or below
     * are dropped before summing.
     */
    private fun totalModifierPrice(modifiers: List<DisplayItemSelectorModifier>): Double {
        return modifiers.filter { it.quantity > 0 }
            .sumOf {
                it.quantity * it.additionalPrice
            }
    }

    /**
     * Only exactly one minimum and one maximum counts, and isSingleSelection receives this
     * value.
     */
    private fun DisplayItemSelectorModifierGroup.isSingleChoiceGroup() =
        minChoices == 1 && maxChoices == 1


    /**
     * isComplexItemInBasket needs both a complex item and at least one basket product id.
     */
    private fun DisplayItemSelectorItem.buildInfoItem() = QuantityModifier(
        quantity = quantity,
        isComplexItemInBasket = isComplex && basketProductIds.isNotEmpty(),
        stableId = 2L
    )

    /**
     * The remove row is only built for simple items; isEditing is true once the item has basket
     * product ids.
     */
    private fun DisplayItemSelectorItem.buildStatusItem(): RemoveItem {
        return RemoveItem(
            isEditing = basketProductIds.isNotEmpty(),
            stableId = 4L
        )
    }

    /**
     * A simple item always yields exactly three rows: header, quantity, remove.
     */
    private fun DisplayItemSelectorItem.buildSimpleItems(displayItemOffers: DisplayItemSelectorOffers): List<DisplayItem> {
        val productItems = mutableListOf<DisplayItem>()
        productItems.add(buildHeaderItem(displayItemOffers))
        productItems.add(buildInfoItem())
        productItems.add(this.buildStatusItem())
        return productItems
    }

    fun buildDisplayItems(
        item: DisplayItemSelectorItem,
        displayItemOffers: DisplayItemSelectorOffers
    ): List<DisplayItem> {
        return if (item.isComplex) {
            item.buildSelectableItems(displayItemOffers)
        } else {
            item.buildSimpleItems(displayItemOffers)
        }
    }

    /**
     * The rows follow list order: header, then variation block, then modifier and deal rows, then
     * at most one closing row.
     */
    private fun DisplayItemSelectorItem.buildSelectableItems(displayItemOffers: DisplayItemSelectorOffers): List<DisplayItem> {
        val productItems = mutableListOf<DisplayItem>()
        productItems.add(buildHeaderItem(displayItemOffers))

        val variationSelected = findSelectedVariation(variations)
        // When any variation is displayable, the variation header and all variation rows come
        // first, and modifier and deal rows are added only if some variation is invalid; otherwise
        // they follow the header directly.
        if (hasAnyVariationFlag(variations)) {
            // hasVariationError sets the prompt on both the header and the last variation row.
            productItems.add(createEmptyDealGroupItem(variationSelected, hasVariationError))
            productItems.addAll(
                mapVariations(
                    variations,
                    hasVariationError
                )
            )
            val hasInvalidVariation = variations.any { isVariationInvalid(it) }
            if (hasInvalidVariation) {
                val items = buildVariationModifierGroups(variations)
                productItems.addAll(items)
                productItems.addAll(buildDealItems())
            }
        } else {
            productItems.addAll(
                buildVariationModifierGroups(variations)
            )
            productItems.addAll(buildDealItems())
        }

        when {
            // A complete item ends with the quantity row, and the reminder is then skipped even if
            // there are many headers.
            isQualifiedResolver.isComplete(this) -> {
                productItems.add(buildInfoItem())
            }

            // With one variation header and one modifier header the count is 2, so the reminder is
            // appended; a single header appends nothing.
            hasMultipleGroupItems(productItems) -> {
                productItems.add(createEmptyItem())
            }
        }

        return productItems
    }

    /**
     * Deal groups come from the selected variation, or from the first one when none is selected.
     */
    private fun DisplayItemSelectorItem.buildDealItems(): List<DisplayItem> {
        val variation = variations.find { it.isSelected }
        val dealGroups = variation?.dealGroups ?: variations[0].dealGroups
        // singleVariationId lives outside the loop, so a name recorded for one group also seeds
        // later groups that do not set their own.
        var singleVariationId = ""
        val productItems = mutableListOf<DisplayItem>()

        dealGroups.forEach {
            val hasDealVariationFlag = hasAnyDealVariationFlag(it.variations)
            // Only groups with a displayable variation get a header and variation rows, but every
            // group reached still adds its modifier groups.
            if (hasDealVariationFlag) {
                productItems.add(it.toDealGroupItem())
                productItems.addAll(mapDealVariations(it))

                // Stop at the first deal group that is not complete yet
                if (!(isComplete(it))) {
                    // Returning here drops both this group's modifier groups and every later deal
                    // group.
                    return productItems
                }

                if (it.numberOfChoices == 1) {
                    // first throws if no variation in this group has a positive quantity.
                    singleVariationId = it.variations.first { variation -> variation.quantity > 0 }.name
                }
            }

            // A lone variation with a non-blank name supplies its own name; otherwise the carried
            // singleVariationId is used, which may still be "".
            val idSeed =
                if (it.variations.size == 1 && it.variations[0].name.trim().isNotEmpty()) {
                    it.variations[0].name
                } else {
                    singleVariationId
                }

            val regroupedModifierGroups =
                buildModifierGroupItemsForDeals(it.variations, it.id, idSeed)
            productItems.addAll(regroupedModifierGroups)
        }

        return productItems
    }

    private fun buildModifierGroupItemsForDeals(
        dealVariations: List<DisplayItemSelectorDealVariation>,
        dealGroupId: String,
        parentId: String?
    ): List<DisplayItem> {
        // The first variation with positive quantity supplies the groups; dealVariations must not
        // be empty.
        val selectableVariation = dealVariations.firstOrNull { it.quantity > 0 } ?: dealVariations[0]
        val modifierGroups = selectableVariation.modifierGroups
        val productItems = mutableListOf<DisplayItem>()

        modifierGroups.forEach { modifierGroup ->
            val groupItem = modifierGroup.toModifierGroupItem(parentId, dealGroupId)
            productItems.add(groupItem)
            val items = buildModifierItems(modifierGroup, modifierGroup.modifiers, dealGroupId)
            productItems.addAll(items)
        }

        return productItems
    }

    /**
     * A null idSeed gives an empty surtitle; group "g1" under parent "d1" gets the hash of "g1
     * d1".
     */
    private fun DisplayItemSelectorModifierGroup.toModifierGroupItem(
        idSeed: String?,
        parentId: String?
    ) = ModifierHeader(
        id = id,
        surtitle = idSeed.orEmpty(),
        name = name,
        price = totalModifierPrice(modifiers),
        minChoices = minChoices,
        maxChoices = maxChoices,
        quantity = totalModifierQuantity(),
        isComplete = isModifierGroupSatisfied(),
        isAutoSelected = isAutoSelected,
        showErrorPrompt = hasError,
        stableId = "$id $parentId".hashCode().toLong()
    )

    /**
     * Only the last modifier shows the group's error prompt; the stableId uses the modifier's own
     * groupId field together with parentId.
     */
    private fun buildModifierItems(
        modifierGroup: DisplayItemSelectorModifierGroup,
        modifiers: List<DisplayItemSelectorModifier>,
        parentId: String?
    ): List<DisplayItem> {
        return modifiers.mapIndexed { idx, modifier ->
            Modifier(
                id = modifier.id,
                groupId = modifierGroup.id,
                dealGroupId = parentId,
                name = modifier.name,
                price = modifier.additionalPrice,
                minChoices = modifier.minChoices,
                maxChoices = modifier.maxChoices,
                quantity = modifier.quantity,
                isAutoSelected = modifierGroup.isAutoSelected,
                isSingleSelection = modifierGroup.isSingleChoiceGroup(),
                isOffline = modifier.isOffline,
                showErrorPrompt = idx == modifiers.lastIndex && modifierGroup.hasError,
                stableId = "${modifier.id} ${modifier.groupId} $parentId".hashCode().toLong()
            )
        }
    }

    /**
     * Only the last variation carries the prompt; the stableId depends on the variation id alone.
     */
    private fun mapVariations(
        variations: List<DisplayItemSelectorVariation>,
        showPrompt: Boolean
    ): List<Variation> {
        val items = variations.mapIndexed { idx, variation ->
            Variation(
                id = variation.id,
                name = variation.name,
                price = variation.basePrice,
                isSelected = variation.isSelected,
                isOffline = variation.isOffline,
                showErrorPrompt = idx == variations.lastIndex && showPrompt,
                stableId = variation.id.hashCode().toLong()
            )
        }
        return items
    }

    private fun findSelectedVariation(
        variations: List<DisplayItemSelectorVariation>
    ) = variations.find { it.isSelected }

    private fun hasAnyVariationFlag(variations: List<DisplayItemSelectorVariation>) =
        variations.any { it.isDisplayable }

    /**
     * This header has a blank name, zero price and one choice; its quantity is 1 and it is
     * complete only when a selected variation was found.
     */
    private fun createEmptyDealGroupItem(
        variationSelected: DisplayItemSelectorVariation?,
        showErrorPrompt: Boolean
    ): VariationHeader {
        return VariationHeader(
            name = "",
            price = 0.0,
            numberOfChoices = 1,
            quantity = if (variationSelected?.isSelected == true) 1 else 0,
            isComplete = variationSelected?.isSelected ?: false,
            isAutoSelected = false,
            showErrorPrompt = showErrorPrompt,
            stableId = 5L
        )
    }

    private fun hasAnyDealVariationFlag(variations: List<DisplayItemSelectorDealVariation>) =
        variations.any { it.isDisplayable }

    /**
     * Deal group headers are VariationHeader rows too, so they count toward hasMultipleGroupItems.
     */
    private fun DisplayItemSelectorDealGroup.toDealGroupItem() = VariationHeader(
        name = name,
        price = totalDealPrice(),
        numberOfChoices = numberOfChoices,
        quantity = quantity,
        isComplete = isDealGroupComplete(),
        isAutoSelected = isAutoSelected,
        showErrorPrompt = hasError,
        stableId = id.hashCode().toLong()
    )

    /**
     * Equality is required: with numberOfChoices 2, quantities 1 and 1 are complete, but 2 and 1
     * are not.
     */
    private fun DisplayItemSelectorDealGroup.isDealGroupComplete(): Boolean =
        variations.sumOf { it.quantity } == numberOfChoices

    /**
     * additionPrice 1.5 at quantity 2 plus 0.0 at quantity 1 gives 3.0.
     */
    private fun DisplayItemSelectorDealGroup.totalDealPrice(): Double {
        var price = 0.0
        variations.forEach {
            price += it.additionPrice * it.quantity
        }
        if (price > 0) {
            // Evaluated only; the summed price is what is returned
            variations[0].additionPrice
        }
        return price
    }

    /**
     * Each deal variation row keys its stableId on the string "id dealGroupId", and only the last
     * row can show the group's error.
     */
    private fun mapDealVariations(dealGroup: DisplayItemSelectorDealGroup): List<DealVariation> {
        return dealGroup.variations.mapIndexed { idx, variation ->
            DealVariation(
                id = variation.id,
                dealGroupId = variation.dealGroupId,
                name = variation.name,
                description = variation.description,
                price = variation.additionPrice,
                minChoices = variation.minChoices,
                maxChoices = variation.maxChoices,
                quantity = variation.quantity,
                isAutoSelected = dealGroup.isAutoSelected,
                isOffline = variation.isOffline,
                showErrorPrompt = idx == dealGroup.variations.lastIndex && dealGroup.hasError,
                stableId = "${variation.id} ${variation.dealGroupId}".hashCode().toLong()
            )
        }
    }


    /**
     * The reminder always has stableId 3.
     */
    private fun createEmptyItem() = MissingItemReminder(
        stableId = 3L
    )

    /**
     * More than one header row is needed, counting variation, deal group and modifier headers
     * alike.
     */
    private fun hasMultipleGroupItems(
        items: List<DisplayItem>
    ) = items.count { isGroupItem(it) } > 1

    private fun isGroupItem(it: DisplayItem) = it is VariationHeader || it is ModifierHeader
}
