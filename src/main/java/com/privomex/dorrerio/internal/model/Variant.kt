/*
 * Serializable weighted FeatureValue; both experiment fields default to null, so input may omit
 * them.
 */
package com.privomex.dorrerio.internal.model

import kotlinx.serialization.Serializable

@Serializable
internal data class Variant(
    val weight: Double,
    val value: FeatureValue,
    val experimentKey: String? = null,
    val experimentVariant: String? = null
)
