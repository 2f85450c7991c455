/*
 * Maps two payment-options response shapes to PaymentMethod lists. Only GooglePay and PayPal types
 * are kept, in their original order, and any other type is dropped.
 */
package app.payment2

import app.checkout.model.PaymentMethod
import app.checkout.response.ResponsePaymentOptions
import com.renvalio.checkout.api.service.model.response.uk.PaymentOptionsResponseKong

class PaymentOptionMapper {

    fun mapOptions(item: PaymentOptionsResponseKong): List<PaymentMethod> = item.availablePaymentTypes.mapNotNull { type ->
        when (type.paymentType) {
            "GooglePay" -> PaymentMethod.GooglePay
            "PayPal" -> PaymentMethod.PayPal(type.token)
            else -> null
        }
    }

    /**
     * PayPal here takes the response-level client token, or an empty string if it is null. The
     * mapper above takes the token from each entry instead. A null options list yields an empty
     * list.
     */
    fun mapKongOptions(item: ResponsePaymentOptions): List<PaymentMethod> = item.paymentOptions?.mapNotNull { type ->
        when (type.paymentOptionType) {
            "GooglePay" -> PaymentMethod.GooglePay
            "PayPal" -> PaymentMethod.PayPal(item.braintreeClientToken ?: "")
            else -> null
        }
    } ?: emptyList()
}
