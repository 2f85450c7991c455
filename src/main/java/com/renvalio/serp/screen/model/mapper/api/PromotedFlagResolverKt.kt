package com.renvalio.serp.screen.model.mapper.api

import com.renvalio.serp.screen.model.models.apidata.ApiCyleRexRestaurant
import com.renvalio.serp.screen.model.models.apidata.ApiPeltaRio
import com.renvalio.serp.screen.model.models.apidata.ApiPeltaRioRestaurant
import com.renvalio.serp.screen.model.models.apidata.ApiRestaurant

/**
 * Placement flags are keyed by the id's string form.
 */
private fun Map<String, ApiPeltaRioRestaurant>.findPromotedFlag(
    id: Long,
): Boolean? = this[id.toString()]?.isPromoted

/**
 * Resolves the promoted flag using a priority chain:
 * 1) the dish search restaurant's flag when present and [shouldSkipFallback] is false;
 * 2) placement restaurant flags when present (false if they are empty);
 * 3) the flag of the base restaurant.
 */
internal fun isPromoted(
    promotedPlacements: ApiPeltaRio?,
    apiRestaurant: ApiRestaurant,
    apiCyleRexRestaurant: ApiCyleRexRestaurant?,
    shouldSkipFallback: Boolean,
): Boolean = when {
    // A present, non-skipped dish search restaurant decides alone. Its null flag counts as not
    // promoted.
    apiCyleRexRestaurant != null && !shouldSkipFallback -> {
        apiCyleRexRestaurant.isPromoted == true
    }

    // A non-null but empty flag map means nothing is promoted. Ids missing from a non-empty map
    // are also false.
    promotedPlacements?.restaurantFlags != null -> {
        val hasFlags = promotedPlacements.restaurantFlags.isNotEmpty()
        if (hasFlags) {
            promotedPlacements.restaurantFlags.findPromotedFlag(apiRestaurant.id) == true
        } else {
            false
        }
    }

    else -> apiRestaurant.isPromoted == true
}
