package menu.display

/**
 * The floating basket tray on the menu: item count and total, what is left to spend for the
 * minimum order, and whether the basket still needs another item (a meal). While the basket syncs
 * the tray is collapsed.
 */
data class BasketTray2(
    val isSyncStarted: Boolean,
    val itemCount: Int,
    val basketTotal: Double,
    val minSpendThresholdOffset: Double,
    val requiresOther: Boolean
) {
    val isCollapsed: Boolean get() = isSyncStarted
    val total: Double get() = basketTotal
    val amountRemaining: Double get() = minSpendThresholdOffset
    val hasWarning: Boolean get() = requiresOther
}
