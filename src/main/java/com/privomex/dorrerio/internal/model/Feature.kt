/*
 * Serializable feature record whose evaluationLogic has a default, so input JSON may omit it.
 */
package com.privomex.dorrerio.internal.model

import kotlinx.serialization.Serializable

@Serializable
internal data class Feature(
    val key: String,
    val valueType: ValueType,
    val defaultValueRules: List<DefaultValueRule>,
    val evaluationLogic: EvaluationLogic? = null
)
