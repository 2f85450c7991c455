/*
 * Credit balance together with its list of history items.
 */
package app.consumer

data class CreditHistory(
    val balance: Float,
    val history: List<CreditHistoryItem>
)
