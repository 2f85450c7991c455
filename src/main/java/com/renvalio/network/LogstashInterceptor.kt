/*
 * Times every request, strips internal marker headers before sending, and logs an ApiLogEvent
 * through the StatsLogger. Callers set screen_name, Error-Reponse and Grant-Type-Marker-Header
 * only to steer logging, and none of them reaches the server. Bodies are read from clones or
 * peeks, so the returned response stays readable downstream.
 */
package com.renvalio.network

import android.net.ConnectivityManager
import app.crashlog.AppLog
import app.crashlog.ProcessLabel
import app.experiment2.Utf8Constants
import app.log.StatsLogger
import app.logging.event.ApiLogEvent
import app.logging.event.ErrorEvent
import app.network4.NetworkErrorResponseMapper
import app.util.StringUtils
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.internal.http.promisesBody
import okio.Buffer
import okio.GzipSource
import java.io.IOException
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import java.util.concurrent.TimeUnit

/**
 * An OkHttp interceptor used to intercept all REST requests and log the response time, http status
 * code and request uri properties from a call with Kirk.
 */
class LogstashInterceptor(
    private val kirk: StatsLogger,
    private val connectivityManager: ConnectivityManager,
    private val networkErrorResponseMapper: NetworkErrorResponseMapper
) : Interceptor {

    /**
     * Joins type and subtype with a dash, so MOBILE and LTE give MOBILE-LTE. An empty subtype
     * leaves just the type, and no active network gives null.
     */
    private fun getNetworkTypeName(connectivityManager: ConnectivityManager): String? {
        val networkInfo = connectivityManager.activeNetworkInfo
        var networkTypeName: String? = null
        if (networkInfo != null) {
            networkTypeName = if (!StringUtils.isEmpty(networkInfo.subtypeName)) {
                String.format("%s-%s", networkInfo.typeName, networkInfo.subtypeName)
            } else {
                networkInfo.typeName
            }
        }
        return networkTypeName
    }

    private fun readRequestBody(request: Request): String? {
        try {
            // A body that fails to serialize is logged as an empty string instead of failing the
            // call.
            val copy = request.newBuilder().build()
            val buffer = Buffer()
            copy.body?.writeTo(buffer)
            return buffer.readUtf8()
        } catch (e: IOException) {
            return ""
        }
    }

    private fun readResponseBody(response: Response): String? {
        try {
            if (!response.promisesBody()) {
                return null
            }

            val responseBody = response.body!!
            val source = responseBody.source()
            // Requesting Long.MAX_VALUE bytes loads the whole body into the source's buffer
            // without consuming it. Only clones are read below.
            source.request(Long.MAX_VALUE)

            var buffer = source.buffer
            val contentEncoding = response.headers["Content-Encoding"]
            val gzippedResponseBody =
                "gzip".equals(contentEncoding, ignoreCase = true)

            if (gzippedResponseBody) {
                // A gzip body is inflated from a clone into a fresh buffer, which leaves the
                // compressed bytes in place.
                GzipSource(buffer.clone()).use { gzippedResponseBuffer ->
                    buffer = Buffer()
                    buffer.writeAll(gzippedResponseBuffer)
                }
            }

            var charset: Charset? = Utf8Constants.utf8
            val contentType = responseBody.contentType()
            if (contentType != null) {
                // The Content-Type charset takes priority. UTF-8 is used when the header is
                // missing or names no charset.
                charset = contentType.charset(Utf8Constants.utf8)
            }

            return buffer.clone().readString(charset!!)
        } catch (e: IOException) {
            AppLog.infoFormat(TAG, e.message, e)
            return null
        }
    }

    private fun readErrorBody(response: Response): String {
        // peekBody copies at most MAX_ERROR_BODY_SIZE bytes, for example 2048 of a 10 KB error
        // page, and leaves the response body unconsumed.
        val peekSource = response.peekBody(MAX_ERROR_BODY_SIZE).source()
        peekSource.request(MAX_ERROR_BODY_SIZE)
        val buffer = peekSource.buffer
        return buffer.readString(StandardCharsets.UTF_8)
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val originalRequestScreenName = originalRequest.header("screen_name")
        val isErrorResponse = originalRequest.header("Error-Reponse") != null
        val oAuthGrantType = originalRequest.header(OAUTH_GRANT_TYPE)

        val request = originalRequest
            .newBuilder()
            .removeHeader("Error-Reponse")
            .removeHeader("screen_name")
            .removeHeader(OAUTH_GRANT_TYPE)
            .build()

        val startTimeNs = System.nanoTime()
        val response: Response

        try {
            // A network failure is reported as a handled exception and rethrown, so no ApiLogEvent
            // is built for it.
            response = chain.proceed(request)
        } catch (e: IOException) {
            kirk.logHandledException(ErrorEvent(e))
            throw e
        }

        val endTimeNs = System.nanoTime()
        val responseTimeMs = TimeUnit.NANOSECONDS.toMillis(endTimeNs - startTimeNs)
        val statusCode = response.code

        val apiLogEventBuilder =
            ApiLogEvent.Builder(request.method, statusCode, request.url.toString(), responseTimeMs)

        val message = response.message

        // Body and error details are collected only when the status line carries a reason phrase.
        if (message.isNotEmpty()) {
            val body = readResponseBody(response)
            //only parse error body if it's expected
            if (isErrorResponse && !response.isSuccessful) {
                val networkResponseError = networkErrorResponseMapper.parseErrorBody(body)
                networkResponseError?.let {
                    apiLogEventBuilder.setFaultId(networkResponseError.faultId)
                    apiLogEventBuilder.setTraceId(networkResponseError.traceId)
                }
            }
            // At 400 and above, the logged response is the capped error body plus the request
            // body. Otherwise it is only the reason phrase.
            if (statusCode >= 400) {
                apiLogEventBuilder.setResponse(readErrorBody(response))
                apiLogEventBuilder.setRequestBody(readRequestBody(request))
            } else {
                apiLogEventBuilder.setResponse(message)
            }
        }

        //add network type to logs
        val networkType = getNetworkTypeName(connectivityManager)
        if (!networkType.isNullOrEmpty()) {
            apiLogEventBuilder.setNetworkType(networkType)
        }

        // Without a screen_name marker, the current process label identifies the source.
        apiLogEventBuilder.setScreenName(originalRequestScreenName ?: ProcessLabel.getProcessLabel())
        apiLogEventBuilder.setGrantType(oAuthGrantType)
        kirk.logHttpCall(apiLogEventBuilder.build())

        return response
    }

    private companion object {
        private const val TAG = "LogstashInterceptor"
        private const val MAX_ERROR_BODY_SIZE = 2048L
        private const val OAUTH_GRANT_TYPE = "Grant-Type-Marker-Header"
    }
}
