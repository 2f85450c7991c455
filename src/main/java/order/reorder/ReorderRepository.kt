/*
 * Sends a reorder request for a basket on the IO dispatcher, after mapping the configured country
 * into the code the service expects. The response or any thrown error is returned inside a Result2
 * rather than thrown.
 */
package order.reorder

import app.config.Country
import app.coroutines.DispatcherProvider
import app.country.CountryCodeMapper
import app.result.EitherFactory
import app.result.Result2
import app.reorder2.ReorderResponse
import com.renvalio.reorder.api.service.ReorderService
import kotlinx.coroutines.withContext

class ReorderRepository internal constructor(
    private val reorderService: ReorderService,
    private val countryCode: Country,
    private val coroutineContexts: DispatcherProvider
) {

    suspend fun reorder(basketId: String): Result2<Throwable, ReorderResponse> =
        withContext(coroutineContexts.io) {
            try {
                // The mapping runs inside the try, so a failure there also ends up as a left
                // value.
                val countryCodev2 = CountryCodeMapper.map(countryCode)
                EitherFactory.right(reorderService.reorder(countryCodev2, basketId))
            } catch (throwable: Throwable) {
                // Every Throwable is caught, so callers only see a failure as a left value.
                EitherFactory.left(throwable)
            }
        }
}
