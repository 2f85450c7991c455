package app.checkout.module

import app.checkout2.CheckoutState
import retrofit2.HttpException
import java.io.IOException

class ErrorMapper {
    /**
     * HTTP errors map by status code, and unlisted codes give Updating. IOException gives
     * Submitted, and any other throwable gives Empty.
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
        return CheckoutState.Empty
    }
}
