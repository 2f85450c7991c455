/*
 * CheckoutAction pairing a non-null order id with customer display details.
 */
package app.checkout.action

import com.renvalio.checkout.ui.customerdetails.model.DisplayCustomerDetails

data class GoToCashCardPaymentEvent(
    val orderId: String,
    val displayCustomerDetails: DisplayCustomerDetails
) : CheckoutAction()
