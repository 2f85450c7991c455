package orders.shared

import app.basket.model.PaymentItem

/** Whether an order's payment rows have nothing to show: no payment recorded. */
class PaymentsChecker {
    fun check(payments: List<PaymentItem>): Boolean = payments.isEmpty()
}
