/*
 * Holds one basket product's quantity, variation, ids, modifier groups and deal groups; productId
 * simply returns id.
 */
package menu.mapper

import app.basket6.DealGroup
import app.basket6.ModifierGroup

internal data class MapperBasketData(
    val id: String,
    val quantity: Int,
    val variation: String,
    val basketProductIds: List<String>,
    val modifiersGroups: List<ModifierGroup>,
    val dealGroups: List<DealGroup>
) {
    val productId: String get() = id
}
