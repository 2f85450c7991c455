// Stand-in for the Garsatia device-fingerprint SDK (not served here).
package com.garsatia.core.model

data class EventData(val eventName: String?, val eventProperties: Any?)
