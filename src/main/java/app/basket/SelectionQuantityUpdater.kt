/*
 * Applies a tap on a variation, a deal-group variation or a modifier to an item-selector model. It
 * returns a copied item with an optional text reason when the tap was refused or capped. Public
 * entry points hand off to private apply functions. These walk the item's variations, deal groups
 * and modifier groups, and rebuild only the group whose id matches the tapped element. Group
 * totals come from the compute helpers and per-element counts from the update helpers, while
 * tracking events go to the injected consumer. resetQuantities runs on its own to flag groups that
 * fail their minimum or completeness checks.
 */
package app.basket

import app.analytics4.EventConsumer
import com.renvalio.menu.model.DisplayItemSelectorDealGroup
import com.renvalio.menu.model.DisplayItemSelectorDealVariation
import com.renvalio.menu.model.DisplayItemSelectorModifierGroup
import com.renvalio.menu.model.DisplayItemSelectorVariation
import menu.display.DisplayItem
import menu.display.DisplayItemSelectorItem
import menu.display.hasInvalidVariation
import menu.display.isComplete
import menu.display.isMinimumQuantityMet
import menu.display.isVariationInvalid
import app.menu.tracking.MenuTrackingEvents

/**
 * Holds no mutable state. Every call works on copies, so the only side effect is the tracking
 * events sent to eventLogger.
 */
