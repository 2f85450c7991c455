/*
 * Defines the three callbacks that PaymentResultHandler makes for a payment result. It also
 * supplies a shared no-op instance that the handler holds until a caller assigns its own listener.
 */
package app.checkout5

import com.google.android.gms.common.api.Status
import com.google.android.gms.wallet.PaymentData

interface PaymentResultListener {
    fun onPaymentCancelled()
    fun onPaymentSuccess(paymentData: PaymentData)
    fun onPaymentError(status: Status)

    companion object {
        val noOpListener: PaymentResultListener = object : PaymentResultListener {
            override fun onPaymentCancelled() = Unit
            override fun onPaymentSuccess(paymentData: PaymentData) = Unit
            override fun onPaymentError(status: Status) = Unit
        }
    }
}
