/*
 * Serializable enum whose constants are written as "string", "bool" and "int" through their
 * SerialName annotations.
 */
package com.privomex.dorrerio.internal.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal enum class ValueType {
    @SerialName("string")
    ValueTypeString,

    @SerialName("bool")
    Bool,

    @SerialName("int")
    ValueTypeInt
}
