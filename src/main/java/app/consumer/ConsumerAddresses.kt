package app.consumer

import com.renvalio.consumer.api.repository.model.ConsumerAddress

/**
 * The consumer's saved delivery addresses, as the UK and international clients return them.
 */
data class ConsumerAddresses(val addresses: List<ConsumerAddress>)
