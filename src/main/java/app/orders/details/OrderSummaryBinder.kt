/*
 * Turns an Order into the summary widget: bind pulls subtotal, fees, total, discounts, line items,
 * payments and donations out of the order, formats money with formatAmount, and hands each piece
 * to a bind step that writes it to OrderSummaryView. Fee steps skip a blank string, so a fee that
 * formatAmount reduced to empty never reaches the view. Payment rows and the total's visibility
 * depend on the order's status through OrderStatusPredicates. After all steps run, bound is set
 * and isBound reports it.
 */
package app.orders.details

import app.basket.model.Adjustment
import app.basket.model.BasketSummaryItem
import app.basket.model.CardFeeType
import app.basket.model.Discounts
import app.basket.model.Order
import app.basket.model.PaymentAdjustment
import app.basket.model.PaymentChargeType
import app.basket.model.PaymentInfo
import app.basket.model.StatusInfo
import app.features2.OrdersServiceChargeFeature
import app.money.Dispatcher
import money.MoneyFormatter
import app.order.display.OrderStatusPredicates
import helpoptions.HelpOptionsNavigator
import com.renvalio.orders.ui.orderdetails.widget.OrderSummaryView
import order.model.OrderItem
import order.model.PaymentItemType
import orders.shared.PaymentsChecker

