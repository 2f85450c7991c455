/*
 * Gson-serialized payment data request that bundles version numbers, optional merchant details,
 * allowed payment methods and transaction details.
 */
package pay.model

import com.google.gson.annotations.SerializedName

data class GooglePaymentDataRequest(

    @SerializedName("apiVersion")
    val apiVersionMajor: Int,

    @SerializedName("apiVersionMinor")
    val apiVersionMinor: Int,

    @SerializedName("merchantInfo")
    val merchantInfo: MerchantInfo?,

    @SerializedName("allowedPaymentMethods")
    val paymentMethods: List<PaymentMethod>,

    @SerializedName("transactionInfo")
    val transactionInfo: TransactionInfo
)
