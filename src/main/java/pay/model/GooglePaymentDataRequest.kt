package pay.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * Only merchantInfo may be null; every other field must be supplied.
 */
data class GooglePaymentDataRequest(

    @c_2("apiVersion")
    val apiVersionMajor: Int,

    @c_2("apiVersionMinor")
    val apiVersionMinor: Int,

    @c_2("merchantInfo")
    val merchantInfo: MerchantInfo?,

    @c_2("allowedPaymentMethods")
    val paymentMethods: List<PaymentMethod>,

    @c_2("transactionInfo")
    val transactionInfo: TransactionInfo
)