class SelectionQuantityUpdater(
    private val eventLogger: EventConsumer
) {

    /**
     * Works out the next deal-group total for a tap. A single-choice group is always 1. In a
     * multi-choice group, adding raises the total by one until it reaches numberOfChoices: with 3
     * choices, quantity 1 gives 2 and quantity 3 stays 3. Removing subtracts one, with no floor
     * here. A group with zero choices keeps its quantity.
     */
    private fun computeGroupQuantity(
        isRemove: Boolean,
        group: DisplayItemSelectorDealGroup
    ) = when {
        group.numberOfChoices == 1 -> 1
        group.numberOfChoices > 1 && group.quantity < group.numberOfChoices && !isRemove -> group.quantity + 1
        group.numberOfChoices  > 1 && isRemove -> group.quantity - 1
        else -> group.quantity
    }

    /**
     * Wraps computeGroupQuantity so that adding to a deal variation already at its own maxChoices
     * leaves the group total unchanged. Removals always fall through to computeGroupQuantity.
     */
    private fun computeComplexItemQuantity(
        isRemove: Boolean,
        group: DisplayItemSelectorDealGroup,
        item: DisplayItem.DealVariation
    ) = when {
        item.quantity == item.maxChoices && !isRemove -> group.quantity
        else -> computeGroupQuantity(isRemove, group)
    }

    /**
     * Applies the same guard to a modifier inside a deal group, but without an isRemove check.
     * When the modifier is at its maxChoices, the group total stays the same for both adding and
     * removing.
     */
    private fun computeDealQuantity(
        isRemove: Boolean,
        group: DisplayItemSelectorDealGroup,
        selected: DisplayItem.Modifier
    ) = when {
        selected.quantity == selected.maxChoices -> group.quantity
        else -> computeGroupQuantity(isRemove, group)
    }

    /**
     * Works out a modifier-group total, bounded by the group's maxChoices rather than a choice
     * count. Example: with maxChoices 2 and quantity 1, adding a modifier below its own max gives
     * 2. At 2 the total stays 2, and removing gives quantity minus one.
     */
    private fun computeModifierGroupQuantity(
        isRemove: Boolean,
        group: DisplayItemSelectorModifierGroup,
        selected: DisplayItem.Modifier
    ) = when {
        selected.quantity == selected.maxChoices && !isRemove -> group.quantity
        group.maxChoices == 1 && !isRemove -> 1
        group.maxChoices > 1 && group.quantity < group.maxChoices && !isRemove -> group.quantity + 1
        group.maxChoices > 1 && isRemove -> group.quantity - 1
        else -> group.quantity
    }

    /**
     * Chooses the handler by the tapped element's type, and every path here passes isRemove as
     * false. Any other DisplayItem subtype returns the item unchanged with a null reason.
     */
    fun applySelection(
        complexItem: DisplayItem,
        item: DisplayItemSelectorItem,
    ): Pair<DisplayItemSelectorItem, String?> = when (complexItem) {
        is DisplayItem.Variation -> applyVariationSelection(
            selected = complexItem,
            item = item
        )
        is DisplayItem.DealVariation -> applyComplexItemSelection(
            selected = complexItem,
            item = item,
            isRemove = false
        )
        is DisplayItem.Modifier -> applyDealSelection(
            selected = complexItem,
            item = item,
            isRemove = false
        )
        else -> Pair(item, null)
    }

    private fun applyVariationSelection(
        selected: DisplayItem.Variation,
        item: DisplayItemSelectorItem
    ): Pair<DisplayItemSelectorItem, String?> {
        // An offline variation is refused before anything is copied, so the caller gets the
        // original item plus the reason.
        if(selected.isOffline) return Pair(item, "selection is offline")

        // Compares against the product already in the basket, so picking that same variation again
        // reports no change.
        val variationHasChanged = item.productIdInBasket != selected.id
        // Marks the matching variation as selected and clears all others. The click event is sent
        // once for each variation whose id matches.
        val variations = item.variations.map {
            if(it.id == selected.id){
                eventLogger.handle(MenuTrackingEvents.clickVariation(item.id, selected.id))
                it.copy(isSelected = true)
            }else
                it.copy(isSelected = false)
        }

        // Choosing a variation clears any variation error flag that resetQuantities set earlier.
        return Pair(
            item.copy(
                variationHasChanged = variationHasChanged,
                variations = variations,
                hasVariationError = false
            ),
            null
        )
    }

    /**
     * Removes a modifier by running the shared modifier path with isRemove set, so counts go down
     * and remove events are logged.
     */
    fun removeDealSelection(
        complexItem: DisplayItem.Modifier,
        item: DisplayItemSelectorItem
    ) = applyDealSelection(
        item = item,
        selected = complexItem,
        isRemove = true
    )

    /**
     * Passes isRemove as true. The deal variation's count and its group total therefore go down,
     * and the early return for single items and auto-selected variations is skipped.
     */
    fun addComplexItem(
        complexItem: DisplayItem.DealVariation,
        item: DisplayItemSelectorItem
    ) = applyComplexItemSelection(
        selected = complexItem,
        item = item,
        isRemove = true
    )

    /**
     * Stores quantityChange as the new quantity minus the argument. For example, quantity 3 with
     * quantityChange 1 stores 2.
     */
    fun setItemQuantity(
        quantity: Int,
        item: DisplayItemSelectorItem,
        quantityChange: Int
    ) = item.copy(
        quantity = quantity,
        quantityChange = quantity - quantityChange
    )

    private fun applyComplexItemSelection(
        selected: DisplayItem.DealVariation,
        item: DisplayItemSelectorItem,
        isRemove: Boolean
    ): Pair<DisplayItemSelectorItem, String?> {

        if(selected.isOffline) return Pair(item, "selection is offline")

        // Adds are ignored when isSingleItem holds or the variation is auto-selected, and the item
        // comes back untouched with no reason. Removals skip this check.
        if(!isRemove && (isSingleItem(selected) || selected.isAutoSelected)) return Pair(item, null)

        // The reason is passed through every variation in turn. The result is the last reason any
        // of them set, or null if none capped the tap.
        var reason : String? = null
        val variations = item.variations.map {
            val updated = updateDealVariationQuantities(item.id, selected, it, isRemove, reason)
            reason = updated.second
            updated.first
        }

        return Pair(
            item.copy(
                variations = variations
            ),
            reason
        )
    }

    private fun updateDealVariationQuantities(
        id: String,
        selected: DisplayItem.DealVariation,
        it: DisplayItemSelectorVariation,
        isRemove: Boolean,
        reason: String?
    ): Pair<DisplayItemSelectorVariation, String?> {
        // Starts from the caller's reason, so a reason set by an earlier variation survives when
        // this one sets none.
        var reason1 = reason
        val groups = it.dealGroups.map { group ->
            if (group.id == selected.dealGroupId) {
                // The group total is computed from group.quantity, while each variation's count
                // below is computed from the variations' own quantities.
                val quantity = computeComplexItemQuantity(isRemove, group, selected)
                // Clears an existing error once the total reaches numberOfChoices. A group without
                // an error never gets one here.
                val hasError = group.hasError && quantity != group.numberOfChoices
                val variations = group.variations.map { variation ->
                    if (variation.id == selected.id) {

                        // Works out the tapped variation's new count. Example with 3 choices and
                        // quantities [1, 1]: tapping the first variation, whose maxChoices is 2,
                        // sees a sum of 2 < 3, so its count becomes 2 and a click event is sent.
                        // When the sum is already 3, the count stays the same and the reason is
                        // "group quantity reached". A variation already at its own max gets "item
                        // quantity reached".
                        val q = when {
                            isRemove -> variation.quantity - 1
                            // Single-choice groups act like radio buttons: the tapped variation
                            // becomes 1, and the else-if branch below sets every other variation
                            // to 0.
                            group.numberOfChoices == 1 -> {
                                eventLogger.handle(
                                    MenuTrackingEvents.variationSelectClick(
                                        id,
                                        selected.id,
                                        selected.dealGroupId
                                    )
                                )
                                1
                            }
                            group.variations.sumOf { it.quantity } < group.numberOfChoices && variation.quantity < variation.maxChoices -> {
                                eventLogger.handle(
                                    MenuTrackingEvents.variationSelectClick(
                                        id,
                                        selected.id,
                                        selected.dealGroupId
                                    )
                                )
                                variation.quantity+1
                            }
                            group.variations.sumOf { it.quantity } == group.numberOfChoices -> {
                                reason1 = "group quantity reached"
                                variation.quantity
                            }
                            else -> {
                                reason1 = "item quantity reached"
                                variation.quantity
                            }
                        }

                        variation.copy(
                            quantity = q,
                        )
                    } else if (group.numberOfChoices == 1) {
                        variation.copy(quantity = 0)
                    } else variation
                }
                // Deal groups with other ids pass through untouched.
                group.copy(quantity = quantity, hasError = hasError, variations = variations)
            } else group
        }

        return Pair(
            it.copy(dealGroups = groups),
            reason1
        )
    }

    private fun applyDealSelection(
        selected: DisplayItem.Modifier,
        item: DisplayItemSelectorItem,
        isRemove: Boolean
    ): Pair<DisplayItemSelectorItem, String?> {

        if(selected.isOffline) return Pair(item, "selection is offline")

        // In Kotlin && binds tighter than ||. So an auto-selected modifier comes back unchanged
        // for both add and remove, while the quantity test only blocks adding a single-choice
        // modifier that is already chosen.
        if(!isRemove && selected.quantity == selected.maxChoices && selected.maxChoices == 1
            || selected.isAutoSelected
        ) return Pair(item, null)

        var reason : String? = null
        val variations = item.variations.map {

            // Item variations that are displayable but not selected are passed through unchanged.
            if(!it.isSelected && it.isDisplayable) return@map it

            // reason1 runs first through this variation's own modifier groups, then through the
            // modifier groups nested in its deal groups. It is stored back in reason, so the next
            // variation carries on from it.
            var reason1 = reason
            val modifierGroups = it.modifierGroups.map { modifierGroup ->
                val updated = updateModifierGroup(
                    item.id,
                    modifierGroup,
                    selected,
                    isRemove,
                    reason1
                )
                reason1 = updated.second
                updated.first
            }

            // Inside the matching deal group, only variations with a positive quantity have their
            // modifier groups updated with the tapped modifier.
            val dealGroups = it.dealGroups.map { group ->
                if (group.id == selected.dealGroupId) {
                    // Uses computeDealQuantity, which keeps the total unchanged when the modifier
                    // is at its max, even on removal.
                    val quantity = computeDealQuantity(isRemove, group, selected)
                    val variations = group.variations.map { variation ->
                        if (variation.quantity > 0) {
                            val modifierGroups =
                                variation.modifierGroups.map { modifierGroup ->
                                    val updated = updateModifierGroup(
                                        item.id,
                                        modifierGroup,
                                        selected,
                                        isRemove,
                                        reason1
                                    )
                                    reason1 = updated.second
                                    updated.first
                                }
                            variation.copy(modifierGroups = modifierGroups)
                        } else variation
                    }
                    group.copy(quantity = quantity, variations = variations)
                } else group
            }

            reason = reason1
            it.copy(modifierGroups = modifierGroups, dealGroups = dealGroups)
        }

        return Pair(
            item.copy(
                variations = variations
            ),
            reason
        )
    }

    private fun updateModifierGroup(
        source: String,
        modifierGroup: DisplayItemSelectorModifierGroup,
        selected: DisplayItem.Modifier,
        isRemove: Boolean,
        reason: String?
    ): Pair<DisplayItemSelectorModifierGroup, String?> {
        var reason1 = reason
        // Only the group whose id equals selected.groupId is rebuilt. Every other group is
        // returned as it is, together with the incoming reason.
        return if (modifierGroup.id == selected.groupId) {
            val quantity = computeModifierGroupQuantity(isRemove, modifierGroup, selected)
            // Clears an earlier error as soon as the total reaches minChoices, for example
            // minChoices 2 with a new total of 2. No new error is raised here.
            val hasError = modifierGroup.hasError && quantity < modifierGroup.minChoices
            val modifiers = modifierGroup.modifiers.map { modifier ->
                if (modifier.id == selected.id) {
                    // Removal always subtracts one and logs a remove event. Adding in a
                    // single-choice group sets the count to 1, and the else-if branch sets its
                    // siblings to 0. Otherwise the same sum cap and per-modifier cap apply as for
                    // deal variations, with the same two reason texts.
                    val q = when {
                        isRemove -> {
                            logGroupDecrement(selected, source)
                            modifier.quantity - 1
                        }
                        modifierGroup.maxChoices == 1 -> {
                            logModifierChange(selected, modifierGroup, source)
                            1
                        }
                        modifierGroup.modifiers.sumOf { it.quantity } < modifierGroup.maxChoices && modifier.quantity < modifier.maxChoices -> {
                            logModifierChange(selected, modifierGroup, source)
                            modifier.quantity + 1
                        }
                        modifierGroup.modifiers.sumOf { it.quantity } == modifierGroup.maxChoices -> {
                            reason1 = "group quantity reached"
                            modifier.quantity
                        }
                        else -> {
                            reason1 = "item quantity reached"
                            modifier.quantity
                        }
                    }
                    modifier.copy(
                        quantity = q,
                    )
                } else if (modifierGroup.maxChoices == 1) {
                    modifier.copy(
                        quantity = 0,
                    )
                } else modifier
            }
            modifierGroup.copy(quantity = quantity, modifiers = modifiers, hasError = hasError) to reason1
        } else modifierGroup to reason1
    }

    /**
     * Chooses the event type. A group with minChoices above zero sends preference events,
     * otherwise add-extra events are sent. A null dealGroupId selects the non-deal form of each
     * event.
     */
    private fun logModifierChange(
        selected: DisplayItem.Modifier,
        modifierGroup: DisplayItemSelectorModifierGroup,
        source: String
    ) = if (modifierGroup.minChoices > 0) {
            if (selected.dealGroupId == null) eventLogger.handle(
                MenuTrackingEvents.clickPreference(source, selected.id)
            )
            else eventLogger.handle(
                MenuTrackingEvents.preferenceClick(
                    source,
                    selected.id,
                    selected.dealGroupId
                )
            )
        }
        else {
            if (selected.dealGroupId == null) eventLogger.handle(
                MenuTrackingEvents.clickAddExtra(source, selected.id)
            )
            else eventLogger.handle(
                MenuTrackingEvents.clickAddExtraForDeal(
                    source,
                    selected.id,
                    selected.dealGroupId
                )
            )
        }

    /**
     * Sends the remove event, using the deal form when the modifier has a dealGroupId.
     */
    private fun logGroupDecrement(
        selected: DisplayItem.Modifier,
        source: String
    ) = if (selected.dealGroupId == null)
        eventLogger.handle(
            MenuTrackingEvents.clickRemoveExtra(source, selected.id)
        ) else eventLogger.handle(
            MenuTrackingEvents.clickRemoveExtraForDeal(source, selected.id, selected.dealGroupId)
        )

    /**
     * Validation pass that runs apart from any tap. The item-level error comes from
     * hasInvalidVariation. Only variations for which isVariationInvalid holds get their group
     * error flags recomputed, and valid variations keep theirs.
     */
    fun resetQuantities(item: DisplayItemSelectorItem) : DisplayItemSelectorItem {
        val isNotValid = hasInvalidVariation(item)
        val variations = item.variations.map { variation ->

            val groups = variation.modifierGroups.map { group ->
                if(isVariationInvalid(variation)){
                    // The flag is recomputed rather than kept, so a group that now meets its
                    // minimum has its error cleared.
                    group.copy(hasError = !isMinimumQuantityMet(group))
                } else group
            }

            val dealGroups = if (isVariationInvalid(variation)) {
                    updateDealGroups(variation.dealGroups)
                } else variation.dealGroups

            variation.copy(
                modifierGroups = groups,
                dealGroups = dealGroups
            )
        }

        return item.copy(
            variations = variations,
            hasVariationError = isNotValid
        )
    }

    private fun updateDealGroups(groups: List<DisplayItemSelectorDealGroup>) : List<DisplayItemSelectorDealGroup> {

        // Only the first incomplete group is flagged; the groups after it are left as they are.
        var noErrors = true

        return groups.map { group ->

            if(!noErrors) return@map group

            // A complete group keeps its own error flag as it is. Instead, its variations'
            // modifier groups are rechecked.
            if (isComplete(group)) {
                val updatedVariations = updateDealVariations(group.variations)
                group.copy(variations = updatedVariations)
            } else {
                // The map runs in list order, so once this flag flips, every later group is
                // returned unchanged.
                noErrors = false
                group.copy(hasError = true)
            }
        }
    }

    /**
     * Only deal variations with a positive quantity have their modifier groups' errors recomputed.
     * Variations with zero quantity keep whatever flags they already had.
     */
    private fun updateDealVariations(variations: List<DisplayItemSelectorDealVariation>) : List<DisplayItemSelectorDealVariation> {
        return variations.map { variation ->
            val modifierGroups =
                variation.modifierGroups.map { group ->
                    if (variation.quantity > 0) {
                        group.copy(hasError = !isMinimumQuantityMet(group))
                    } else group
                }
            variation.copy(modifierGroups = modifierGroups)
        }
    }

    companion object

}
