package com.renvalio.network

import app.config2.NetworkConfig
import okhttp3.Interceptor
import okhttp3.Response

/** Sends the app's user agent (NetworkConfig.userAgent) with every request. */
class UserAgentInterceptor(private val networkConfiguration: NetworkConfig) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().header("User-Agent", networkConfiguration.userAgent).build())
}