class OrderSummaryBinder(
    private val moneyFormatter: MoneyFormatter,
    private val formatAdjustment: Dispatcher,
    private val orderStatusUtils: OrderStatusPredicates,
    private val ordersServiceChargeFeature: OrdersServiceChargeFeature,
    private val variantStringPicker: HelpOptionsNavigator
) {
    /**
     * Stays false until bind has run every step; an exception partway through leaves it false.
     */
    private var bound = false

    /**
     * Each basket adjustment becomes one row; its price goes to Dispatcher.format together with
     * moneyFormatter.formatPrice as the formatter to apply.
     */
    private fun bindItemAdjustments(adjustments: List<Adjustment>, view: OrderSummaryView) {
        for (adjustment in adjustments) {
            view.addAdjustment(
                adjustment.name,
                formatAdjustment.format(adjustment.price) { value: Double -> moneyFormatter.formatPrice(value) }
            )
        }
    }

    private fun bindBulkDiscounts(discounts: Discounts?, view: OrderSummaryView) {
        // A null Discounts or a null bulk value counts as 0.0, which the check below skips; a
        // positive value is shown with a leading minus, e.g. 3.0 gives "-" followed by the
        // formatted amount.
        val bulkDiscount = discounts?.bulkDiscount ?: 0.0
        if (bulkDiscount > 0) {
            view.setBulkDiscounts(formatAmount(bulkDiscount, true))
        }
    }

    private fun bindDeferredFee(deferredFee: String, view: OrderSummaryView) {
        if (deferredFee.isNotEmpty()) {
            view.setDeferredFee(deferredFee)
        }
    }

    private fun bindDeliveryFee(deliveryFee: String, view: OrderSummaryView) {
        if (deliveryFee.isNotEmpty()) {
            view.setDeliveryFee(deliveryFee)
        }
    }

    /**
     * Rows are written in nesting order: each basket item, then each of its sub-items followed by
     * that sub-item's accessories, then the item's own accessories. Quantity is only shown for
     * counts above 1.
     */
    private fun bindBasketItems(items: List<BasketSummaryItem>, view: OrderSummaryView) {
        for (basketItem in items) {
            val itemOrder = OrderItem(
                basketItem.displayName,
                basketItem.quantity,
                basketItem.unitPrice,
                formatAmount(basketItem.price, showZero = true)
            )
            view.addItem(itemOrder)
            if (itemOrder.quantity > 1) {
                view.showItemQuantity(itemOrder)
            }
            for (subItem in basketItem.items) {
                val orderSubItem = OrderItem(
                    subItem.displayName,
                    subItem.quantity,
                    subItem.unitPrice,
                    formatAmount(subItem.unitPrice, showZero = true)
                )
                view.addSubItem(orderSubItem)
                if (orderSubItem.quantity > 1) {
                    view.showSubItemQuantity(orderSubItem)
                }
                for (accessory in subItem.accessories) {
                    // An accessory row's amount is quantity times unit price, e.g. 3 × 1.5 = 4.5;
                    // a total of zero gives an empty string.
                    val orderAccessory = OrderItem(
                        accessory.name,
                        accessory.quantity,
                        accessory.unitPrice,
                        formatAmount(accessory.quantity * accessory.unitPrice, showZero = true)
                    )
                    view.addSubItemAccessory(orderAccessory)
                    if (orderAccessory.quantity > 1) {
                        view.showSubItemAccessoryQuantity(orderAccessory)
                    }
                }
            }
            for (accessory in basketItem.accessories) {
                val orderAccessory = OrderItem(
                    accessory.name,
                    accessory.quantity,
                    accessory.unitPrice,
                    formatAmount(accessory.quantity * accessory.unitPrice, showZero = true)
                )
                view.addAccessory(orderAccessory)
                if (orderAccessory.quantity > 1) {
                    view.showAccessoryQuantity(orderAccessory)
                }
            }
        }
    }

    private fun bindOrderNumber(orderNumber: String, view: OrderSummaryView) {
        view.setOrderNumber(orderNumber)
    }

    /**
     * A null list adds nothing. Only adjustments whose type maps to DONATION are shown, and their
     * amount is formatted without showZero, so a zero or negative donation gets an empty amount
     * string.
     */
    private fun bindDonations(adjustments: List<PaymentAdjustment>?, view: OrderSummaryView) {
        if (adjustments != null) {
            for (adjustment in adjustments) {
                if (PaymentChargeType.fromValue(adjustment.adjustmentType) == PaymentChargeType.DONATION) {
                    view.addDonation(
                        adjustment.description,
                        formatAmount(adjustment.amount)
                    )
                }
            }
        }
    }

    private fun bindFees(paymentInfo: PaymentInfo, statusInfo: StatusInfo, view: OrderSummaryView) {
        // Payments are visible only when the order is not in progress and PaymentsChecker rejects
        // the payments list; the total stays visible unless the order is cancelled or declined.
        val showPayment = !orderStatusUtils.isInProgress(statusInfo.value) &&
            !PaymentsChecker().check(paymentInfo.payments)
        val showTotal = !orderStatusUtils.isCancelledOrDeclined(statusInfo.value)
        view.setPaymentsVisibility(showPayment, showTotal)
        if (showTotal) {
            // Payment rows are added only when the total is visible; each row shows value plus
            // fee, e.g. 20.0 + 0.5 = 20.5.
            for (payment in paymentInfo.payments) {
                view.addPayment(
                    PaymentItemType(
                        payment.paymentMethod,
                        payment.cardType,
                        payment.lastCardDigits,
                        formatAmount(payment.value + payment.fee)
                    ),
                    variantStringPicker
                )
            }
        }
    }

    private fun bindRestaurantDiscounts(discounts: Discounts?, view: OrderSummaryView) {
        val restaurantDiscount = discounts?.restaurantDiscount ?: 0.0
        if (restaurantDiscount > 0) {
            view.setRestaurantDiscounts(formatAmount(restaurantDiscount, true))
        }
    }

    private fun bindServiceCharge(
        serviceCharge: String,
        adjustments: List<PaymentAdjustment>?,
        view: OrderSummaryView
    ) {
        // An empty string means formatAmount got a zero, negative or missing charge, so no service
        // charge is shown.
        if (serviceCharge.isEmpty()) {
            return
        }
        // The first fee adjustment that references the card fee and has a non-empty description
        // supplies the text; without one, or with the feature flag off, the plain charge is shown.
        val surcharge = adjustments?.firstOrNull {
            it.adjustmentType == PaymentChargeType.FEE.value &&
                it.reference == CardFeeType.CARD_FEE.value &&
                it.description.isNotEmpty()
        }
        if (surcharge == null || !ordersServiceChargeFeature.isEnabled()) {
            view.setStaticServiceCharge(serviceCharge)
        } else {
            view.setServiceChargeWithDescription(serviceCharge, surcharge.description)
        }
    }

    private fun bindSubtotal(subtotal: String, view: OrderSummaryView) {
        view.setSubtotal(subtotal)
    }

    private fun bindTotal(total: String, statusInfo: StatusInfo, view: OrderSummaryView) {
        // The total is always set, even as an empty string for a zero total; the flag passed with
        // it is false for cancelled or declined orders.
        view.setTotal(
            total,
            !orderStatusUtils.isCancelledOrDeclined(statusInfo.value)
        )
    }

    // Positive amounts are always formatted; other non-zero amounts only when showZero is set.
    private fun formatAmount(amount: Double, isNegative: Boolean = false, showZero: Boolean = false): String {
        // Zero always gives an empty string, even with showZero set. isNegative only adds the
        // minus sign on the positive branch, so a negative amount with showZero is passed to the
        // formatter unchanged.
        return when {
            amount > 0 -> {
                var formatted = moneyFormatter.format(amount, true).toString()
                if (isNegative) formatted = "-$formatted"
                formatted
            }
            amount != 0.0 && showZero -> {
                moneyFormatter.format(amount, true).toString()
            }
            else -> ""
        }
    }

    fun bind(order: Order, view: OrderSummaryView) {
        val orderNumber = order.friendlyId
        val subtotal = formatAmount(order.paymentInfo.totals.subtotal)
        val discounts = order.basketInfo.discounts
        val itemAdjustments = order.basketInfo.adjustments
        // Missing fee values fall back to 0.00, which formatAmount turns into an empty string that
        // the matching bind step then skips.
        val serviceCharge = formatAmount(order.paymentInfo.fees.serviceCharge ?: 0.00)
        val deferredFee = formatAmount(order.paymentInfo.fees.deferredFee ?: 0.00)
        val deliveryFee = formatAmount(order.paymentInfo.fees.deliveryFee ?: 0.00)
        val total = formatAmount(order.paymentInfo.totals.total)
        val items = order.basketInfo.summary.items
        val statusInfo = order.statusInfo
        val paymentInfo = order.paymentInfo
        val paymentAdjustments = paymentInfo.adjustments
        bindOrderNumber(orderNumber, view)
        bindBulkDiscounts(discounts, view)
        bindSubtotal(subtotal, view)
        bindRestaurantDiscounts(discounts, view)
        bindItemAdjustments(itemAdjustments, view)
        bindDeliveryFee(deliveryFee, view)
        bindServiceCharge(serviceCharge, paymentAdjustments, view)
        bindDeferredFee(deferredFee, view)
        bindTotal(total, statusInfo, view)
        bindFees(paymentInfo, statusInfo, view)
        bindBasketItems(items, view)
        bindDonations(paymentAdjustments, view)
        bound = true
    }

    fun isBound() = bound
}
