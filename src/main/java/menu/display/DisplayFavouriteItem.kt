package menu.display

import app.deals.model.ReorderDealGroup
import app.deals.model.ReorderModifierGroup

/**
 * Data class equality covers every field, so toggling isSelected yields an unequal copy.
 */
data class DisplayFavouriteItem(
    val id: String,
    val name: String,
    val price: Double,
    val quantity: Int,
    val description: String,
    val isOffline: Boolean,
    val isComplex: Boolean,
    val isSelected: Boolean,
    val dealGroups: List<ReorderDealGroup>,
    val modifierGroups: List<ReorderModifierGroup>
) {
    // The ids the menu screen matches basket additions and offline items against.
    val itemIds: List<String> get() = listOf(id)
    val isDisabled: Boolean get() = isOffline
}
