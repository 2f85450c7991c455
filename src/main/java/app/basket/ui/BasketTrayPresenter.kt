/*
 * Renders the basket tray from a tray model. An empty basket only hides the owner view. A
 * collapsed tray resets the layout and toggles an empty state, and an expanded tray shows the
 * formatted total, the item count and at most one status line. That status line is chosen in
 * order: complete, then amount remaining, then warning, and none is set when no case holds.
 */
package app.basket.ui

import android.content.Context
import com.renvalio.menu.R
import menu.display.BasketTray2
import money.MoneyFormatter

class BasketTrayPresenter(
    private val view: BasketTrayView,
    private val ownerView: BasketOwnerView,
    private val moneyFormatter: MoneyFormatter,
    private val statusFormatter: BasketMessages,
    private val context: Context,
) {

    fun showBasketTray(displayBasketTray: BasketTray2) {
        // A zero item count hides the owner and leaves the tray view untouched.
        if (displayBasketTray.itemCount == 0) {
            ownerView.hideBasketOwner()
        } else {
            ownerView.showBasketOwner()
            if (displayBasketTray.isCollapsed) {
                showEmptyTray(displayBasketTray)
            } else {
                showBasketStatus(displayBasketTray)
            }
        }
    }

    private fun showEmptyTray(basketTray: BasketTray2) {
        with(view) {
            resetTrayLayout()
            hideProgress()
            hideLoading()
            hideEmptyHint()
            // This is an exact double comparison, so only an amount remaining of exactly 0.0 shows
            // the empty state.
            if (basketTray.amountRemaining == 0.0) {
                showEmptyState()
            } else {
                hideEmptyState()
            }
        }
    }

    private fun showBasketStatus(basketTray: BasketTray2) {
        with(view) {
            clearBasketTray()
            setBasketTotal(moneyFormatter.formatTotal(basketTray.total, true))
            setItemCount(basketTray.itemCount)
            // Order matters: with 0.0 remaining and a warning, completion fails, 0.0 is not above
            // zero, and so the warning branch runs.
            if (basketTray.isBasketComplete()) {
                setCompleteStatus(context.resources.getString(R.string.basket_tray_complete_status))
                showCompleteStatus()
            } else if (basketTray.hasBasketTotal()) {
                setStatusText(
                    statusFormatter.formatAmountRemaining(
                        moneyFormatter,
                        context,
                        basketTray.amountRemaining
                    )
                )
                showStatusText()
            } else if (basketTray.hasWarning) {
                setStatusText(statusFormatter.formatWarning(context))
                showStatusText()
            }
        }
    }

    private fun BasketTray2.isBasketComplete() = amountRemaining == 0.0 && hasWarning.not()

    private fun BasketTray2.hasBasketTotal() = amountRemaining > 0.0
}
