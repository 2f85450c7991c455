/*
 * Immutable record of one basket line: id, quantity, product ids, optional modifier groups, and
 * deal groups.
 */
package menu.mapper

import app.basket6.DealGroup
import app.basket6.ModifierGroup

internal data class BasketItem(
    val id: String,
    val quantity: Int,
    val basketProductIds: List<String>,
    val modifierGroups: List<ModifierGroup>?,
    val dealGroups: List<DealGroup>
)
