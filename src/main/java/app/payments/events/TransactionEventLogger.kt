/*
 * Logs a finished purchase to two sinks: a Facebook "Transaction" event, and an event built by
 * TransactionEventFactory and passed to EventConsumer. Both logPurchase overloads lead to
 * logTransaction. The plain one sends no voucher, and the web one passes its voucher and turns a
 * null consumer status into "". logFirstAppPurchase is a separate call.
 */
package app.payments.events

import app.analytics4.EventConsumer
import app.analytics5.FacebookAnalyticsTool
import java.util.HashMap

class TransactionEventLogger(
    private val transactionEventFactory: TransactionEventFactory,
    private val eventLogger: EventConsumer,
    private val facebookLogger: FacebookAnalyticsTool,
) {
    private fun logFacebookTransaction(orderId: String, contentId: Long, amount: Double, itemCount: Int) {
        val facebookParams = HashMap<String, Any>()
        // The currency is fixed at GBP and the amount is the order total, so tax, shipping and
        // voucher values reach only the factory-built event.
        facebookParams["currency"] = "GBP"
        facebookParams["purchaseAmount"] = amount
        facebookParams["fb_num_items"] = itemCount
        facebookParams["fb_content_id"] = contentId
        facebookParams["fb_order_id"] = orderId
        facebookLogger.logEvent("Transaction", facebookParams)
    }

    private fun logTransaction(
        paymentMethod: String,
        orderId: String,
        contentId: Long,
        orderTotal: Double,
        itemCount: Int,
        orderShipping: Double,
        orderTax: Double,
        newORP: Double,
        voucherCode: String?,
        voucherAmount: Double,
        consumerStatus: String
    ) {
        // The Facebook event is sent first, so if it throws, the factory event is not logged.
        logFacebookTransaction(orderId, contentId, orderTotal, itemCount)
        // A null voucher code becomes an empty string, so the factory always gets a non-null code.
        eventLogger.handle(
            transactionEventFactory.buildTransactionEvent(
                paymentMethod,
                orderId,
                orderTotal,
                itemCount,
                orderShipping,
                orderTax,
                newORP,
                voucherCode ?: "",
                voucherAmount,
                consumerStatus
            )
        )
    }

    fun logFirstAppPurchase() {
        // This sends only the event name with no parameters, and neither logPurchase overload
        // calls it.
        facebookLogger.logEvent("je_first_app_purchase", emptyMap())
    }

    fun logPurchase(
        paymentMethod: String,
        orderId: String,
        contentId: Long,
        itemCount: Int,
        orderTotal: Double,
        orderTax: Double,
        newORP: Double,
        orderShipping: Double,
        consumerStatus: String
    ) {
        // The plain overload sends no voucher, so it passes a null code and a 0.0 amount.
        // logPurchase takes tax before shipping while logTransaction takes shipping before tax, so
        // the arguments are reordered to match.
        logTransaction(paymentMethod, orderId, contentId, orderTotal, itemCount, orderShipping, orderTax, newORP, null, 0.0, consumerStatus)
    }

    /**
     * The web checkout's purchase: the same values plus the voucher the page reported.
     */
    fun logPurchase(
        paymentMethod: String,
        orderId: String,
        contentId: Long,
        itemCount: Int,
        orderTotal: Double,
        orderTax: Double,
        newORP: Double,
        orderShipping: Double,
        voucherCode: String?,
        voucherAmount: Double,
        consumerStatus: String?
    ) = logTransaction(paymentMethod, orderId, contentId, orderTotal, itemCount, orderShipping, orderTax, newORP, voucherCode, voucherAmount, consumerStatus ?: "")
}
