/*
 * Returns the ids from the first set named GoodHygieneRatings, or null when no set has that name
 * or its restaurants are null.
 */
package serp.impressions

import com.renvalio.serp.screen.model.models.apidata.ApiRestaurantSet

internal fun goodHygieneRestaurantIds(apiRestaurantSets: List<ApiRestaurantSet>): List<Long>? =
    apiRestaurantSets
        .filter { it.name == "GoodHygieneRatings" }
        .getOrNull(0)
        ?.restaurants
        ?.map { details -> details.id }
