/*
 * Defines a serializable detail that is either an id-hash form with prefix, rules and optional
 * bucketing, or unknown.
 */
package com.privomex.dorrerio.internal.model

import kotlinx.serialization.Serializable

@Serializable
sealed class Detail {

    @Serializable
    internal data class IdHashDetail(val bucketBy: BucketBy? = null, val prefix: String, val rules: List<Rule>): Detail()

    @Serializable
    internal object UnknownDetail: Detail()
}
