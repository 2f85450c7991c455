/*
 * Adds the application id and version headers to every request that passes through it, taking both
 * values from the network configuration.
 */
package com.renvalio.network

import app.config2.NetworkConfig
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

/**
 * An OkHttp interceptor used to add the application headers to all requests.
 */
class ApplicationHeadersInterceptor(private val networkConfiguration: NetworkConfig) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // header() replaces any value the caller already set under these names rather than adding
        // a second one.
        return chain.proceed(
            chain.request()
                .newBuilder()
                .header(APPLICATION_HEADER_KEY, networkConfiguration.siteId)
                .header(APPLICATION_VERSION_HEADER_KEY, networkConfiguration.versionName)
                .build()
        )
    }

    private companion object {
        private const val APPLICATION_HEADER_KEY = "Application-Id"
        private const val APPLICATION_VERSION_HEADER_KEY = "Application-Version"
    }
}
