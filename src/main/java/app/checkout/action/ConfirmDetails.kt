package app.checkout.action

import com.google.android.gms.wallet.PaymentData

/** The Google Pay sheet returned payment data: the details are confirmed and payment goes on. */
data class ConfirmDetails(val paymentData: PaymentData) : CustomerDetailsAction()
