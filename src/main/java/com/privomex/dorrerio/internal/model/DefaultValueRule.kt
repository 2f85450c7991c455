/*
 * Pairs a restrictions predicate with the feature value it yields.
 */
package com.privomex.dorrerio.internal.model

import kotlinx.serialization.Serializable

@Serializable
internal data class DefaultValueRule(val restrictions: Predicate, val value: FeatureValue)
