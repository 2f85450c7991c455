/*
 * Implements PastOrdersSource by reading the repository's notification preferences and converting
 * the outcome with toResult2, so a failure arrives as a Throwable.
 */
package app.checkout.mapper

import app.consumer.Preference2
import app.consumer.repository.ConsumerRepository
import app.result.Result2
import app.result.toResult2

class PastOrdersSourceImpl (
    private val consumerRepository : ConsumerRepository
) : PastOrdersSource {
    override suspend fun fetchPastOrders(): Result2<Throwable, List<Preference2>> {
        return consumerRepository.getNotificationPreferences().toResult2()
    }
}
