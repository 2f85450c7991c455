/*
 * Timestamped set of checkout display values; payment options default to empty, time slots to null
 * and marketing consent capture to false.
 */
package app.checkout3

import app.checkout.model.PaymentMethod
import app.consumer.Consumer
import com.renvalio.consumer.api.repository.model.ConsumerAddress

data class CheckoutDisplayData(
    val timeStamp: Long,
    val consumer: Consumer?,
    val addresses: List<ConsumerAddress>,
    val paymentOptions: List<PaymentMethod> = emptyList(),
    val fulfilmentTimeSlots: DisplayFulfilmentTimeSlots? = null,
    val shouldCaptureMarketingConsent: Boolean = false
)
