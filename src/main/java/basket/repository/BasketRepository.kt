/*
 * Keeps one server-side basket in step with the user's edits. Each public call runs on the IO
 * dispatcher, builds a CreateBasket or UpdateBasket request, sends it through BasketService, and
 * turns the response into a Basket that carries the conversation header as its conversationId. The
 * basket id, restaurant, service type and menu group read from basketCache decide whether an add
 * creates a new basket or updates the cached one. Every request follows the same chain: catch the
 * exception, map it through errorProvider and errorMapper, log it, pass a cache-clearing block to
 * clearCacheOnFailure (createBasket skips this step), and on success set CheckoutState.Loaded on
 * the checkout store. updateItem, removeItem and switchServiceType need a cached basket id, so
 * they depend on an earlier create having stored one.
 */
package basket.repository

import app.basket.api.AddDeal
import app.basket.api.AddProduct
import app.basket.api.CreateBasket
import app.basket.api.DealActions
import app.basket.api.ProductActions
import app.basket.api.Remove
import app.basket.api.SelectedServiceType
import app.basket.api.UpdateBasket
import app.basket.api.UpdateDeal
import app.basket.api.UpdateGeoLocation
import app.basket.api.UpdateLocation
import app.basket.api.UpdateOrderDetails
import app.basket.api.UpdateProduct
import app.basket.api.ZipCode
import app.basket6.Basket
import app.checkout.errors.ErrorInfoMapper
import app.checkout.state.CheckoutState
import app.checkout.state.CheckoutStore
import app.checkout.state.ErrorMapper
import app.coroutines.DispatcherProvider
import app.experiment2.conversationHeaderOrEmpty
import basket.error.BasketLoggerInfo
import com.renvalio.basketapi.network.api.BasketService
import java.time.Clock
import kotlinx.coroutines.withContext
import serp.model.LatLng2
import location2.Location2
import location2.OrderLocation
import result.ServiceResult
import result.Try
import result.failure
import result.mapFailure
import result.onSuccess
import retrofit2.HttpException
import retrofit2.Response

/**
 * Holds no basket state of its own. The current basket's id, restaurant, menu group and service
 * type are read from basketCache, and each successful basket is pushed to basketDataProvider as
 * CheckoutState.Loaded.
 */
