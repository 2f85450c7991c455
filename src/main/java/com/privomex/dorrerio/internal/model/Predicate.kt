/*
 * Describes a serializable condition tree. The and and or fields nest child Predicates, and the
 * operator fields, read from short JSON keys such as eq or gte, test the named property.
 */
package com.privomex.dorrerio.internal.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so a JSON object may omit any key it doesn't use.
 */
@Serializable
internal data class Predicate(
    val and: List<Predicate>? = null,
    val or: List<Predicate>? = null,

    @SerialName("eq")
    val equal: Equatable? = null,

    @SerialName("neq")
    val notEqual: Equatable? = null,

    @SerialName("in")
    val predicateIn: List<Equatable>? = null,

    @SerialName("nin")
    val notIn: List<Equatable>? = null,

    @SerialName("gt")
    val greaterThan: Comparable? = null,

    @SerialName("gte")
    val greaterThanOrEqual: Comparable? = null,

    @SerialName("lt")
    val lessThan: Comparable? = null,

    @SerialName("lte")
    val lessThanOrEqual: Comparable? = null,

    val property: Property? = null,
)
