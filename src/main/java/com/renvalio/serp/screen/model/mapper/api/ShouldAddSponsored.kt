package com.renvalio.serp.screen.model.mapper.api

import com.renvalio.serp.screen.model.models.apidata.ApiCyleRexRestaurant
import com.renvalio.serp.screen.model.models.apidata.ApiPeltaRio
import com.renvalio.serp.screen.model.models.apidata.ApiRestaurant

/**
 * The default [ShouldAddSponsored]: a restaurant gets the sponsored label when it is promoted.
 */
internal fun shouldAddSponsored(
    peltaRio: ApiPeltaRio?,
    restaurant: ApiRestaurant,
    restaurantDishInfo: ApiCyleRexRestaurant?,
    isPreorderAllowed: Boolean,
): Boolean = isPromoted(peltaRio, restaurant, restaurantDishInfo, isPreorderAllowed)
