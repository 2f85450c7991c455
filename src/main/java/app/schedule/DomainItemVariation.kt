/*
 * Item variant with a base price, a displayable flag, and nested modifier and deal groups.
 */
package app.schedule

data class DomainItemVariation(
    val id: String,
    val name: String,
    val basePrice: Double,
    val isDisplayable: Boolean,
    val modifierGroups: List<DomainItemModifierGroup>,
    val dealGroups: List<DomainItemDealGroup>
)
