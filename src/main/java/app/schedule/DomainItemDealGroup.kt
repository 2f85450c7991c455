/*
 * Named group of deal variations, with numberOfChoices stored beside the list.
 */
package app.schedule

data class DomainItemDealGroup(
    val id: String,
    val name: String,
    val numberOfChoices: Int,
    val variations: List<DomainItemDealVariation>
)
