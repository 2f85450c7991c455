/*
 * Holds a Predicate, an audience fraction and a variant list, all required when decoding.
 */
package com.privomex.dorrerio.internal.model

import kotlinx.serialization.Serializable

@Serializable
internal data class Rule(
    val restrictions: Predicate,
    val audienceFraction: Double,
    val variants: List<Variant>,
)
