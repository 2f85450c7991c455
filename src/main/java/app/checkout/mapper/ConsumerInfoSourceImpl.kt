/*
 * Implements ConsumerInfoSource by calling the repository's updateNotificationPreferences and
 * converting its outcome into a Result2 with toResult2.
 */
package app.checkout.mapper

import app.consumer.repository.ConsumerRepository
import app.result.Result2
import app.result.toResult2

class ConsumerInfoSourceImpl(
    private val consumerRepository: ConsumerRepository
) : ConsumerInfoSource {

    override suspend fun fetchConsumerInfo() : Result2<Throwable, Unit> {
        return consumerRepository.updateNotificationPreferences().toResult2()
    }

}
