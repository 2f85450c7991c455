package com.renvalio.serp.screen.model.mapper.api

import com.renvalio.serp.screen.model.models.apidata.ApiCyleRexResponse
import com.renvalio.serp.screen.model.models.apidata.ApiCyleRexRestaurant
import com.renvalio.serp.screen.model.models.apidata.ApiRestaurant
import com.renvalio.serp.screen.model.models.apidata.ApiRestaurantsResponse

private fun mergeCyleRex(
    apiRestaurants: List<ApiRestaurant>,
    restaurants: List<ApiCyleRexRestaurant>,
): Pair<List<ApiRestaurant>, List<ApiCyleRexRestaurant>> {
    // Keys use the string form of the id so they match dish search ids. If ids repeat, associateBy
    // keeps the last restaurant.
    val idMap = apiRestaurants.associateBy { it.id.toString() }

    // Order and rank come from the dish search list, e.g. index 2 gives displayRank 2. Unmatched
    // dish entries are dropped but still use up an index, so ranks can have gaps. Restaurants
    // absent from dish search are dropped.
    val pairs = restaurants
        .mapIndexedNotNull { i, cyleRexRestaurant ->
            idMap[cyleRexRestaurant.id]?.let { restaurant: ApiRestaurant ->
                restaurant.copy(displayRank = i) to cyleRexRestaurant
            }
        }

    // Both lists stay index-aligned: element i of each describes the same restaurant.
    return pairs.map { it.first } to pairs.map { it.second }
}

/**
 * This function will merge the responses from the [ApiRestaurantsResponse] and
 * the [ApiCyleRexResponse]s, it will grab the serving list of restaurants from
 * [ApiRestaurantsResponse.restaurants] and remove the restaurant from
 * [ApiRestaurantsResponse.restaurants] if this does not exist in the dish search list.
 */
internal fun mergeResponses(
    apiRestaurantsResponse: ApiRestaurantsResponse,
    cyleRexResponse: ApiCyleRexResponse?
): Pair<List<ApiRestaurant>, List<ApiCyleRexRestaurant>> =
    cyleRexResponse?.run {
        // Without a dish search response, restaurants pass through unchanged with an empty dish
        // list.
        mergeCyleRex(apiRestaurantsResponse.restaurants, restaurants)
    } ?: Pair(apiRestaurantsResponse.restaurants, emptyList())
