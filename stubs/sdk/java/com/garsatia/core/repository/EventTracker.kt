// Stand-in for the Garsatia device-fingerprint SDK (not served here): sends events and error reports. The stand-in keeps them in memory and
// reports success once the events carry a device id.
package com.garsatia.core.repository

import com.garsatia.core.callback.GarsatiaRequestCallback
import com.garsatia.core.model.Events
import com.garsatia.core.model.GarsatiaError
import com.garsatia.core.model.MobileError

class EventTracker(private val apiKey: String, private val customerId: String?) {
    private val sent = mutableListOf<Any>()

    fun sendToGarsatia(jsonObject: Events, callback: GarsatiaRequestCallback? = null) {
        if (jsonObject.events.all { it.deviceId.isNotBlank() }) {
            synchronized(sent) { sent += jsonObject }
            callback?.success()
        } else {
            callback?.failure(GarsatiaError("Missing device id"))
        }
    }

    fun sendMobileReport(mobileError: MobileError) {
        synchronized(sent) { sent += mobileError }
    }
}
