// Stand-in for the Garsatia device-fingerprint SDK (not served here).
package com.garsatia.core.model

data class EventMeta(
    val source: String,
    val deviceId: String,
    val sessionId: String?,
    val pageTitle: String?,
    val timestamp: Long
)
