/*
 * Turns each step of a payment screen's PayPal and voucher flow into an analytics event and passes
 * it to the injected consumer. Every track method hands a type name and a filler lambda to
 * buildAndLogEvent, which goes through the shared helper on PaymentTracker. The helper makes a
 * builder for that type, lets the lambda set string or double fields, builds the event and gives
 * it to eventLogger. Form steps use the SimpleV2 type, voucher steps use the Payment type with
 * fixed payment-method fields plus the order id, and the screen view uses the Screen type.
 */
package app.payments.events

import app.analytics4.EventConsumer
import app.clock.AnalyticsEvent

/**
 * The consumer is the only field, so each event is independent and the track methods can be called
 * in any order.
 */
class DefaultPaymentTracker(
    override val eventLogger: EventConsumer
) : PaymentTracker {

    override fun trackScreen() {
        // Only the screen name is set, with no category, action or label.
        buildAndLogEvent("Screen") {
            it.putString("screenName", "/pay/paypal")
        }
    }

    override fun trackPayPalSubmit() {
        // Submit, start, cancel and error all share the form_paypal action and differ only in the
        // label.
        buildAndLogEvent("SimpleV2") {
            it.putString("screenName", "/pay/paypal")
            it.putString("eventCategory", "engagement")
            it.putString("eventAction", "form_paypal")
            it.putString("eventLabel", "submit")
        }
    }

    override fun trackTryAnotherPaymentMethod() {
        buildAndLogEvent("SimpleV2") {
            it.putString("screenName", "/pay/paypal")
            it.putString("eventCategory", "engagement")
            // Unlike the other SimpleV2 events here, this one carries no label.
            it.putString("eventAction", "click_try_another_payment_method")
        }
    }

    override fun trackPayPalStart() {
        buildAndLogEvent("SimpleV2") {
            it.putString("screenName", "/pay/paypal")
            it.putString("eventCategory", "engagement")
            it.putString("eventAction", "form_paypal")
            it.putString("eventLabel", "success")
        }
    }

    override fun trackVoucherError(error: String, newTransactionId: String?) {
        // The error text becomes the label unchanged, with no prefix, unlike trackPayPalError;
        // newTransactionId may be null and is handed to putString as given.
        buildAndLogEvent("Payment") {
            it.putString("screenName", "/pay/paypal")
            it.putString("eventCategory", "engagement")
            it.putString("eventAction", "form_payment_voucher")
            it.putString("eventLabel", error)
            it.putString("paymentData_paymentMethods", "PayPal")
            it.putString("paymentData_pspName", "Braintree")
            it.putString("basketData_paymentMethod", "PayPal")
            it.putString("basketData_newTransactionId", newTransactionId)
        }
    }

    override fun trackPayPalCancel() {
        buildAndLogEvent("SimpleV2") {
            it.putString("screenName", "/pay/paypal")
            it.putString("eventCategory", "engagement")
            it.putString("eventAction", "form_paypal")
            it.putString("eventLabel", "cancel")
        }
    }

    override fun trackVoucherCancel(orderId: String) {
        buildAndLogEvent("Payment") {
            it.putString("screenName", "/pay/paypal")
            it.putString("eventCategory", "engagement")
            it.putString("eventAction", "form_payment_voucher")
            it.putString("eventLabel", "cancel")
            it.putString("paymentData_paymentMethods", "PayPal")
            it.putString("paymentData_pspName", "Braintree")
            it.putString("basketData_paymentMethod", "PayPal")
            // The orderId goes into the newTransactionId field, as in the other voucher events.
            it.putString("basketData_newTransactionId", orderId)
        }
    }

    override fun trackPayPalStartAndContinue() {
        // Logs two separate events in this order: first the payment-method choice, then the form
        // start, so a consumer receives the choice before the start.
        buildAndLogEvent("SimpleV2") {
            it.putString("screenName", "/pay/paypal")
            it.putString("eventCategory", "engagement")
            it.putString("eventAction", "form_payment_method")
            it.putString("eventLabel", "continue_with_paypal")
        }

        buildAndLogEvent("SimpleV2") {
            it.putString("screenName", "/pay/paypal")
            it.putString("eventCategory", "engagement")
            it.putString("eventAction", "form_paypal")
            it.putString("eventLabel", "start")
        }
    }

    override fun trackPayPalError(error: String) {
        buildAndLogEvent("SimpleV2") {
            it.putString("screenName", "/pay/paypal")
            it.putString("eventCategory", "engagement")
            it.putString("eventAction", "form_paypal")
            // The label is the error with error_ in front, so an error of timeout becomes
            // error_timeout.
            it.putString("eventLabel", String.format("error_%s", error))
        }
    }

    override fun trackVoucherStart(orderId: String, voucherCode: String) {
        buildAndLogEvent("Payment") {
            it.putString("screenName", "/pay/paypal")
            it.putString("eventCategory", "engagement")
            it.putString("eventAction", "form_payment_voucher")
            it.putString("eventLabel", "start")
            it.putString("paymentData_paymentMethods", "PayPal")
            it.putString("paymentData_pspName", "Braintree")
            it.putString("basketData_paymentMethod", "PayPal")
            // Only the start and success events carry the voucher code.
            it.putString("basketData_voucherCode", voucherCode)
            it.putString("basketData_newTransactionId", orderId)
        }
    }

    override fun trackVoucherOpen(orderId: String) {
        buildAndLogEvent("Payment") {
            it.putString("screenName", "/pay/paypal")
            it.putString("eventCategory", "engagement")
            it.putString("eventAction", "form_payment_voucher")
            it.putString("eventLabel", "open")
            it.putString("paymentData_paymentMethods", "PayPal")
            it.putString("paymentData_pspName", "Braintree")
            it.putString("basketData_paymentMethod", "PayPal")
            it.putString("basketData_newTransactionId", orderId)
        }
    }

    override fun trackVoucherSuccess(orderId: String, voucherCode: String, voucherAmount: Double) {
        buildAndLogEvent("Payment") {
            it.putString("screenName", "/pay/paypal")
            it.putString("eventCategory", "engagement")
            it.putString("eventAction", "form_payment_voucher")
            it.putString("eventLabel", "success")
            it.putString("paymentData_paymentMethods", "PayPal")
            it.putString("paymentData_pspName", "Braintree")
            it.putString("basketData_paymentMethod", "PayPal")
            it.putString("basketData_voucherCode", voucherCode)
            // This is the only double field in this tracker, and the amount is stored as given.
            it.putDouble("basketData_voucherAmount", voucherAmount)
            it.putString("basketData_newTransactionId", orderId)
        }
    }

    /**
     * Takes the builder as a plain parameter (it) rather than as a receiver, and passes this so
     * the helper reads this tracker's eventLogger. Being a member, it is chosen over the
     * receiver-style extension of the same name when called inside this class.
     */
    fun buildAndLogEvent(type: String, block: (AnalyticsEvent.Builder) -> Unit) =
        PaymentTracker.EventTrackingHelper.buildAndLogEvent(this, type, block)

    /**
     * There is nothing to clear, since the tracker keeps no state of its own.
     */
    override fun reset() {
        // no action needed
    }
}
