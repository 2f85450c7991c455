/*
 * Pairs an OrderStatus with an optional list of HelpCentreItem. The success factory alone supplies
 * data, so loading, no-connection and error results always carry null.
 */
package app.order2

import app.helpcentre4.HelpCentreItem

data class OrderResult(val status: OrderStatus, val data: List<HelpCentreItem>?) {
    enum class OrderStatus { SUCCESS, LOADING, NO_CONNECTION, ERROR }

    companion object {
        fun success(data: List<HelpCentreItem>) = OrderResult(OrderStatus.SUCCESS, data)
        fun loading() = OrderResult(OrderStatus.LOADING, null)
        fun noConnection() = OrderResult(OrderStatus.NO_CONNECTION, null)
        fun error() = OrderResult(OrderStatus.ERROR, null)
    }
}
