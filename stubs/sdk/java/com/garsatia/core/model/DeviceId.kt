// Stand-in for the Garsatia device-fingerprint SDK (not served here): the device id, a random UUID kept for the installation.
package com.garsatia.core.model

import android.app.Application
import android.content.Context
import java.util.UUID

class DeviceId private constructor(application: Application) {
    private val store = application.getSharedPreferences("garsatia", Context.MODE_PRIVATE)

    val id: String by lazy {
        store.getString("deviceId", null)
            ?: UUID.randomUUID().toString().also { store.edit().putString("deviceId", it).apply() }
    }

    companion object {
        @Volatile
        private var instance: DeviceId? = null

        fun getSharedInstance(application: Application): DeviceId =
            instance ?: synchronized(this) { instance ?: DeviceId(application).also { instance = it } }
    }
}
