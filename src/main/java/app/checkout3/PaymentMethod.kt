package app.checkout3

/** A payment method */
enum class PaymentMethod {
    /** cash or card payment */
    CashOrCard,

    /** Paying with google pay */
    GooglePay,

    /** Paying with paypal */
    PayPal
}
