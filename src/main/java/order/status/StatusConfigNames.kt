package order.status

import app.basket.model.IssueReason
import app.basket.model.OrderStatus

/** A status config under the argument names the order status contents table builds it with. */
fun OrderStatusBarConfig(status: OrderStatus, titleText: Int, subtitleText: Int): OrderStatusBarConfig =
    OrderStatusBarConfig(status = status, title = titleText, subTitle = subtitleText)

/**
 * A status reason config under the argument names the order status contents table builds it with
 * (always by name; the reason comes last so the signature differs from the constructor's).
 */
fun NestedStatusReasonConfig(titleText: Int, subtitleText: Int, iconRes: Int, issueReason: IssueReason): NestedStatusReasonConfig =
    NestedStatusReasonConfig(nestedStatusReason = issueReason, title = titleText, subTitle = subtitleText, icon = iconRes)
