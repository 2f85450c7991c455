/*
 * Builds the analytics event for a confirmed order from the given amounts and ids, adding the
 * order count read from persistence and the current UTC date and weekday. The persisted count is
 * loaded first into a fresh map. All values then go into one Transaction event, which is returned
 * to the caller rather than logged here.
 */
package app.payments.events

import app.clock.AnalyticsEvent
import com.renvalio.checkout.ui.nativepay.util.tracking.OrderTrackingMap
import java.util.Calendar
import java.util.TimeZone
import app.time.TimeUtils
import persistence.KeyValuePersistenceHelper

class TransactionEventFactory(
    private val mOrderCountDataKeyValuePersistenceHelper: KeyValuePersistenceHelper<OrderTrackingMap>
) {
    /**
     * Returns the current instant in epoch milliseconds, read from a Calendar set to UTC.
     */
    private fun getUtcTimeMillis(): Long = Calendar.getInstance().also { it.timeZone = TimeZone.getTimeZone("UTC") }.timeInMillis

    fun buildTransactionEvent(
        paymentMethod: String,
        orderId: String,
        totalAmount: Double,
        totalItems: Int,
        deliveryFee: Double,
        subTotalAmount: Double,
        tip: Double,
        voucherCode: String,
        voucherAmount: Double,
        consumerStatus: String
    ): AnalyticsEvent {
        // load fills this map in place, so the count read next comes from storage and not from a
        // map kept between calls.
        val orderTrackingMap = OrderTrackingMap(0L)
        mOrderCountDataKeyValuePersistenceHelper.load(orderTrackingMap)
        val nOrdersInSession = orderTrackingMap.getOrderCount()
        // One timestamp feeds both the date and the weekday fields, so the two always describe the
        // same instant, even across midnight.
        val timeMillis = getUtcTimeMillis()
        // Tax is always written as 0.0, and the voucher and tip fields are written even when they
        // are zero.
        return AnalyticsEvent.builder("Transaction")
            .putString("Screen", "/orders/confirmed")
            .putString("transactionData_newTransactionId", orderId)
            .putDouble("transactionData_totalAmount", totalAmount)
            .putDouble("transactionData_deliveryFee", deliveryFee)
            .putDouble("transactionData_tax", 0.0)
            .putDouble("transactionData_tip", tip)
            .putDouble("transactionData_subTotalAmount", subTotalAmount)
            .putInt("transactionData_nOrdersInSession", nOrdersInSession)
            .putInt("transactionData_nTotalItems", totalItems)
            .putString("transactionData_paymentMethod", paymentMethod)
            .putString("transactionData_voucherCode", voucherCode)
            .putDouble("transactionData_voucherAmount", voucherAmount)
            .putString("userData_consumerStatus", consumerStatus)
            .putString("transactionData_dateUTC", TimeUtils.formatUtcDate(timeMillis))
            .putString("transactionData_dayOfWeek", TimeUtils.getDayOfWeek(TimeUtils.toCalendar(timeMillis)))
            .build()
    }
}
