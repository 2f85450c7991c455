/*
 * Converts a menu catalog and its item details into domain items for one menu group. It first
 * builds a lookup of every variation in that group, keyed by variation id and carrying the owning
 * item's name and description. That lookup then decides which variations survive, what starting
 * price an item shows and how deal choices are labelled. Items with no variation in the group are
 * dropped. A modifier group, modifier set or deal group that cannot be resolved throws
 * IllegalArgumentException, which mapItems catches per item, so the item is reported and skipped
 * while the rest of the list is still returned.
 */
package app.menu

import app.deals.model.DealItemVariation
import app.deals.model.Item
import app.deals.model.ItemDetails
import app.deals.model.MenuCatalog
import app.deals.model.ModifierGroup
import app.deals.model.Variation
import app.schedule.DomainItem
import app.schedule.DomainItemDealGroup
import app.schedule.DomainItemDealVariation
import app.schedule.DomainItemModifier
import app.schedule.DomainItemModifierGroup
import app.schedule.DomainItemVariation
import app.tracking4.MenuTracker
import com.renvalio.menu.network.model.VariationType
import kotlin.math.max

class MenuItemMapper(private val menuLogger: MenuTracker) {

    fun mapItems(items: MenuCatalog, itemDetails: ItemDetails, menuGroupId: String): List<DomainItem> {
        // The lookup spans all items, so a deal variation that points at another item's variation
        // still resolves to that other item's name and description.
        val variationInfos: Map<String, MapperVariation> = mapVariations(
            items.items,
            menuGroupId
        )

        // An item is kept only if at least one of its variations lists this menu group; the others
        // never reach mapItem.
        return items.items.filter {
            it.variations.any { variation ->
                variation.menuGroupIds.contains(menuGroupId)
            }
        }.mapNotNull { item ->
            try {
                mapItem(item, itemDetails, variationInfos)
            } catch (e: IllegalArgumentException) {
                // A failed lookup anywhere under this item lands here: its message, when non-null,
                // goes to the tracker, and returning null makes mapNotNull drop just this item.
                e.message?.let {
                    menuLogger.trackMessage(it)
                }
                null
            }
        }
    }

    /**
     * Flattens every in-group variation of every item into one map; if two variations share an id,
     * associateBy keeps the later one.
     */
    private fun mapVariations(
        items: List<Item>,
        menuGroupId: String
    ): Map<String, MapperVariation> {
        return items
            .flatMap { item ->
                item.variations
                    .filter { variation ->
                        variation.menuGroupIds.contains(menuGroupId)
                    }
                    .map {
                        MapperVariation(
                            it.id,
                            item.name,
                            item.description,
                            it.name
                        )
                    }
            }
            .associateBy { mapperVariation -> mapperVariation.id }
    }

    private fun mapItem(
        item: Item,
        menuItems: ItemDetails,
        variationInfos: Map<String, MapperVariation>
    ): DomainItem {
        return DomainItem(
            id = item.id,
            type = item.type,
            name = item.name,
            description = item.description,
            price = getMinPrice(item, variationInfos),
            labels = item.labels,
            isComplex = hasOptions(item),
            variations = mapVariations(item, menuItems, variationInfos),
            images = item.imageSources,
            hasVariablePrice = item.hasVariablePrice
        )
    }

    private fun findModifierGroup(modifierGroupId: String, menuItems: ItemDetails):
            ModifierGroup {
        // Returns the first group whose id matches; a missing id throws, which aborts mapping of
        // the whole item.
        return menuItems.modifierGroups.find { it.id == modifierGroupId }
            ?: throw IllegalArgumentException("Modifier group not found $modifierGroupId")
    }

    private fun findModifierSet(modifierSetId: String, menuItems: ItemDetails):
            DomainItemModifier {
        // The result is built from the modifier of the first set with a matching id, and throws
        // when there is none.
        return menuItems.modifierSets.filter { it.id == modifierSetId }
            .map {
                DomainItemModifier(
                    it.modifier.id,
                    it.modifier.name,
                    it.modifier.minChoices,
                    it.modifier.maxChoices,
                    it.modifier.additionPrice
                )
            }.firstOrNull()
            ?: throw IllegalArgumentException("Modifier set not found $modifierSetId")
    }

    private fun mapModifierGroup(
        modifierGroupId: String,
        menuItems: ItemDetails
    ): DomainItemModifierGroup {
        val modifierGroup = findModifierGroup(modifierGroupId, menuItems)
        val minChoices = modifierGroup.minChoices
        // Raises maxChoices to at least minChoices, so a group with min 2 and max 0 ends up with
        // max 2.
        val maxChoices = max(modifierGroup.maxChoices, minChoices)
        return DomainItemModifierGroup(
            id = modifierGroupId,
            name = modifierGroup.name,
            minChoices = minChoices,
            maxChoices = maxChoices,
            modifiers = mapModifierSets(modifierGroup.modifiers.filterNotNull(), menuItems)
        )
    }

