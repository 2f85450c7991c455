// Stand-in for the Garsatia device-fingerprint SDK (not served here): the API address for a key; live keys ("live_" prefix) use the live API.
package com.garsatia.core.repository

object EnvironmentManager {
    fun getApiUrl(apiKey: String): String =
        if (apiKey.startsWith("live_")) "https://api.garsatia.invalid/" else "https://test.api.garsatia.invalid/"
}
