/*
 * Runs a PayPal one-time payment through a BraintreeFragment bound to the activity. start must run
 * first: it creates the fragment and registers a ClientListener, and collectDeviceData and
 * authorize both use that fragment.
 */
package app.payment

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import com.braintreepayments.api.BraintreeFragment
import com.braintreepayments.api.DataCollector
import com.braintreepayments.api.exceptions.InvalidArgumentException
import com.braintreepayments.api.PayPal

class PayPalLauncher(
    private val activity: Activity,
) {
    /**
     * Set only by start; reading it before a successful start throws
     * UninitializedPropertyAccessException.
     */
    lateinit var fragment: BraintreeFragment

    fun collectDeviceData(block: (String) -> Unit) {
        DataCollector.collectDeviceData(fragment) { block(it) }
    }

    fun createRequest(
        amount: Double,
        address: PayPalAddress,
        lineItems: List<LineItem>,
        currencyCode: String,
        localeCode: String,
    ): PayPalCheckoutRequest =
        PayPalCheckoutRequest(
            activity.resources,
            amount,
            address,
            lineItems,
            currencyCode,
            localeCode,
        )

    fun authorize(request: PayPalCheckoutRequest) {
        // This changes the shared PayPalRequest inside the given checkout request before it is
        // sent.
        request.request.intent("authorize")
        request.request.offerCredit(false)
        PayPal.requestOneTimePayment(fragment, request.request)
    }

    fun start(
        clientToken: String,
        listener: (PaymentResult) -> Unit,
    ) = try {
        // The activity must be an AppCompatActivity; an InvalidArgumentException is passed to the
        // listener as PaymentError and is not thrown.
        fragment = BraintreeFragment.newInstance(activity as AppCompatActivity, clientToken)
        fragment.addListener(ClientListener(listener))
    } catch (exception: InvalidArgumentException) {
        listener(PaymentError(exception))
    }
}