    private fun mapModifierGroups(
        modifierGroupIds: List<String>,
        menuItems: ItemDetails
    ): List<DomainItemModifierGroup> {
        return modifierGroupIds.map {
            mapModifierGroup(it, menuItems)
        }
    }

    private fun mapModifierSets(
        modifierSetIds: List<String>,
        menuItems: ItemDetails
    ): List<DomainItemModifier> {
        return modifierSetIds.map { findModifierSet(it, menuItems) }
    }

    private fun getMinPrice(
        item: Item,
        variationInfos: Map<String, MapperVariation>
    ): Double {
        // Considers only variations in the group lookup. With base prices 4.5 and 3.0, the result
        // is 3.0; with none in the group, it is 0.0.
        return item.variations
            .filter { variationInfos[it.id] != null }
            .minByOrNull { it.basePrice }
            ?.basePrice ?: 0.00
    }

    /**
     * An item counts as complex when it has more than one variation of any group, or when its
     * single variation has deal groups or modifier groups.
     */
    private fun hasOptions(item: Item) =
        if (item.variations.size > 1) {
            true
        } else {
            item.variations[0].dealGroupsIds.isNullOrEmpty().not() ||
            item.variations[0].modifierGroupsIds.isNullOrEmpty().not()
        }

    private fun mapVariation(
        variation: Variation,
        menuItems: ItemDetails,
        variationInfos: Map<String, MapperVariation>
    ): DomainItemVariation {
        return DomainItemVariation(
            id = variation.id,
            name = variation.name,
            basePrice = variation.basePrice,
            isDisplayable = variation.type == VariationType.VARIATION,
            modifierGroups = mapModifierGroups(variation.modifierGroupsIds, menuItems),
            dealGroups = mapDealGroups(variation.dealGroupsIds, menuItems, variationInfos)
        )
    }

    private fun mapVariations(
        item: Item,
        menuItems: ItemDetails,
        variationInfos: Map<String, MapperVariation>
    ): List<DomainItemVariation> {
        return item.variations
            .filter { posVariation ->
                variationInfos[posVariation.id] != null
            }.map { mapVariation(it, menuItems, variationInfos) }
    }

    private fun mapDealGroups(
        dealGroupIds: List<String>,
        menuItems: ItemDetails,
        variationInfos: Map<String, MapperVariation>
    ): List<DomainItemDealGroup> {
        return dealGroupIds.map { mapDealGroup(it, menuItems, variationInfos) }
    }

    private fun mapDealGroup(
        dealGroupId: String,
        menuItems: ItemDetails,
        variationInfos: Map<String, MapperVariation>
    ): DomainItemDealGroup {
        // A deal group is accepted only when its id matches and at least one of its deal
        // variations is in this menu group; otherwise it throws and the whole item is skipped.
        return menuItems.dealGroups
            .filter { dealGroup ->
                dealGroup.id == dealGroupId &&
                        dealGroup.dealItemVariations.any { dealItemVariation -> variationInfos[dealItemVariation.id] != null }
            }
            .map {
                DomainItemDealGroup(
                    it.id,
                    it.name,
                    it.numberOfChoices,
                    mapModifiers(it.dealItemVariations, variationInfos)
                )
            }
            .firstOrNull()
            ?: throw IllegalArgumentException("Deal group incorrectly configured $dealGroupId")
    }

    private fun mapModifiers(
        dealItemVariations: List<DealItemVariation>,
        variationInfos: Map<String, MapperVariation>
    ): List<DomainItemDealVariation> {
        // Deal variations outside the menu group are left out, so a group can expose fewer choices
        // than it declares.
        return dealItemVariations
            .filter { variationInfos[it.id] != null }
            .map {
                DomainItemDealVariation(
                    it.id,
                    getItemDisplayName(it.id, variationInfos),
                    getItemDescription(it.id, variationInfos),
                    it.additionPrice,
                    it.minChoices,
                    it.maxChoices
                )
            }
    }

    private fun getItemDescription(
        variationId: String,
        variationInfos: Map<String, MapperVariation>
    ): String {
        // Falls back to an empty string when the id is absent, though mapModifiers only passes ids
        // already found in the lookup.
        return variationInfos[variationId]?.itemDescription ?: ""
    }

    private fun getItemDisplayName(
        variationId: String,
        variationInfos: Map<String, MapperVariation>
    ): String {
        val variationInfo = variationInfos[variationId] ?: return ""
        // Joins the item name and the variation name with a space, so item "Burger" with variation
        // "Large" gives "Burger Large".
        return "${variationInfo.itemName} ${variationInfo.variationName}"
    }

    /**
     * One in-group variation together with the name and description of its owning item; this is
     * the only per-variation data the deal mapping reads from the lookup.
     */
    private data class MapperVariation(
        val id: String,
        val itemName: String,
        val itemDescription: String,
        val variationName: String
    )
}
