/*
 * Declares the base checkout screen calls: loading, empty and content states, PayPal or cash-card
 * choice, a retry dialog and Google Pay task handling.
 */
package app.checkout

import com.google.android.gms.tasks.Task

interface BaseCheckoutView {
    fun showLoading()
    fun hideLoading()
    fun showEmpty()
    fun showContent()
    fun hideContent()

    fun selectPaypalOption()

    fun selectCashCardOption()

    fun showRetryDialog()
    fun hideRetryDialog()

    fun handlePaymentTask(
        task: Task<Boolean>,
        method: GooglePayAvailabilityListener
    )
}
