/*
 * Serializable enum with the single constant IdHash, encoded by name.
 */
package com.privomex.dorrerio.internal.model

import kotlinx.serialization.Serializable

@Serializable
internal enum class Type {
    IdHash
}
