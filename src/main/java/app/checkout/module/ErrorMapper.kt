/*
 * Translates thrown errors into checkout states or contact-details results. mapError holds the
 * shared mapping, and map, toCheckoutError and toCustomerDetailsError delegate to it unchanged,
 * ignoring any extra argument.
 */
package app.checkout.module

import app.checkout.model.ContactDetailsResult
import app.checkout2.CheckoutState
import com.renvalio.checkout.api.service.model.response.UpdateContactDetailsException
import retrofit2.HttpException
import java.io.IOException

class ErrorMapper {
    /**
     * Retrofit HttpExceptions map by status code: for example 404 gives Failure, 401 and 418 both
     * give Initial, and an unlisted code such as 502 gives Updating.
     */
    fun mapError(error: Throwable): CheckoutState {
        when (error) {
            is HttpException -> return when (error.code()) {
                400 -> CheckoutState.Loading
                403 -> CheckoutState.Success
                404 -> CheckoutState.Failure
                409 -> CheckoutState.Cancelled
                429 -> CheckoutState.Pending
                500 -> CheckoutState.Ready
                418, 401 -> CheckoutState.Initial
                else -> CheckoutState.Updating
            }
            is UnsupportedOperationException -> return CheckoutState.Expired
            is IOException -> return CheckoutState.Submitted
        }
        // Any Throwable that matches none of the type checks above ends here as Empty.
        return CheckoutState.Empty
    }

    fun map(error: Throwable): CheckoutState = mapError(error)

    fun toCheckoutError(error: Throwable): CheckoutState = mapError(error)

    fun toCustomerDetailsError(error: Throwable, request: Any): CheckoutState = mapError(error)

    /**
     * An UpdateContactDetailsException's own result wins, then an HTTP status code, then a
     * generic error.
     */
    fun toContactDetailsError(error: Throwable, contactDetails: Any): ContactDetailsResult =
        (error as? UpdateContactDetailsException)?.type
            ?: (error as? HttpException)?.let { ContactDetailsResult.UnhandledHttpError(it.code()) }
            ?: ContactDetailsResult.UnhandledError(error)
}
