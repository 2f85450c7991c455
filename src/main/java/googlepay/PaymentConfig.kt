package googlepay

/**
 * Values shared by every request GooglePayHelper builds, so editing a list changes both readiness
 * checks and payment requests.
 */
object PaymentConfig {

    /**
     * Returns version information of the API.
     */
    const val apiVersion = 1

    /**
     * The merchant id passed to the payment gateway.
     */
    val merchantName = "YOUR_GATEWAY_MERCHANT_ID"


    /**
     * Authentication methods allowed for the payment.
     */
    val allowedAuthMethods = listOf("PAN_ONLY", "CRYPTOGRAM_3DS")

    /**
     * Card networks allowed for the payment.
     */
    val allowedCardNetworks = listOf("MASTERCARD","VISA","AMEX")
}
