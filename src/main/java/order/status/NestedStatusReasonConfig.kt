/*
 * Pairs an IssueReason with integer title, subtitle and icon values.
 */
package order.status

import app.basket.model.IssueReason

data class NestedStatusReasonConfig(
    val nestedStatusReason: IssueReason,
    val title: Int,
    val subTitle: Int,
    val icon: Int
)
