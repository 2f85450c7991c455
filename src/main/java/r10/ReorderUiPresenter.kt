/*
 * Turns each ReorderUiAction into a fixed sequence of calls on a ReorderView. handleAction
 * dispatches a completion to reload, a navigation result to showUnavailable and a failure to
 * showFailure. Both of the last two reset the view first and finish it last, with a message and
 * either a navigation or an optional payment-error screen in between.
 */
package r10

import com.renvalio.reorder.R
import reorder.ReorderParams
import r10.ReorderUiAction.ReorderDone
import r10.ReorderUiAction.ReorderFailure
import r10.ReorderUiAction.ReorderFailure.ConnectionFailure
import r10.ReorderUiAction.ReorderFailure.ReorderFailureA
import r10.ReorderUiAction.ReorderFailure.ReorderFailureC
import r10.ReorderUiAction.ReorderFailure.ReorderFailureD
import r10.ReorderUiAction.ReorderFailure.ReorderFailureE
import r10.ReorderUiAction.ReorderFailure.ReorderFailureF
import r10.ReorderUiAction.ReorderFailure.ReorderFailureG
import r10.ReorderUiAction.ReorderFailure.ReorderFailureH
import r10.ReorderUiAction.ReorderFailure.ReorderFailureI
import r10.ReorderUiAction.ReorderFailure.ReorderFailureJ
import r10.ReorderUiAction.ReorderFailure.ReorderFailureK
import r10.ReorderUiAction.ReorderFailure.ReorderFailureL
import r10.ReorderUiAction.ReorderNavigation
import r10.ReorderUiAction.ReorderNavigation.NavigateToBasket

class ReorderUiPresenter(private val view: ReorderView) {
    /**
     * Only ConnectionFailure gets its own string, and every other failure maps to the generic
     * reorder error. The when is exhaustive over the sealed class, so adding a failure subclass
     * stops compilation until it is mapped here.
     */
    private fun showFailure(failure: ReorderFailure) {
        val message = when (failure) {
            is ConnectionFailure -> R.string.connection_error
            is ReorderFailureC -> R.string.reorder_error
            is ReorderFailureA -> R.string.reorder_error
            is ReorderFailureJ -> R.string.reorder_error
            is ReorderFailureE -> R.string.reorder_error
            is ReorderFailureF -> R.string.reorder_error
            is ReorderFailureH -> R.string.reorder_error
            is ReorderFailureG -> R.string.reorder_error
            is ReorderFailureL -> R.string.reorder_error
            is ReorderFailureI -> R.string.reorder_error
            is ReorderFailureD -> R.string.reorder_error
            is ReorderFailureK -> R.string.reorder_error
        }
        view.resetState()
        view.showMessage(message)
        // The payment-error screen appears only for the KnownParams variant. The smart cast is
        // allowed because navigation is a val without a custom getter in the same module.
        if (failure.navigation is ReorderParams.KnownParams) {
            view.showPaymentError(failure.navigation)
        }
        // Runs in every failure case, after the message and any payment-error screen.
        view.finish()
    }

    private fun showUnavailable(navigation: ReorderNavigation) {
        view.resetState()
        // Only the basket route shows the unavailable-products message, and checkout navigates
        // without one.
        if (navigation is NavigateToBasket) {
            view.showMessage(R.string.unavailable_products)
        }
        view.navigateTo(navigation.navigation)
        view.finish()
    }

    fun handleAction(reorderUiAction: ReorderUiAction) {
        // The three branches are disjoint sealed subtypes, so their order does not change the
        // result.
        when (reorderUiAction) {
            is ReorderDone -> view.reload()
            is ReorderNavigation -> showUnavailable(reorderUiAction)
            is ReorderFailure -> showFailure(reorderUiAction)
        }
    }
}
