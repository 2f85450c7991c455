/*
 * Tests the PayPal flow built on the Braintree SDK. PayPalLauncher reports a client token
 * Braintree cannot parse as one recoverable PaymentError. ClientListener turns Braintree's nonce,
 * cancel and error callbacks into PaymentResult values, and PayPalCheckoutRequest builds the
 * checkout request from an amount, a shipping address and line items.
 */
package app.payment

import android.app.Application
import androidx.appcompat.app.AppCompatActivity
import com.braintreepayments.api.interfaces.BraintreeCancelListener
import com.braintreepayments.api.interfaces.BraintreeErrorListener
import com.braintreepayments.api.interfaces.PaymentMethodNonceCreatedListener
import com.braintreepayments.api.models.PayPalAccountNonce
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

// Application is given here until JEApplication is in the build.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PayPalPaymentTest {

    @Test
    fun aClientTokenBraintreeCannotReadIsARecoverableError() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat)
        val results = mutableListOf<PaymentResult>()

        // Braintree cannot read this token, so the callback receives exactly one PaymentError
        // before start returns, which single() then checks.
        PayPalLauncher(activity).start("paypal-client-token-10001") { results += it }

        val error = results.single() as PaymentError
        assertTrue(error.isRecoverable())
    }

    @Test
    fun braintreeCallbacksBecomeOnePaymentResult() {
        val results = mutableListOf<PaymentResult>()
        // One listener implements all three Braintree callback interfaces; each callback adds one
        // result, in call order.
        val listener = ClientListener { results += it }
        val nonce = PayPalAccountNonce.fromJson(
            """{"paypalAccounts":[{"nonce":"fake-nonce","description":"PayPal","type":"PayPalAccount",
               "details":{"email":"ann@example.com","payerInfo":{"payerId":"PAYER1"}}}]}"""
        )

        (listener as PaymentMethodNonceCreatedListener).onPaymentMethodNonceCreated(nonce)
        (listener as BraintreeCancelListener).onCancel(13591)
        (listener as BraintreeErrorListener).onError(null)

        // The approval carries the nonce, the payer email, the payer id and the email again, all
        // read from the nonce JSON.
        assertEquals(PaymentApproved("fake-nonce", "ann@example.com", "PAYER1", "ann@example.com"), results[0])
        assertEquals("Payment cancelled 13591", results[1].message)
        // Even a null error yields a result, with the message "Unknown error".
        assertEquals("Unknown error", results[2].message)
    }

    @Test
    fun requestCarriesTheAmountAddressAndNonZeroLineItems() {
        val address = PayPalAddress("Ann", "1 High St", "London", "N1 9GU", "GB", "07700900000")
        // One positive, one zero and one negative item, to cover each way an item is sent.
        val items = listOf(LineItem("Pizza", "2", 4.5), LineItem("Free drink", "1", 0.0), LineItem("Voucher", "1", -3.0))

        val request = PayPalCheckoutRequest(RuntimeEnvironment.getApplication().resources, 9.0, address, items, "GBP", "en_GB").request

        // The amount is written with two decimals, so 9.0 becomes "9.00".
        assertEquals("9.00", request.amount)
        assertEquals("GBP", request.currencyCode)
        assertEquals("N1 9GU", request.shippingAddressOverride.postalCode)
        // The zero-priced item is dropped. A positive amount becomes a debit item, and a negative
        // one becomes a credit item without its sign, so -3.0 gives credit "3.00".
        assertEquals(listOf("debit" to "4.50", "credit" to "3.00"), request.lineItems.map { it.kind to it.unitAmount })
    }
}
