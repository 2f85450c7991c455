// Stand-in for the Garsatia device-fingerprint SDK (not served here): the fingerprint request; the stand-in accepts a payload that carries a
// fingerprint and a device id.
package com.garsatia.core.repository

import com.garsatia.core.callback.GarsatiaRequestCallback
import com.garsatia.core.model.GarsatiaError
import com.garsatia.core.model.Payload

class GarsatiaFingerprintRequest(
    private val apiKey: String,
    private val payload: Payload,
    private val customerId: String?,
    private val action: String
) {
    fun enqueue(callback: GarsatiaRequestCallback?) {
        if (payload.android != null && payload.deviceId.isNotBlank()) {
            callback?.success()
        } else {
            callback?.failure(GarsatiaError("Invalid fingerprint payload"))
        }
    }
}
