// Stand-in for the Garsatia device-fingerprint SDK (not served here): an SDK error report.
package com.garsatia.core.model

data class MobileError(val timestamp: Long, val source: String, val level: String, val message: String?)
