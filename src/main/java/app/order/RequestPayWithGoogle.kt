package app.order

data class RequestPayWithGoogle(
    @field:i8.c_2("GooglePayToken") var googlePayToken: String,
    @field:i8.c_2("PaymentServiceProvider") var paymentServiceProvider: String,
    @field:i8.c_2("AsyncNotificationAllowed") var asyncNotificationAllowed: Boolean,
    @field:i8.c_2("VoucherCode") var voucherCode: String? = null,
)