class BasketRepository(
    private val basketService: BasketService,
    private val basketCache: BasketCache,
    private val coroutineContexts: DispatcherProvider,
    private val clock: Clock,
    private val errorProvider: ErrorMapper,
    private val basketLogger: BasketLogger,
    private val errorMapper: ErrorInfoMapper,
    private val basketDataProvider: CheckoutStore
) {
    /**
     * Adds products and deals, and can remove others in the same request. If no basket id is
     * cached, it creates a basket with the added items instead, and productsToRemove and
     * dealsToRemove are dropped on that path. lastFulfilmentHub is used only as the log origin
     * when creating fails.
     */
    suspend fun addItem(
        restaurantSeoName: String,
        menuGroupId: String,
        serviceType: String,
        zipCode: String,
        geoLocation: LatLng2?,
        productsToAdd: List<AddProduct>,
        dealsToAdd: List<AddDeal>,
        productsToRemove: List<String>,
        dealsToRemove: List<String>,
        lastFulfilmentHub: String?
    ): ServiceResult<BasketError, Basket> = withContext(coroutineContexts.io) {
        // If basketCache contains basket from a different restaurant or different menu - 
        // clear the basket from cache so we can create a new one
        if (isDifferentBasket(restaurantSeoName, menuGroupId, serviceType)) {
            // Clearing happens before the id is read, so the next line takes the create path if
            // the cache no longer holds an id.
            basketCache.clear()
        }
        // Without a cached id, the create result is returned straight out of withContext and the
        // update below never runs.
        val basketId = basketCache.cachedBasket().basketId ?: return@withContext createBasket(
            restaurantSeoName,
            menuGroupId,
            serviceType,
            zipCode,
            geoLocation,
            productsToAdd,
            dealsToAdd,
            lastFulfilmentHub
        )
        // Each removal id is wrapped in a Remove stamped with the current clock time. An empty
        // list sends an empty removed action.
        performUpdateBasket(
            basketId,
            productsToAdd = productsToAdd,
            productsToRemove = productsToRemove.map { buildItemRequest(it) },
            dealsToAdd = dealsToAdd,
            dealsToRemove = dealsToRemove.map { buildItemRequest(it) },
        )
    }

    /**
     * Changes existing products and deals in the cached basket. It requires a cached basket id:
     * with none, the !! throws before Try.catch is reached, so no BasketError is produced.
     */
    suspend fun updateItem(
        productsToUpdate: List<UpdateProduct>,
        dealsToUpdate: List<UpdateDeal>
    ): ServiceResult<BasketError, Basket> = withContext(coroutineContexts.io) {
        performUpdateBasket(
            basketCache.cachedBasket().basketId!!,
            productsToUpdate = productsToUpdate,
            dealsToUpdate = dealsToUpdate
        )
    }

    /**
     * Removes products and deals by basket product id, each wrapped in a timestamped Remove. Like
     * updateItem, it throws on the !! if no basket id is cached.
     */
    suspend fun removeItem(
        productsToRemove: List<String>,
        dealsToRemove: List<String>
    ): ServiceResult<BasketError, Basket> = withContext(coroutineContexts.io) {
        performUpdateBasket(
            basketCache.cachedBasket().basketId!!,
            productsToRemove = productsToRemove.map { buildItemRequest(it) },
            dealsToRemove = dealsToRemove.map { buildItemRequest(it) }
        )
    }

    /**
     * Both the cached basket id and the cached restaurant name must be present, or the !! throws
     * before any request is made.
     */
    suspend fun switchServiceType(
        serviceType: String,
        zipCode: String,
        geoLocation: LatLng2?
    ): ServiceResult<BasketError, Basket> = withContext(coroutineContexts.io) {
        performSwitchServiceType(
            basketCache.cachedBasket().basketId!!,
            basketCache.cachedBasket().restaurantSeoName!!,
            serviceType,
            zipCode,
            geoLocation
        )
    }

    /**
     * Reloads the cached basket from the server. With no cached id it returns BasketError.NoBasket
     * through a non-local return out of withContext, so logging, cache clearing and the store
     * update are all skipped.
     */
    suspend fun getBasket(): ServiceResult<BasketError, Basket> = withContext(coroutineContexts.io) {
        Try.catch {
            basketCache.cachedBasket().basketId?.let { basketService.getBasket(it) }?.let { parseBasketResponse(it) }
                ?: return@withContext failure(BasketError.NoBasket)
        }.mapFailure { exception ->
            val errorInfo = errorProvider.map(exception)
            // The message reads the cached id again at failure time, after the request has already
            // failed.
            basketLogger.log(
                BasketLoggerInfo(
                    errorType = errorInfo.logError,
                    errorTypeInner = errorInfo.logInnerError,
                    message = "getBasket ${basketCache.cachedBasket().basketId}",
                ),
                exception,
            )
            // The BasketError built here from the mapped error info is what callers receive.
            errorMapper.map(errorInfo)
        }.clearCacheOnFailure {
            basketCache.clear()
        }.onSuccess {
            basketDataProvider.setState(CheckoutState.Loaded(it))
        }
    }

    /**
     * Sends only a service type change, stamped with the current time, plus order details carrying
     * the zip code and optional geo location; both action lists are empty. Unlike
     * performUpdateBasket, it re-stores the basket id, conversation id and menu group from the
     * response together with the restaurant name passed in.
     */
    private suspend fun performSwitchServiceType(
        basketId: String,
        restaurantSeoName: String,
        serviceType: String,
        zipCode: String,
        geoLocation: LatLng2?
    ) = Try.catch {
        basketService.updateBasket(
            basketId,
            buildRequest(
                basketId = basketId,
                selectedServiceType = serviceType,
                orderDetails = buildBasketRequest(zipCode, geoLocation)
            )
        ).let { parseBasketResponse(it) }.also {
            // The cache is written only after parseBasketResponse returns, so a non-2xx response
            // never reaches store.
            basketCache.store(it.basketId, restaurantSeoName, it.conversationId, it.menuGroupId)
        }
    }.mapFailure { exception ->
        val errorInfo = errorProvider.map(exception)
        // The logged request is rebuilt with a new timestamp and without order details, so it can
        // differ from the request that was sent.
        basketLogger.log(
            BasketLoggerInfo(
                errorType = errorInfo.logError,
                errorTypeInner = errorInfo.logInnerError,
                message = "switchServiceType ${buildRequest(basketId, serviceType)}",
            ),
            exception
        )
        errorMapper.map(errorInfo)
    }.clearCacheOnFailure {
        basketCache.clear()
    }.onSuccess {
        basketDataProvider.setState(CheckoutState.Loaded(it))
    }

    /**
     * Shared by addItem, updateItem and removeItem. Each caller passes only the lists it changes,
     * and the rest default to empty. It never writes to basketCache, so the cached id, restaurant
     * and menu group stay as they were.
     */
    private suspend fun performUpdateBasket(
        basketId: String,
        productsToAdd: List<AddProduct> = emptyList(),
        productsToRemove: List<Remove> = emptyList(),
        productsToUpdate: List<UpdateProduct> = emptyList(),
        dealsToAdd: List<AddDeal> = emptyList(),
        dealsToRemove: List<Remove> = emptyList(),
        dealsToUpdate: List<UpdateDeal> = emptyList()
    ) = Try.catch {
        basketService.updateBasket(
            basketId,
            buildRequest(
                basketId = basketId,
                productsToAdd = productsToAdd,
                productsToRemove = productsToRemove,
                productsToUpdate = productsToUpdate,
                dealsToAdd = dealsToAdd,
                dealsToUpdate = dealsToUpdate,
                dealsToRemove = dealsToRemove
            )
        ).let { parseBasketResponse(it) }
    }.mapFailure { exception ->
        val errorInfo = errorProvider.map(exception)
        // No service type is passed, so rebuilding the request here creates no new timestamp. The
        // logged product and deal actions reuse the same lists that were sent.
        basketLogger.log(
            BasketLoggerInfo(
                errorType = errorInfo.logError,
                errorTypeInner = errorInfo.logInnerError,
                message = "updateBasket ${
                    buildRequest(
                        basketId = basketId,
                        productsToAdd = productsToAdd,
                        productsToRemove = productsToRemove,
                        productsToUpdate = productsToUpdate,
                        dealsToAdd = dealsToAdd,
                        dealsToUpdate = dealsToUpdate,
                        dealsToRemove = dealsToRemove
                    )
                }",
            ),
            exception
        )
        errorMapper.map(errorInfo)
    }.clearCacheOnFailure {
        basketCache.clear()
    }.onSuccess {
        basketDataProvider.setState(CheckoutState.Loaded(it))
    }

    /**
     * The basket id, conversation id and menu group from the new basket are stored with the
     * requested restaurant name, so the next addItem can find an id. A failure here does not clear
     * the cache.
     */
    private suspend fun createBasket(
        restaurantSeoName: String,
        menuGroupId: String,
        serviceType: String,
        zipCode: String,
        geoLocation: LatLng2?,
        productsToAdd: List<AddProduct>,
        dealsToAdd: List<AddDeal>,
        lastFulfilmentHub: String?
    ) = Try.catch {
        basketService.createBasket(
            buildCreateRequest(
                restaurantSeoName, menuGroupId, serviceType, zipCode, geoLocation, productsToAdd, dealsToAdd
            )
        ).let { parseBasketResponse(it) }.also {
            basketCache.store(it.basketId, restaurantSeoName, it.conversationId, it.menuGroupId)
        }
    }.mapFailure { exception ->
        val errorInfo = errorProvider.map(exception)
        // Unlike the other logs, this one also records the location and the last fulfilment hub as
        // origin.
        basketLogger.log(
            BasketLoggerInfo(
                errorType = errorInfo.logError,
                errorTypeInner = errorInfo.logInnerError,
                location = Location2(zipCode, geoLocation),
                message = "createBasket ${
                    buildCreateRequest(
                        restaurantSeoName = restaurantSeoName,
                        menuGroupId = menuGroupId,
                        serviceType = serviceType,
                        zipCode = zipCode,
                        geoLocation = geoLocation,
                        productsToAdd = productsToAdd,
                        dealsToAdd = dealsToAdd
                    )
                }",
                origin = lastFulfilmentHub,
            ),
            exception,
        )
        errorMapper.map(errorInfo)
    }.onSuccess {
        basketDataProvider.setState(CheckoutState.Loaded(it))
    }

    // Restaurant and service type are compared ignoring case, the menu group exactly
    private fun isDifferentBasket(restaurantSeoName: String, menuGroupId: String, serviceType: String): Boolean {
        // For example, cached "Pizza-Place" and requested "pizza-place" count as the same
        // restaurant, while menu groups "12" and "012" differ. A null cached restaurant name is
        // unequal to any given name, so it counts as a different basket.
        val cachedBasket = basketCache.cachedBasket()
        return !cachedBasket.restaurantSeoName.equals(restaurantSeoName, ignoreCase = true)
            || !cachedBasket.serviceType.equals(serviceType, ignoreCase = true)
            || cachedBasket.menuGroupId != menuGroupId
    }

    /**
     * The location goes into the payload as an OrderLocation. No timestamps are added, unlike the
     * update requests.
     */
    private fun buildCreateRequest(
        restaurantSeoName: String,
        menuGroupId: String,
        serviceType: String,
        zipCode: String,
        geoLocation: LatLng2?,
        productsToAdd: List<AddProduct>,
        dealsToAdd: List<AddDeal>
    ): CreateBasket {
        return CreateBasket(
            restaurantSeoName = restaurantSeoName,
            menuGroupId = menuGroupId,
            serviceType = serviceType,
            products = productsToAdd,
            deals = dealsToAdd,
            payload = buildPayload(zipCode, geoLocation),
        )
    }

    /**
     * A null geo location yields null, so the update carries a postcode without a geo entry.
     */
    private fun buildOptionalDetails(geoLocation: LatLng2?, date: String) =
        geoLocation?.let { UpdateGeoLocation(geo = it, date = date) }

    private fun buildPayload(zipCode: String, geoLocation: LatLng2?): OrderLocation {
        return OrderLocation(
            location = Location2(zipCode, geoLocation)
        )
    }

    /**
     * A single clock reading is shared by the postcode and the geo entry, so both carry the same
     * ISO-8601 instant string.
     */
    private fun buildBasketRequest(
        zipCode: String,
        geoLocation: LatLng2?,
    ): UpdateOrderDetails {
        val datetime = clock.instant().toString()
        return UpdateOrderDetails(
            location = UpdateLocation(
                postcode = ZipCode(value = zipCode, date = datetime),
                geo = buildOptionalDetails(geoLocation, datetime)
            )
        )
    }

    /**
     * The clock is read once per id, so entries built from one list can carry slightly different
     * timestamps.
     */
    private fun buildItemRequest(id: String): Remove {
        val datetime = clock.instant().toString()
        return Remove(date = datetime, basketProductId = id)
    }

    /**
     * A null service type yields null, which is how item-only updates leave the service type out
     * of the request.
     */
    private fun buildOptionalTimestamp(value: String?): SelectedServiceType? =
        value?.let { SelectedServiceType(value = it, date = clock.instant().toString()) }

    /**
     * Product and deal actions are always present, with empty lists for anything not changed.
     * Order details are included only when passed, which happens only for service type switches.
     */
    private fun buildRequest(
        basketId: String,
        selectedServiceType: String? = null,
        productsToAdd: List<AddProduct> = emptyList(),
        productsToRemove: List<Remove> = emptyList(),
        productsToUpdate: List<UpdateProduct> = emptyList(),
        dealsToAdd: List<AddDeal> = emptyList(),
        dealsToUpdate: List<UpdateDeal> = emptyList(),
        dealsToRemove: List<Remove> = emptyList(),
        orderDetails: UpdateOrderDetails? = null
    ) =
        UpdateBasket(
            basketId = basketId,
            selectedServiceType = buildOptionalTimestamp(selectedServiceType),
            productActions = ProductActions(
                added = productsToAdd,
                removed = productsToRemove,
                updated = productsToUpdate
            ),
            dealActions = DealActions(
                added = dealsToAdd,
                removed = dealsToRemove,
                updated = dealsToUpdate
            ),
            orderDetails = orderDetails
        )

    /**
     * A non-2xx response throws HttpException inside the caller's Try.catch. On a successful
     * response the body's conversationId is replaced with the value from
     * conversationHeaderOrEmpty, and a null body throws on the !!.
     */
    private fun parseBasketResponse(response: Response<Basket>): Basket = if (response.isSuccessful) {
        response.conversationHeaderOrEmpty.let {
            response.body()!!.copy(conversationId = it)
        }
    } else {
        throw HttpException(response)
    }
}
