/*
 * Serializable enum of the properties a Predicate can name.
 */
package com.privomex.dorrerio.internal.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class Property {
    AppVersion,

    /**
     * Written and read in JSON as Country.
     */
    @SerialName("Country") CountryCode
}
