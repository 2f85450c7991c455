/*
 * Splits one combined triple into calls on OrderStatusView: the help-centre item result, the order
 * result and the customisation message. present is the only public method. It runs the three
 * private renderers in a fixed order, so the view gets the past-orders calls first, then the
 * order-status calls, then showError. The presenter holds no state beyond the view it was given.
 */
package app.presentation.view

import app.helpcentre3.Customisation
import app.helpcentre4.HelpCentreItem
import app.order2.OrderResult
import app.helpcentre.error.ArticleError
import resource.Resource

class MessagePresenter(private val view: OrderStatusView) {
    private fun renderResult(
        getPastOrdersResponse: Resource<List<HelpCentreItem>, ArticleError>
    ) {

        when (getPastOrdersResponse) {
            is Resource.Success -> {
                view.showPastOrders(getPastOrdersResponse.value)
                view.showRetryState()
                view.showEmptyState()
            }
            is Resource.Error -> view.showLoading()
            is Resource.Loading -> view.hideLoading()
        }
    }

    private fun showMessage(message: Customisation) {
        view.showError(message)
    }

    private fun renderStatus(orderResult: OrderResult) {

        when (orderResult.status) {
            OrderResult.OrderStatus.SUCCESS ->
                {
                // showActiveOrders runs only when data is non-null, while the retry call below
                // runs either way.
                orderResult.data?.let { view.showActiveOrders(it) }
                view.showRetryState()
            }
            OrderResult.OrderStatus.LOADING -> view.hideLoading()
            else -> view.showLoading()
        }

    }

    fun present(
        data: Triple<Resource<List<HelpCentreItem>, ArticleError>, OrderResult, Customisation>
    ) {
        renderResult(data.first)
        renderStatus(data.second)
        showMessage(data.third)
    }

}
