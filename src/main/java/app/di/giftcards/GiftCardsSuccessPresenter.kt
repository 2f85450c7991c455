/*
 * Wires up a success screen: bind gives the view the callback's two click handlers and shows the
 * argument's amount, formatted by the money formatter.
 */
package app.di.giftcards

import money.MoneyFormatter
import app.redemption.SuccessFragmentArgument

internal class GiftCardsSuccessPresenter(
    private val view: GiftCardsSuccessView,
    private val callback: Callback,
    private val moneyFormatter: MoneyFormatter
) {

    internal interface Callback {
        fun onOrderFoodClick()
        fun onRedeemAnotherCardClick()
    }

    /**
     * Handlers are passed as bound references, so clicks reach the callback given at construction.
     */
    fun bind(arg: SuccessFragmentArgument) {
        view.setOnOrderFoodClick(callback::onOrderFoodClick)
        view.setOnRedeemAnotherCardClick(callback::onRedeemAnotherCardClick)
        view.showAmount(moneyFormatter.format(arg.amount))
    }

}
