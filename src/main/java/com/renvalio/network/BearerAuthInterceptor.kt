package com.renvalio.network

import app.experiment2.NoOpLogger
import okhttp3.Interceptor
import okhttp3.Response
import java.net.HttpURLConnection

/**
 * Signs requests that carry no Authorization header with the anonymous client token. A 401 answer
 * clears the stored token so the next request fetches a new one.
 */
class BearerAuthInterceptor(private val clientTokenProvider: NoOpLogger) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (request.header(AUTHORIZATION) != null) return chain.proceed(request)
        val token = clientTokenProvider.name
        val signed = if (token.isNullOrBlank()) request
        else request.newBuilder().header(AUTHORIZATION, "Bearer $token").build()
        val response = chain.proceed(signed)
        if (response.code == HttpURLConnection.HTTP_UNAUTHORIZED && signed !== request) clientTokenProvider.log()
        return response
    }

    private companion object {
        const val AUTHORIZATION = "Authorization"
    }
}
