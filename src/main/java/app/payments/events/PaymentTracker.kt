/*
 * Declares the payment tracking calls and the event logger that every tracker must expose. It also
 * holds one shared routine that builds an event and delivers it.
 */
package app.payments.events

import app.analytics4.EventConsumer
import app.clock.AnalyticsEvent

interface PaymentTracker {
    fun trackScreen()
    fun reset()
    fun trackPayPalSubmit()
    fun trackTryAnotherPaymentMethod()
    fun trackPayPalStart()
    fun trackVoucherError(error: String, newTransactionId: String?)
    fun trackPayPalCancel()
    fun trackVoucherCancel(orderId: String)
    fun trackPayPalStartAndContinue()
    fun trackPayPalError(error: String)
    fun trackVoucherStart(orderId: String, voucherCode: String)
    fun trackVoucherOpen(orderId: String)
    fun trackVoucherSuccess(orderId: String, voucherCode: String, voucherAmount: Double)

    /**
     * Every event built through the helper is handed to this consumer.
     */
    val eventLogger: EventConsumer

    object EventTrackingHelper {
        fun buildAndLogEvent(
            tracker: PaymentTracker,
            type: String,
            block: (AnalyticsEvent.Builder) -> Unit
        ) {
            // Order matters here: block runs before build so that its fields are in the event, and
            // the event reaches eventLogger only once it is built.
            val eventBuilder = AnalyticsEvent.builder(type)
            block(eventBuilder)
            val event = eventBuilder.build()
            tracker.eventLogger.handle(event)
        }
    }
}

/**
 * Builds one event of type on the tracker's eventLogger; block fills it as the builder's receiver.
 */
fun PaymentTracker.buildAndLogEvent(type: String, block: AnalyticsEvent.Builder.() -> Unit) =
    PaymentTracker.EventTrackingHelper.buildAndLogEvent(this, type, block)
