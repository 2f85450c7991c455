package com.renvalio.serp.screen.model.mapper.api

import com.renvalio.serp.screen.model.models.apidata.ApiDish
import com.renvalio.serp.screen.model.models.apidata.ApiCyleRexRestaurant
import com.renvalio.serp.screen.model.models.apidata.ApiRestaurant
import com.renvalio.serp.screen.model.models.data.Dishes

/**
 * Maps API dish data of a restaurant to domain [Dishes].
 */
typealias MapDishes = (ApiRestaurant, List<ApiDish>, ApiCyleRexRestaurant?) -> Dishes?
