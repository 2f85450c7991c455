/*
 * CustomerDetailsAction holding a FragmentActivity that may be null, so handlers must check it.
 */
package app.checkout.action

import androidx.fragment.app.FragmentActivity

data class GooglePayPayment(
    val activity: FragmentActivity?
): CustomerDetailsAction()
