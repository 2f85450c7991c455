/*
 * Holds one status entry: a fixed status, title and subtitle, plus mutable display flags and an
 * optional nested reason, which default to empty, false and null.
 */
package order.status

import app.basket.model.OrderStatus

data class OrderStatusBarConfig(
    val status: OrderStatus,
    val title: Int,
    val subTitle: Int,
    var subTitlePreOrder: String = "",
    var isFirstNode: Boolean = false,
    var isCompleted: Boolean = false,
    var isActive: Boolean = false,
    var isGreyedOut: Boolean = false,
    var nestedStatusReasonConfig: NestedStatusReasonConfig? = null
)
