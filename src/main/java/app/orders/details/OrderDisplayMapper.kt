/*
 * Maps an Order to a DisplayOrder whose only content is an optional voucher code text.
 */
package app.orders.details

import app.basket.model.Order
import app.basket.model.OrderStatus
import app.display.DisplayOrder
import app.order.display.OrderDayChecker

class OrderDisplayMapper(
  private val orderPlacedTodayUseCase: OrderDayChecker
) {

  fun toDisplayModel(input: Order): DisplayOrder = DisplayOrder(findDisplayText(input))

  // The voucher code is only shown for cancelled or declined orders placed today
  private fun findDisplayText(order: Order): String? =
    order.paymentInfo
      .items()
      .find { !it.voucherCode.isNullOrEmpty() }
      .let { if (orderPlacedTodayUseCase.isOrderToday(order) && isCancelledOrDeclined(order)) it?.voucherCode else null }

  private fun isCancelledOrDeclined(order: Order): Boolean =
    order.statusInfo.value == OrderStatus.CANCELED.value ||
      order.statusInfo.value == OrderStatus.DECLINED.value
}
