package app.orders.details

import app.basket.model.Order
import java.time.Instant
import java.time.OffsetDateTime

/** Whether an order's current due date (the ETA it shows) has already passed. */
class EtaInThePastUseCase {
    fun isEtaInThePast(order: Order): Boolean =
        runCatching { OffsetDateTime.parse(order.statusInfo.currentDueDate).toInstant() }
            .getOrNull()?.isBefore(Instant.now()) ?: false

    /** The same check under the name the status binder calls it by. */
    fun isEtaInPast(order: Order): Boolean = isEtaInThePast(order)
}
