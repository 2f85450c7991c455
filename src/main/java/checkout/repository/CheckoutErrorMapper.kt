/*
 * Turns a throwable into a CheckoutState through the repository's domain checkout error mapper.
 */
package checkout.repository

import app.checkout2.CheckoutState

private class CheckoutErrorMapper(
    private val repository: CheckoutRepository
) : (Throwable) -> CheckoutState {

    override fun invoke(throwable: Throwable): CheckoutState =
        repository.domainCheckoutErrorMapper.map(throwable)
}
