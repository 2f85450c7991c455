/*
 * Maps a throwable to a CheckoutState through the repository's domain checkout error mapper, with
 * no logging step.
 */
package checkout.repository

import app.checkout2.CheckoutState

private class CustomerErrorMapper(private val repository: CheckoutRepository) : (Throwable) -> CheckoutState {
    override fun invoke(throwable: Throwable) =
        repository.domainCheckoutErrorMapper.map(throwable)
}
