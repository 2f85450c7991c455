/*
 * CheckoutAction carrying order id, customer details and a Braintree client token string, all
 * non-null.
 */
package app.checkout.action

import com.renvalio.checkout.ui.customerdetails.model.DisplayCustomerDetails

data class GoToPayPalPaymentEvent(
    val orderId: String,
    val displayCustomerDetails: DisplayCustomerDetails,
    val braintreeClientToken: String
): CheckoutAction()
