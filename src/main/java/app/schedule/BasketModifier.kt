/*
 * Immutable value pairing a modifier id with its quantity; equality compares both.
 */
package app.schedule

data class BasketModifier(
        val id: String,
        val quantity: Int
)
