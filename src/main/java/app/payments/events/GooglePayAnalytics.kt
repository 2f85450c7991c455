/*
 * Reports the Google Pay screen and its engagement events to analytics through the inherited
 * buildAndLogEvent helper. Each method fills a fixed set of keys under the "/pay/google_pay"
 * screen name. Form steps use the "SimpleV2" type, with eventAction "form_google_pay" and a label
 * that names the step. Voucher steps use the "Payment" type and also carry the payment method, the
 * PSP name and the order or transaction id. The class keeps no state apart from eventLogger, so
 * the calls are independent and can come in any order.
 */
package app.payments.events

import app.analytics4.EventConsumer

class GooglePayAnalytics(
    override val eventLogger: EventConsumer,
) : PaymentTracker {
    override fun trackScreen() {
        // Screen views use the "Screen" event type and send only the screen path, unlike the
        // "SimpleV2" and "Payment" events below.
        buildAndLogEvent("Screen") {
            this["screenName"] = "/pay/google_pay"
        }
    }

    override fun reset() {
        // This has the same SimpleV2 shape as the submit, start, cancel and error events; only
        // eventLabel differs, and here it is "update".
        buildAndLogEvent("SimpleV2") {
            this["screenName"] = "/pay/google_pay"
            this["eventCategory"] = "engagement"
            this["eventAction"] = "form_google_pay"
            this["eventLabel"] = "update"
        }
    }

    override fun trackPayPalSubmit() {
        buildAndLogEvent("SimpleV2") {
            this["screenName"] = "/pay/google_pay"
            this["eventCategory"] = "engagement"
            this["eventAction"] = "form_google_pay"
            this["eventLabel"] = "submit"
        }
    }
    override fun trackTryAnotherPaymentMethod() {
        buildAndLogEvent("SimpleV2") {
            this["screenName"] = "/pay/google_pay"
            this["eventCategory"] = "engagement"
            this["eventAction"] = "form_google_pay"
            this["eventAction"] = "click_try_another_payment_method"
        }
    }

    override fun trackPayPalStart() {
        buildAndLogEvent("SimpleV2") {
            this["screenName"] = "/pay/google_pay"
            this["eventCategory"] = "engagement"
            this["eventAction"] = "form_google_pay"
            // The start method sends the label "success", the same label trackVoucherSuccess
            // sends, but under the "form_google_pay" action instead of "form_payment_voucher".
            this["eventLabel"] = "success"
        }
    }

    override fun trackVoucherError(
        error: String,
        transactionId: String?,
    ) {
        // The error text goes straight into eventLabel, and the nullable transactionId goes into
        // basketData_newTransactionId unchanged.
        buildAndLogEvent("Payment") {
            this["screenName"] = "/pay/google_pay"
            this["eventCategory"] = "engagement"
            this["eventAction"] = "form_payment_voucher"
            this["eventLabel"] = error
            this["paymentData_paymentMethods"] = "GooglePay"
            this["paymentData_pspName"] = "Adyen"
            this["basketData_paymentMethod"] = "GooglePay"
            this["basketData_newTransactionId"] = transactionId
        }
    }

    override fun trackPayPalCancel() {
        buildAndLogEvent("SimpleV2") {
            this["screenName"] = "/pay/google_pay"
            this["eventCategory"] = "engagement"
            this["eventAction"] = "form_google_pay"
            this["eventLabel"] = "cancel"
        }
    }

    override fun trackVoucherCancel(orderId: String) {
        buildAndLogEvent("Payment") {
            this["screenName"] = "/pay/google_pay"
            this["eventCategory"] = "engagement"
            this["eventAction"] = "form_payment_voucher"
            this["eventLabel"] = "cancel"
            this["paymentData_paymentMethods"] = "GooglePay"
            this["paymentData_pspName"] = "Adyen"
            this["basketData_paymentMethod"] = "GooglePay"
            // Every voucher method puts its id into basketData_newTransactionId, so orderId here
            // and transactionId in trackVoucherError share one key.
            this["basketData_newTransactionId"] = orderId
        }
    }

    override fun trackPayPalStartAndContinue() {
        // This sends exactly the submit event, so the analytics data cannot tell these two calls
        // apart.
        trackPayPalSubmit()
    }

    override fun trackPayPalError(error: String) {
        buildAndLogEvent("SimpleV2") {
            this["screenName"] = "/pay/google_pay"
            this["eventCategory"] = "engagement"
            this["eventAction"] = "form_google_pay"
            // format builds the label from the error text, so the error "declined" gives the label
            // "error_declined".
            this["eventLabel"] = "error_%s".format(error)
        }
    }

    override fun trackVoucherStart(
        orderId: String,
        voucherCode: String,
    ) {
        buildAndLogEvent("Payment") {
            this["screenName"] = "/pay/google_pay"
            this["eventCategory"] = "engagement"
            this["eventAction"] = "form_payment_voucher"
            this["eventLabel"] = "start"
            this["paymentData_paymentMethods"] = "GooglePay"
            this["paymentData_pspName"] = "Adyen"
            this["basketData_paymentMethod"] = "GooglePay"
            // Start and success add voucherCode, while open, cancel and error send none.
            this["basketData_voucherCode"] = voucherCode
            this["basketData_newTransactionId"] = orderId
        }
    }

    override fun trackVoucherOpen(orderId: String) {
        buildAndLogEvent("Payment") {
            this["screenName"] = "/pay/google_pay"
            this["eventCategory"] = "engagement"
            this["eventAction"] = "form_payment_voucher"
            this["eventLabel"] = "open"
            this["paymentData_paymentMethods"] = "GooglePay"
            this["paymentData_pspName"] = "Adyen"
            this["basketData_paymentMethod"] = "GooglePay"
            this["basketData_newTransactionId"] = orderId
        }
    }

    override fun trackVoucherSuccess(
        orderId: String,
        voucherCode: String,
        voucherAmount: Double,
    ) {
        buildAndLogEvent("Payment") {
            this["screenName"] = "/pay/google_pay"
            this["eventCategory"] = "engagement"
            this["eventAction"] = "form_payment_voucher"
            this["eventLabel"] = "success"
            this["paymentData_paymentMethods"] = "GooglePay"
            this["paymentData_pspName"] = "Adyen"
            this["basketData_paymentMethod"] = "GooglePay"
            this["basketData_voucherCode"] = voucherCode
            // Only the success event carries the voucher amount, and it is sent as a Double.
            this["basketData_voucherAmount"] = voucherAmount
            this["basketData_newTransactionId"] = orderId
        }
    }
}
