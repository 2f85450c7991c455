/*
 * Controls the Personalisation and Authorization headers according to cookie consent.
 * Personalisation is only a marker and is always stripped before sending. Consent must be given,
 * the request must carry the marker and it must have no Authorization header. Then the user id is
 * sent as a bearer token, with one retry without auth on a 400.
 */
package com.renvalio.network

import app.auth.SessionProvider
import consent.usecase.GetCookiesPreferenceUseCase
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import java.net.HttpURLConnection

class ConsentedPersonalisationAuthInterceptor(
    private val authStateProvider: SessionProvider,
    private val getCookiesPreferenceUseCase: GetCookiesPreferenceUseCase
) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val originalHeaders = originalRequest.headers
        // Blocks the OkHttp calling thread until the consent preference has been read.
        val personalisationConsentGiven = runBlocking {
            getCookiesPreferenceUseCase.areAllCookiesAccepted()
        }
        val headerWithConsent = originalRequest
            .newBuilder()
            .removeHeader("Personalisation")

        if (personalisationConsentGiven && originalHeaders["Personalisation"] != null && originalHeaders["Authorization"] == null) {
            val userId = authStateProvider.getUserId()
            // With a null or empty user id, the request still goes through the retry path but
            // carries no Authorization header.
            if (!userId.isNullOrEmpty()) {
                val bearerToken = String.format("Bearer %s", userId)
                headerWithConsent.header("Authorization", bearerToken)
            }
            return proceedWithRetry(chain, headerWithConsent.build())
        } else {
            return chain.proceed(headerWithConsent.build())
        }
    }

    @Throws(IOException::class)
    private fun proceedWithRetry(chain: Interceptor.Chain, authenticatedRequest: Request): Response {
        var response = chain.proceed(authenticatedRequest)
        // The first response is closed before the second proceed. The retry is built from the
        // original request with both headers removed, so it goes out without auth.
        if (response.code == HttpURLConnection.HTTP_BAD_REQUEST) {
            response.close()
            val tokenExpiredRetry =
                chain.request().newBuilder().removeHeader("Authorization").removeHeader("Personalisation").build()
            response = chain.proceed(tokenExpiredRetry)
        }
        return response
    }
}
