/*
 * Chooses the drawable resource id for an order's status illustration. Dine-in orders, as judged
 * by DineInIntents, get chef illustrations, and all other orders get bag icons. For a non-dine-in
 * order that is in progress and whose ETA lies in the past, an unhappy bag overrides the status
 * icon. The result can be null, so callers must handle an order with no icon.
 */
package app.orders.details

import app.basket.model.Order
import app.basket.model.OrderStatus
import app.dinein.DineInFeature
import app.order.display.DineInIntents
import com.renvalio.app.design.R
import order.status.OrderStatusChecks

class OrderIconResolver(
  private val etaInThePastUseCase: EtaInThePastUseCase,
  private val dineInFeature: DineInFeature
) {
  private fun resolveStatusIcon(status: OrderStatus, order: Order): Int? {
    if (OrderStatusChecks.isInProgress(status) && etaInThePastUseCase.isEtaInThePast(order)) {
      return R.drawable.ic_bag_unhappy
    }

    // The status is read again from the order instead of from the parameter; when called from
    // iconFor, both come from the same value, so they agree.
    return when (OrderStatus.fromValue(order.statusInfo.value)) {
      OrderStatus.ACCEPTED,
      OrderStatus.ASSIGNING_DRIVER,
      OrderStatus.COMPLETED,
      OrderStatus.DELIVERED,
      OrderStatus.DRIVER_AT_RESTAURANT,
      OrderStatus.DRIVER_ASSIGNED,
      OrderStatus.DUE_DATE_CHANGED,
      OrderStatus.ORDER_READY -> R.drawable.iconography_bag_party
      OrderStatus.DRIVER_AT_CUSTOMER,
      OrderStatus.ON_ITS_WAY -> R.drawable.iconography_bag_running
      OrderStatus.ASSUMED_COMPLETED -> R.drawable.iconography_bag_super
      OrderStatus.PRE_ORDER_PENDING -> R.drawable.iconography_bag_magic
      OrderStatus.CANCELED, OrderStatus.DECLINED -> R.drawable.iconography_bag_flower
      OrderStatus.AWAITING_PAYMENT,
      OrderStatus.PROCESSING,
      OrderStatus.UNKNOWN -> R.drawable.iconography_bag_phone
      // A delayed due date gets no icon unless the past-ETA check above has already returned.
      OrderStatus.DUE_DATE_DELAYED -> null
    }
  }

  private fun resolveDineInIcon(status: OrderStatus): Int = when (status) {
    OrderStatus.ACCEPTED,
    OrderStatus.ASSUMED_COMPLETED,
    OrderStatus.COMPLETED,
    OrderStatus.DELIVERED,
    OrderStatus.DUE_DATE_CHANGED,
    OrderStatus.DUE_DATE_DELAYED,
    OrderStatus.ORDER_READY -> R.drawable.iconography_dine_in_chef_cutting_veg
    OrderStatus.CANCELED, OrderStatus.DECLINED -> R.drawable.iconography_dine_in_cancelled
    OrderStatus.AWAITING_PAYMENT,
    OrderStatus.PROCESSING,
    OrderStatus.UNKNOWN -> R.drawable.iconography_dine_in_chef_orderpad
    else -> R.drawable.iconography_dine_in_chef_orderpad
  }

  fun iconFor(order: Order): Int? {
    val status = OrderStatus.fromValue(order.statusInfo.value)

    return if (DineInIntents.isDineInOrder(order, dineInFeature)) {
      resolveDineInIcon(status)
    } else {
      resolveStatusIcon(status, order)
    }
  }
}
