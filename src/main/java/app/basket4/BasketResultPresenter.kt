/*
 * Turns a basket result into BasketView calls: a success drives the item-count error and at most
 * one one-off basket action, while a failure only hides the error.
 */
package app.basket4

import velrevo.BravaNiaResult
import app.result.Result2

class BasketResultPresenter {
    fun present(view: BasketView, basketResult: Result2<Unit, BravaNiaResult>) {
        when (basketResult) {
            is Result2.Success -> {
                val data = basketResult.value

                // For example, 3 items with hide false calls showError(3), but 0 items or hide
                // true hides it.
                if (data.numberOfItems != 0 && !data.hide) {
                    view.showError(data.numberOfItems)
                } else {
                    view.hideError()
                }

                when {
                    // The cleared flag is read only when this branch did not return true.
                    data.openBasketBottomSheet.getContentIfNotHandled() == true -> view.showBasket(data)
                    data.showBasketClearedInfo.getContentIfNotHandled() == true -> view.showBasketUpdated()
                }
            }
            is Result2.Failure -> {
                view.hideError()
            }
        }
    }
}
