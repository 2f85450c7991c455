package com.renvalio.network

import app.auth.SessionProvider
import okhttp3.Interceptor
import okhttp3.Response

/** Signs the requests a service marks "Requires-User-Auth: true" with the signed-in user's session token while the user is authenticated. */
class UserAuthInterceptor(private val authStateProvider: SessionProvider) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val token = if (authStateProvider.isAuthenticated()) authStateProvider.getSessionToken() else null
        if (request.header("Requires-User-Auth") != "true" || request.header("Authorization") != null || token.isNullOrBlank()) return chain.proceed(request)
        return chain.proceed(request.newBuilder().header("Authorization", "Bearer $token").build())
    }
}
