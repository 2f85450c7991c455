/*
 * Declares four ways to open checkout from an Activity: from raw card and order fields, from an
 * order id alone, from a prepared DispatcherData, or from a Google Pay PaymentData with its total
 * and order id.
 */
package app.checkout.di4

import android.app.Activity
import com.google.android.gms.wallet.PaymentData
import com.renvalio.dispatcher.CheckoutDispatcher.DispatcherData

interface CheckoutLauncher {
    /**
     * Only orderId and isFirstDeclineAttempt may be null; every other field is required.
     */
    fun openCheckout(
        activity: Activity,
        total: Long,
        paymentType: String,
        feeAmount: Boolean,
        email: String,
        cardNumber: String,
        orderId: String?,
        transactionId: String,
        expiryMonth: String,
        expiryYear: String,
        walletType: String,
        isFirstDeclineAttempt: Boolean?
    )

    fun openCheckoutForOrder(activity: Activity, orderId: String?, paymentProviderKey: Boolean?)

    fun openCheckoutWithData(activity: Activity, data: DispatcherData)

    fun openCheckoutWithPaymentData(
        activity: Activity,
        total: Long,
        orderId: String,
        feeAmount: Boolean,
        paymentData: PaymentData,
        paymentProviderKey: Boolean?
    )
}
