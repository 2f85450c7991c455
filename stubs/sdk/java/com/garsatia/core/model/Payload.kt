// Stand-in for the Garsatia device-fingerprint SDK (not served here): one event or fingerprint sent to the API.
package com.garsatia.core.model

class Payload(
    val sdkName: String,
    val deviceId: String,
    val customerId: String?,
    val tempCustomerId: String?
) {
    var eventType: String? = null
    var eventData: EventData? = null
    var orderId: String? = null
    var eventMeta: EventMeta? = null
    var android: Fingerprint? = null
}
