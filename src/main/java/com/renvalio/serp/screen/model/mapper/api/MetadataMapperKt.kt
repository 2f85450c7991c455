/*
 * Converts optional API metadata into a LatLng point, returning null when the metadata is absent
 * or when either coordinate is missing.
 */
package com.renvalio.serp.screen.model.mapper.api

import com.renvalio.serp.screen.model.models.apidata.ApiMetadata
import serp.model.LatLng2 as LatLng

fun ApiMetadata?.mapRatingMetadata(): LatLng? =
    if (this?.latitude != null && this.longitude != null) {
        LatLng(
            latitude = this.latitude,
            longitude = this.longitude,
        )
    } else {
        null
    }
