/*
 * CheckoutAction bundling order id, customer details and Google Pay PaymentData; all three are
 * required.
 */
package app.checkout.action

import com.google.android.gms.wallet.PaymentData
import com.renvalio.checkout.ui.customerdetails.model.DisplayCustomerDetails

data class GoToGooglePayPaymentEvent(
    val orderId: String,
    val displayCustomerDetails: DisplayCustomerDetails,
    val paymentData: PaymentData
) : CheckoutAction()
