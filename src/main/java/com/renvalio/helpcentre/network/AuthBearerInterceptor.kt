/*
 * OkHttp interceptor that adds a Bearer Authorization header, built from the session's user id. It
 * does this only for requests that carry the Requires-Bearer-Token marker header; other requests
 * pass through unchanged.
 */
package com.renvalio.helpcentre.network

import app.auth.SessionProvider
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

class AuthBearerInterceptor(private val authStateProvider: SessionProvider) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val requestBuilder = chain.request().newBuilder()
        // Any value of the marker header triggers the auth path, not just "true".
        if (chain.request().header("Requires-Bearer-Token") == null) {
            return chain.proceed(requestBuilder.build())
        }

        // The marker header is only a flag for this interceptor and is not sent on
        requestBuilder.removeHeader("Requires-Bearer-Token")

        val userId = authStateProvider.getUserId()
        // With a null or empty user id the request still proceeds, just without an Authorization
        // header.
        if (!userId.isNullOrEmpty()) {
            requestBuilder.header("Authorization", String.format("Bearer %s", userId))
        }

        val request = requestBuilder.build()
        return chain.proceed(request)
    }
}
