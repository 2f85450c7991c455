/*
 * Requests cross-sell and dish recommendations for a restaurant on the IO dispatcher. Both methods
 * first turn the order time string into a time of day and a day name with the formatter. They then
 * map the response body and its conversation header into domain models. Failures come back as left
 * values: getCrossSellItems goes through ServiceResult and rethrows fatal errors, while
 * getDishItems catches every throwable and first turns a non-2xx response into an HttpException.
 */
package menu.repository

import app.config.Country
import app.coroutines.DispatcherProvider
import app.deals.model.CrossSellBody
import app.deals.model.OrderRequestDetails
import app.experiment2.getConversationHeaderOrEmpty
import app.menu.CrossSellMapper
import app.menu.DishMapper
import app.menu.basket.BasketSheetState
import app.schedule.DomainCrossSells
import app.schedule.DomainDishItem
import app.schedule.DomainItem
import app.timeslots.TimeAndDayFormatter
import com.renvalio.menu.network.api.RecommendationsService
import com.renvalio.menu.network.model.DishesBody
import com.renvalio.menu.network.model.DishesOrderRequestDetails
import app.country.CountryCodeMapper
import app.result.EitherFactory
import app.result.Result2
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import result.ServiceResult
import result.toEither
import arrow.core.NonFatal as isNonFatal
import retrofit2.HttpException

class RecommendationsRepository(
        private val recommendationsService: RecommendationsService,
        private val coroutineContexts: DispatcherProvider,
        private val recommendationsTimeResolver: TimeAndDayFormatter,
        private val countryCode: Country,
        private val domainCrossSellMapper: CrossSellMapper
) {
    /**
     * The method calls the backend to get the cross sell items for the currently selected restaurant
     * @return [DomainCrossSells] if the request succeeded otherwise it will return [Throwable]
     */
    suspend fun getCrossSellItems(
            restaurantId: String,
            productIds: List<String>,
            serviceType: String?,
            position: BasketSheetState.Position,
            items: List<DomainItem>,
            orderedForTime: String
    ) = coroutineScope {
        // The method's result type is inferred from outcome.toEither(), since that is the last
        // expression of both nested blocks.
        withContext(coroutineContexts.io) {
            val outcome = try {
                val conversionCountryCode = countryCode.toString()
                // A null serviceType is sent as "unknown", and both time fields are derived from
                // the same orderedForTime string.
                val orderRequestDetails = OrderRequestDetails(
                        orderedForTime = recommendationsTimeResolver.getTimeOfDay(orderedForTime),
                        dayOfWeek = recommendationsTimeResolver.getDayName(orderedForTime),
                        serviceType = serviceType ?: "unknown"
                )
                // The tenant here is the country's toString value, whereas getDishItems maps the
                // country through CountryCodeMapper.
                val request = recommendationsService.getCrossSellItems(
                        tenant = conversionCountryCode,
                        crossSellBody = CrossSellBody(
                                restaurantId = restaurantId, productIds = productIds, orderRequestDetails = orderRequestDetails
                        )
                )
                val response = request.await()
                val conversionHeader = response.getConversationHeaderOrEmpty()
                // A null body throws a NullPointerException here, which the catch below turns into
                // a Failure.
                val result = response.body()!!

                // The mapper also receives the basket sheet position and the current basket items,
                // together with the conversation header.
                ServiceResult.Success(domainCrossSellMapper.mapCrossSell(result, conversionHeader, position, items))
            } catch (throwable: Throwable) {
                // Fatal errors are rethrown, everything else becomes a failure
                if (!isNonFatal(throwable)) throw throwable
                // Only throwables that arrow's NonFatal accepts reach this line.
                ServiceResult.Failure(throwable)
            }
            outcome.toEither()
        }
    }

    suspend fun getDishItems(
            restaurantId: String,
            serviceType: String,
            orderedForTime: String
    ): Result2<Throwable, List<DomainDishItem>> =
        withContext(coroutineContexts.io) {
            try {
                // The country is converted through CountryCodeMapper here rather than with
                // toString as in getCrossSellItems.
                val conversionCountryCode = CountryCodeMapper.map(countryCode)

                val orderRequestDetails = DishesOrderRequestDetails(
                        orderedForTime = recommendationsTimeResolver.getTimeOfDay(orderedForTime),
                        dayOfWeek = recommendationsTimeResolver.getDayName(orderedForTime),
                        serviceType = serviceType
                )
                val response = recommendationsService.getDishItems(conversionCountryCode, DishesBody(restaurantId, orderRequestDetails))

                // A non-2xx response is thrown as an HttpException, so the left value carries the
                // response and its status code.
                if (!response.isSuccessful)
                    throw HttpException(response)
                val conversionHeader = response.getConversationHeaderOrEmpty()
                // If the body is null, the NullPointerException thrown here is returned as a left
                // value by the catch below.
                val result = response.body()!!

                EitherFactory.right(DishMapper.mapDishRecommendations(result, conversionHeader))
            }
            catch (throwable: Throwable) {
                // Every throwable is caught here, including fatal ones, unlike in
                // getCrossSellItems.
                EitherFactory.left(throwable)
            }
        }
}
