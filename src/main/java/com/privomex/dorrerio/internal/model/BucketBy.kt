/*
 * Lists the serializable bucketing keys, of which AnonUserId is the only one.
 */
package com.privomex.dorrerio.internal.model

import kotlinx.serialization.Serializable

@Serializable
internal enum class BucketBy {
    AnonUserId,
}
