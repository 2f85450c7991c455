/*
 * Pairs a modifier group id with its list of basket modifiers.
 */
package app.schedule

data class BasketModifierGroup(val id: String, val modifiers: List<BasketModifier>)
