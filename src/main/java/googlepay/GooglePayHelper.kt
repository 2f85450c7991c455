/*
 * Builds Google Pay API requests as Kotlin model objects, turns them into JSON with the supplied
 * Gson, and passes them to the wallet PaymentsClient. The readiness check and the payment sheet
 * request both take their method list from buildGateways, so they describe the same cards and
 * gateway. Results come back as Play services Tasks. A returned PaymentData is turned back into
 * JSON and read through the response model to get the token.
 */
package googlepay

import com.google.android.gms.tasks.Task
import com.google.android.gms.wallet.IsReadyToPayRequest
import com.google.android.gms.wallet.PaymentData
import com.google.android.gms.wallet.PaymentDataRequest
import com.google.android.gms.wallet.PaymentsClient
import com.google.gson.Gson
import java.math.BigDecimal
import java.math.RoundingMode
import pay.model.CardParameters
import pay.model.GooglePaymentDataRequest
import pay.model.GooglePaymentDataResponse
import pay.model.GoogleIsReadyToPayRequest
import pay.model.MerchantInfo
import pay.model.PaymentMethod
import pay.model.TokenizationSpecification
import pay.model.TokenizationSpecificationParameters
import pay.model.TransactionInfo

class GooglePayHelper(
    private val paymentsClient : PaymentsClient,
    private val gson : Gson
) {
    /**
     * Builds one CARD method tokenized through the adyen gateway, using the merchant id, auth
     * methods and card networks from PaymentConfig; prepaid cards are accepted.
     */
    private fun buildGateways() : List<PaymentMethod> {
        val tokenizationParameters = TokenizationSpecificationParameters(
            gateway = "adyen",
            gatewayMerchantId = PaymentConfig.merchantName
        )

        val tokenizationSpecification = TokenizationSpecification("PAYMENT_GATEWAY", tokenizationParameters)

        val cardParameters = CardParameters(
            allowedAuthMethods = PaymentConfig.allowedAuthMethods,
            allowedCardNetworks = PaymentConfig.allowedCardNetworks,
            allowPrepaidCards = true
        )

        return listOf(
            PaymentMethod(
                type = "CARD",
                parameters = cardParameters,
                tokenizationSpecification = tokenizationSpecification
            )
        )
    }

    /**
     * The amount goes into the JSON totalPrice field unchanged, so it must already be a decimal
     * string, such as the one formatPrice returns.
     */
    private fun buildPaymentDataRequest(totalPrice : String) : PaymentDataRequest {
        val paymentMethods = buildGateways()

        val merchantInfo = MerchantInfo(
            merchantName = "Example Merchant"
        )
        val transactionInfo = TransactionInfo(
            totalPriceStatus = "FINAL",
            totalPrice = totalPrice,
            countryCode = "GB",
            currencyCode = "GBP"
        )
        val payRequest = GooglePaymentDataRequest(
             apiVersionMajor = 2,
             apiVersionMinor = 0,
             merchantInfo = merchantInfo,
             paymentMethods = paymentMethods,
             transactionInfo = transactionInfo
        )

        // The wallet request type is created from JSON, so the request goes through JSON first;
        // the model classes must serialize to the field names that fromJson accepts.
        return PaymentDataRequest.fromJson(gson.toJson(payRequest))
    }

    fun loadPaymentData(totalPrice : String) : Task<PaymentData> = paymentsClient.loadPaymentData(buildPaymentDataRequest(totalPrice))

    /**
     * BigDecimal(Double) keeps the exact binary value before rounding, so 12.5 gives "12.50",
     * while 2.675 gives "2.67" because it is stored just below 2.675.
     */
    fun formatPrice(total :Double) = BigDecimal(total).setScale(2, RoundingMode.HALF_EVEN).toString()

    fun extractGatewayToken(paymentData: PaymentData) : String {
        val response = gson.fromJson(paymentData.toJson(), GooglePaymentDataResponse::class.java)
        return response.paymentMethodData.description
    }

    fun extractGatewayTokenId(paymentData: PaymentData) : String? {
        val response = gson.fromJson(paymentData.toJson(), GooglePaymentDataResponse::class.java)
        return response.paymentMethodData.tokenizationData.token
    }

    /**
     * Checks readiness against the same method list as the payment request, but sends no merchant
     * or transaction info.
     */
    fun isReadyToPay() : Task<Boolean> {
        val paymentMethods = buildGateways()
        val isReadyToPayRequest = GoogleIsReadyToPayRequest(
            apiVersionMajor = 2,
            apiVersionMinor = 0,
            paymentMethods = paymentMethods)

        return paymentsClient.isReadyToPay(
            IsReadyToPayRequest.fromJson(
                gson.toJson(isReadyToPayRequest)
            )
        )
    }


    companion object
}
