/*
 * Reduces a basket and its sync state to the tray summary, using an all-zero tray that reports no
 * sync when the basket is null.
 */
package menu.mapper

import app.basket.event.SyncState
import app.basket6.Basket
import menu.display.BasketTray2
import pay.extensions.countItems

class BasketSummaryMapper {
    fun toSummary(basketAndState: Pair<Basket?, SyncState>) =
        basketAndState.let { (basket, syncState) ->
            basket?.run {
                // Missing prompts give a 0.0 spend offset and false for requiresOther; only
                // SyncState.SyncStarted marks the sync as started.
                BasketTray2(
                    isSyncStarted = syncState is SyncState.SyncStarted,
                    itemCount = countItems(basket.basketSummary),
                    basketTotal = basket.basketSummary.basketTotals.total,
                    minSpendThresholdOffset = basket.basketSummary.prompts?.spendMore?.toSpend
                        ?: 0.0,
                    requiresOther = basket.basketSummary.prompts?.requiresOther ?: false
                )
            } ?: BasketTray2(
                isSyncStarted = false,
                itemCount = 0,
                basketTotal = 0.0,
                minSpendThresholdOffset = 0.0,
                requiresOther = false
            )
        }
}
