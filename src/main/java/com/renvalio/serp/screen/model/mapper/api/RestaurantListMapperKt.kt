package com.renvalio.serp.screen.model.mapper.api

import com.renvalio.serp.screen.model.models.apidata.ApiDeliveryFeesRestaurants
import com.renvalio.serp.screen.model.models.apidata.ApiDish
import com.renvalio.serp.screen.model.models.apidata.ApiCyleRexRestaurant
import com.renvalio.serp.screen.model.models.apidata.ApiMetadata
import com.renvalio.serp.screen.model.models.apidata.ApiPeltaRio
import com.renvalio.serp.screen.model.models.apidata.ApiRestaurant
import com.renvalio.serp.screen.model.models.data.Restaurant
import app.deeplink4.ApiRestaurantData
import oa0.n_2
import oa0.u_2

/**
 * Every restaurant shares the same response-wide context (metadata, dishes, hygiene ids, fees,
 * placement, dish info). Only apiRestaurant changes per item.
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
): u_2<List<Restaurant>> = n_2.X(apiRestaurants)
    .N { apiRestaurant ->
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
    .J0()

/**
 * Arguments to ApiRestaurantData are positional, so their order must follow its constructor. This
 * lets each RestaurantMapper subclass map from a single bundled value.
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
) = mapper.mapRestaurant(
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
