// Stand-in for the Garsatia device-fingerprint SDK (not served here): sessions and payloads.
package com.garsatia.core.util

import com.garsatia.core.callback.GarsatiaFailureCallback
import com.garsatia.core.model.Payload
import java.util.UUID

object GarsatiaUtils {
    fun randomSession(): String = UUID.randomUUID().toString()

    fun createPayload(
        sdkName: String,
        deviceId: String,
        customerId: String?,
        tempCustomerId: String?,
        callback: GarsatiaFailureCallback<Payload>? = null
    ): Payload = Payload(sdkName, deviceId, customerId, tempCustomerId).also { callback?.success(it) }
}
