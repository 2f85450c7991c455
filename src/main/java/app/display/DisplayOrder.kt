/*
 * Carries an optional voucher string; null means the order has none.
 */
package app.display

data class DisplayOrder(
    val voucher: String?
)
