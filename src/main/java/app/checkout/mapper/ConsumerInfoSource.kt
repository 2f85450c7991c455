/*
 * Contract for a suspending fetch whose only success payload is Unit.
 */
package app.checkout.mapper

import app.result.Result2

interface ConsumerInfoSource {
    suspend fun fetchConsumerInfo(): Result2<Throwable, Unit>
}
