package com.privomex.dorrerio.internal.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal enum class Property {
    AppVersion,

    /**
     * Read from JSON as "Country"; AppVersion keeps its constant name.
     */
    @SerialName("Country") CountryCode
}
