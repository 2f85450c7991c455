/*
 * Serializable response that maps brand id strings to each brand's marketing info.
 */
package com.renvalio.experiment.fullstack

import kotlinx.serialization.Serializable

@Serializable
data class BrandMarketingResponse(val brandIds: Map<String, BrandMarketingInfo>)
