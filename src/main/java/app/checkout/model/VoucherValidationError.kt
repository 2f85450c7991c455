/*
 * Voucher validation failure outcomes: no voucher, a thrown exception, an unhandled numeric code,
 * or a voucher error carrying the code, payment options and error keys.
 */
package app.checkout.model

import app.checkout.response.PaymentOptionNet

sealed class VoucherValidationError {
    object NoVoucherError : VoucherValidationError()
    data class UnhandledError(val throwable: Throwable) : VoucherValidationError()
    data class UnhandledErrorCode(val code: Int) : VoucherValidationError()
    data class VoucherCodeError(
        val voucherCode: String?,
        val paymentOptions: List<PaymentOptionNet>?,
        val voucherErrorKeys: List<String>?
    ) : VoucherValidationError()
}
