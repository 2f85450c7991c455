/*
 * Lists the checkout states as singleton objects of a sealed class, so a when over them can be
 * exhaustive without an else branch.
 */
package app.checkout2

sealed class CheckoutState {
    object Initial : CheckoutState()
    object Loading : CheckoutState()
    object Success : CheckoutState()
    object Failure : CheckoutState()
    object Cancelled : CheckoutState()
    object Pending : CheckoutState()
    object Ready : CheckoutState()
    object Updating : CheckoutState()
    object Expired : CheckoutState()
    object Submitted : CheckoutState()
    object Empty : CheckoutState()
}
