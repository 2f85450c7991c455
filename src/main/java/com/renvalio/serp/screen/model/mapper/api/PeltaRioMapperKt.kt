package com.renvalio.serp.screen.model.mapper.api

import com.renvalio.serp.screen.model.models.apidata.ApiPeltaRio
import serp.model.PeltaRio

/**
 * A null placement maps to null rather than to an empty PeltaRio.
 */
internal fun mapPlacement(placement: ApiPeltaRio?) = placement?.let {
    PeltaRio(
        it.filteredSearchPromotedLimit,
        it.rankedIds,
    )
}
