/*
 * Lists the three payment choices: cash card, Google Pay and PayPal.
 */
package com.renvalio.checkout.ui.customerdetails.model

enum class PaymentMethod {

    CASH_CARD, GOOGLE_PAY, PAY_PAL
}
