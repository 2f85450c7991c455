/*
 * Contract for a suspending fetch returning Preference2 values inside a Result2.
 */
package app.checkout.mapper

import app.consumer.Preference2
import app.result.Result2

interface PastOrdersSource {
    suspend fun fetchPastOrders(): Result2<Throwable, List<Preference2>>
}
