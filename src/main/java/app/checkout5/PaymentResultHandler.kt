/*
 * Reads a payment activity result for request code 2213. It reports success with its PaymentData,
 * a cancellation or an error status to the listener, which defaults to a no-op.
 */
package app.checkout5

import android.app.Activity
import android.content.Intent
import com.google.android.gms.common.api.Status
import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.PaymentData

class PaymentResultHandler {
    var paymentListener: PaymentResultListener = PaymentResultListener.noOpListener

    fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        if (requestCode == 2213) {
            // Result codes other than these three produce no callback.
            when (resultCode) {
                Activity.RESULT_OK -> paymentListener.onPaymentSuccess(PaymentData.getFromIntent(intent!!)!!)
                Activity.RESULT_CANCELED -> paymentListener.onPaymentCancelled()
                // An intent that carries no status is reported as an internal-error status.
                AutoResolveHelper.RESULT_ERROR -> paymentListener.onPaymentError(AutoResolveHelper.getStatusFromIntent(intent)
                        ?: Status.RESULT_INTERNAL_ERROR)
            }
        }
    }
}
