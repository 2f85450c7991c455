/*
 * Classifies a voucher validation failure: HTTP errors keep only their status code, and anything
 * else is wrapped whole.
 */
package checkout.repository

import app.checkout.model.VoucherValidationError
import retrofit2.HttpException

private object HttpErrorMapper : (Throwable) -> VoucherValidationError {

    override fun invoke(throwable: Throwable): VoucherValidationError =
        if (throwable is HttpException) {
            // For example, a 404 response becomes UnhandledErrorCode(404).
            VoucherValidationError.UnhandledErrorCode(throwable.code())
        } else {
            VoucherValidationError.UnhandledError(throwable)
        }
}
