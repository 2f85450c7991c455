package app.checkout.action

import com.renvalio.consumer.api.repository.model.ConsumerAddress

/** An address picked for the order; the form takes its lines. */
data class ConsumerAddressSelected(val consumerAddress: ConsumerAddress) : CustomerDetailsAction()
