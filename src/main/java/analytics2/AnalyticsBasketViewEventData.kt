/*
 * Immutable value that pairs a basket id and total with a conversation id; equality compares all
 * three.
 */
package analytics2

data class AnalyticsBasketViewEventData(
    val basketId: String,
    val basketTotal: Double,
    val conversationId: String
)
