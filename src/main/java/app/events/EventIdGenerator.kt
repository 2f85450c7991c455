package app.events

import java.util.UUID

/** A new random id for each analytics event. */
object EventIdGenerator {
    fun generate(): String = UUID.randomUUID().toString()
}
