/*
 * Declares the function type that decides from the sponsorship data, restaurant, dish info and
 * preorder flag whether a restaurant is labelled sponsored.
 */
package com.renvalio.serp.screen.model.mapper.api

import com.renvalio.serp.screen.model.models.apidata.ApiCyleRexRestaurant
import com.renvalio.serp.screen.model.models.apidata.ApiPeltaRio
import com.renvalio.serp.screen.model.models.apidata.ApiRestaurant

typealias ShouldAddSponsored = (ApiPeltaRio?, ApiRestaurant, ApiCyleRexRestaurant?, Boolean) -> Boolean
