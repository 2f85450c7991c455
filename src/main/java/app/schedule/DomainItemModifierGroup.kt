/*
 * Named set of modifiers with group-level minChoices and maxChoices stored alongside them.
 */
package app.schedule

data class DomainItemModifierGroup(
    val id: String,
    val name: String,
    val minChoices: Int,
    val maxChoices: Int,
    val modifiers: List<DomainItemModifier>
)
