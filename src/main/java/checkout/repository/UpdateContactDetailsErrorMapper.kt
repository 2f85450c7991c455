/*
 * Turns a failed contact-details update into a ContactDetailsResult and logs it with the submitted
 * details.
 */
package checkout.repository

import app.checkout.model.ContactDetailsResult
import app.order.ContactDetails
import com.renvalio.checkout.api.service.model.response.UpdateContactDetailsException
import retrofit2.HttpException

private class UpdateContactDetailsErrorMapper(
    private val repository: CheckoutRepository,
    private val contactDetails: ContactDetails
) : (Throwable) -> ContactDetailsResult {
    override fun invoke(error: Throwable): ContactDetailsResult {
        // Picks the first case that applies: the exception's own result type, then an HTTP status
        // code, then a generic wrapper. For example, an HTTP 500 gives UnhandledHttpError(500).
        return ((error as? UpdateContactDetailsException)?.type
            ?: (error as? HttpException)?.let { ContactDetailsResult.UnhandledHttpError(it.code()) }
            ?: ContactDetailsResult.UnhandledError(error)
        ).also {
            repository.checkoutLogger.logContactDetailsError(it, contactDetails)
        }
    }
}
