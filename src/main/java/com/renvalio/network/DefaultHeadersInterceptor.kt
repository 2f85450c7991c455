/*
 * Fills in standard headers on every request from the network configuration, the default locale,
 * the analytics identifiers and a stored install id. Accept-Language and Accept-Version are set
 * only when the caller did not supply them, so values given per request win. The other headers
 * overwrite whatever the request carried.
 */
package com.renvalio.network

import android.content.SharedPreferences
import analytics.AnalyticsIdentifiers
import app.config2.NetworkConfig
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException
import java.util.Locale

/**
 * An OkHttp interceptor used to add the default headers to all requests.
 */
class DefaultHeadersInterceptor(
    private val networkConfiguration: NetworkConfig,
    private val sharedPreferences: SharedPreferences
) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val requestBuilder = chain.request().newBuilder()

        val originalRequestHeaders = chain.request().headers

        if (originalRequestHeaders[ACCEPT_LANGUAGE_ATTRIBUTE] == null) {
            // Uses the language tag of the device's default locale, such as en-GB.
            requestBuilder.header(ACCEPT_LANGUAGE_ATTRIBUTE, Locale.getDefault().toLanguageTag())
        }

        requestBuilder.header(ACCEPT_CHARSET_HEADER_KEY, Charsets.UTF_8.name())

        requestBuilder.header(ACCEPT_TENANT_HEADER_KEY, networkConfiguration.countryName)

        requestBuilder.header(ACCEPT_HEADER_KEY, TYPE_APPLICATION_JSON)

        if (originalRequestHeaders[ACCEPT_VERSION_HEADER_KEY] == null) {
            requestBuilder.header(ACCEPT_VERSION_HEADER_KEY, networkConfiguration.graphqlUrl)
        }

        // Each analytics header is added only while its identifier is non-null.
        AnalyticsIdentifiers.propertyId?.let { requestBuilder.header(PROPERTY_ID_HEADER, it) }
        AnalyticsIdentifiers.clientId?.let { requestBuilder.header(CLIENT_ID_HEADER, it) }

        // The stored install id is sent as is. The let block is skipped only when getString
        // returns null.
        sharedPreferences.getString(INSTALL_ID_KEY, "")?.let {
            requestBuilder.header(AUSER_HEADER, it)
        }

        return chain.proceed(requestBuilder.build())
    }

    private companion object {
        private const val ACCEPT_CHARSET_HEADER_KEY = "Accept-Charset"
        private const val ACCEPT_TENANT_HEADER_KEY = "Accept-Tenant"
        private const val ACCEPT_HEADER_KEY = "Accept"
        private const val ACCEPT_VERSION_HEADER_KEY = "Accept-Version"
        private const val ACCEPT_LANGUAGE_ATTRIBUTE = "Accept-Language"
        /**
         * Sent as a single Accept value that lists both JSON media types.
         */
        private const val TYPE_APPLICATION_JSON = "application/json,text/json"
        private const val PROPERTY_ID_HEADER = "x-je-exp-ga-property-id"
        private const val CLIENT_ID_HEADER = "x-je-exp-ga-client-id"
        private const val INSTALL_ID_KEY = "INSTALL_ID"
        private const val AUSER_HEADER = "x-je-auser"
    }
}
