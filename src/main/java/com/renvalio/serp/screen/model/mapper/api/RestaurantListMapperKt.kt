/*
 * Turns a list of API restaurants into domain Restaurant models through a supplied
 * RestaurantMapper and returns them as one Single list. For each entry, mapRestaurant bundles that
 * restaurant with the request-wide context, such as metadata, dishes, fees and placements, into an
 * ApiRestaurantData and hands it to the mapper.
 */
package com.renvalio.serp.screen.model.mapper.api

import com.renvalio.serp.screen.model.models.apidata.ApiDeliveryFeesRestaurants
import com.renvalio.serp.screen.model.models.apidata.ApiDish
import com.renvalio.serp.screen.model.models.apidata.ApiCyleRexRestaurant
import com.renvalio.serp.screen.model.models.apidata.ApiMetadata
import com.renvalio.serp.screen.model.models.apidata.ApiPeltaRio
import com.renvalio.serp.screen.model.models.apidata.ApiRestaurant
import com.renvalio.serp.screen.model.models.data.Restaurant
import app.deeplink4.ApiRestaurantData
import io.reactivex.Observable
import io.reactivex.Single

/**
 * concatMap subscribes to each mapped source only after the previous one completes, so output
 * order follows input order. An empty input gives an empty list, and an error from any restaurant
 * fails the whole Single.
 */
@Suppress("LongParameterList")
internal fun mapRestaurants(
    apiRestaurants: List<ApiRestaurant>,
    metadata: ApiMetadata?,
    shortResultText: String?,
    dishes: List<ApiDish>,
    goodHygieneRestaurantIds: List<Long>?,
    mapper: RestaurantMapper,
    fees: ApiDeliveryFeesRestaurants?,
    peltaRio: ApiPeltaRio?,
    dishInfo: List<ApiCyleRexRestaurant>
): Single<List<Restaurant>> = Observable.fromIterable(apiRestaurants)
    .concatMap { apiRestaurant ->
        mapRestaurant(
            mapper,
            metadata,
            shortResultText,
            dishes,
            goodHygieneRestaurantIds,
            fees,
            peltaRio,
            dishInfo,
            apiRestaurant,
        )
    }
    .toList()

/**
 * ApiRestaurantData takes its arguments by position, with the restaurant first, so the order must
 * match its constructor.
 */
private fun mapRestaurant(
    mapper: RestaurantMapper,
    metadata: ApiMetadata?,
    shortResultText: String?,
    dishes: List<ApiDish>,
    goodHygieneRestaurantIds: List<Long>?,
    fees: ApiDeliveryFeesRestaurants?,
    peltaRio: ApiPeltaRio?,
    dishInfo: List<ApiCyleRexRestaurant>,
    apiRestaurant: ApiRestaurant
) = mapper.mapRestaurantToDomainModel(
    ApiRestaurantData(
        apiRestaurant,
        metadata,
        shortResultText,
        dishes,
        goodHygieneRestaurantIds,
        fees,
        peltaRio,
        dishInfo,
    )
)
